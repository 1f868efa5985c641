package ucux.frame.api

/**
 * No call of the app goes through this facade yet; IUxDelegate.clearApiService resets its service.
 */
object InfoApi {
    @JvmField
    var service: Any? = null
}
