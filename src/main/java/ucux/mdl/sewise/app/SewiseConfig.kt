/*
 * Singleton object with no members.
 */
package ucux.mdl.sewise.app

object SewiseConfig {

}
