/*
 * Status code and message from the token call, defaulting to zero and empty.
 */
package ucux.mdl.sewise.api

data class SewiseResult(
        var status: Int = 0,
        var message: String = ""
)
