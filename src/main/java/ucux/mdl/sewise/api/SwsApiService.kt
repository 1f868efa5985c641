/*
 * Empty Retrofit interface that supplies SwsApi with its service type.
 */
package ucux.mdl.sewise.api

interface SwsApiService {
}
