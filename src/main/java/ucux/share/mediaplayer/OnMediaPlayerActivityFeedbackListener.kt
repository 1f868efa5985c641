package ucux.share.mediaplayer

/**
 * What the player fragment tells its screen, and asks of it.
 */
interface OnMediaPlayerActivityFeedbackListener {
    fun onMediaControllerShown()
    fun onMediaControllerHidden()

    /** Seconds played so far on this screen. */
    fun getMediaPlayerContinueTime(): Long
}
