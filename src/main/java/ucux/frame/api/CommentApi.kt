package ucux.frame.api

/**
 * No call of the app goes through this facade yet; IUxDelegate.clearApiService resets its service.
 */
object CommentApi {
    @JvmField
    var service: Any? = null
}
