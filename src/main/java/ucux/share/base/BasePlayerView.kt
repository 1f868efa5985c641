/*
 * Stacks a video texture view under a state panel that fills the same frame, and routes the
 * player's callbacks through one inner listener. Subclasses supply the player options and how a
 * path starts. initViews runs from each constructor, so an override that reads its own class's
 * properties sees them before they are initialized. The inner listener hides the panel on prepare
 * and at buffering end, shows loading at buffering start and the error message on failure, then
 * forwards prepare, error and completion to the owner. It also keeps a last known position, raised
 * on error and cleared on completion.
 */
package ucux.share.base

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import com.pili.pldroid.player.AVOptions
import com.pili.pldroid.player.IMediaController
import com.pili.pldroid.player.PLMediaPlayer
import com.pili.pldroid.player.widget.PLVideoTextureView

/**
 * A video view with its state panel: loading while the stream opens or buffers, the error
 * message (tap to retry) when it fails, nothing while it plays. A tap on the picture goes to the
 * blank-area callback. Owners follow the player through [setOnPlayerEventListener].
 */
abstract class BasePlayerView : FrameLayout {

    /**
     * Called after the state panel has been updated; errorCode is the player's own code as passed
     * to onError.
     */
    interface OnPlayerEventListener {
        fun onPlayerPrepared()
        fun onPlayerError(errorCode: Int)
        fun onPlayerCompletion()
    }

    protected lateinit var mPlayView: PLVideoTextureView
    protected lateinit var mStateView: MediaStateView
    /**
     * One object serves as the prepared, info, error and completion listener, so all four share
     * its mLastPosition.
     */
    protected val mInfoListenerWrapper = InfoListenerWrapper()
    /**
     * Gets taps on the video picture; its Boolean result is ignored here.
     */
    private var mBlankAreaCallback: (() -> Boolean)? = null
    private var mEventListener: OnPlayerEventListener? = null

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initViews()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        initViews()
    }

    open fun initViews() {
        mPlayView = PLVideoTextureView(context)
        addView(mPlayView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        mStateView = MediaStateView(context)
        addView(mStateView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        // While the panel is visible it is clickable only in its error state, so taps reach
        // onRetryClick only after a failure; the base implementation does nothing.
        mStateView.setOnClickListener { onRetryClick(it) }
        // Options come from the subclass's createDefaultAVOptions and are set before any path is
        // given.
        mPlayView.setAVOptions(createDefaultAVOptions())
        mPlayView.setOnPreparedListener(mInfoListenerWrapper)
        mPlayView.setOnInfoListener(mInfoListenerWrapper)
        mPlayView.setOnErrorListener(mInfoListenerWrapper)
        mPlayView.setOnCompletionListener(mInfoListenerWrapper)
        mPlayView.setOnClickListener { mBlankAreaCallback?.invoke() }
    }

    open fun setOnMediaPlayerBlankAreaListener(callback: (() -> Boolean)?) {
        mBlankAreaCallback = callback
    }

    fun setOnPlayerEventListener(listener: OnPlayerEventListener?) {
        mEventListener = listener
    }

    abstract fun createDefaultAVOptions(): AVOptions

    abstract fun startPlay(path: String)

    /**
     * Text for a failure; the panel adds the retry hint on the line below it.
     */
    open fun getMediaDefaultErrorMessage(errorCode: Int): String = "播放失败($errorCode)"

    open fun onRetryClick(view: View?) {
    }

    fun isPlaying(): Boolean = mPlayView.isPlaying

    /** The player itself, for playback controls that act on it. */
    fun playControl(): IMediaController.MediaPlayerControl = mPlayView

    fun pause() = mPlayView.pause()

    fun stopPlayback() = mPlayView.stopPlayback()

    /**
     * Follows the player: the panel shows its state, and the last position is kept so that a
     * retry goes on from where the stream failed.
     */
    inner class InfoListenerWrapper : PLMediaPlayer.OnPreparedListener, PLMediaPlayer.OnInfoListener,
            PLMediaPlayer.OnErrorListener, PLMediaPlayer.OnCompletionListener {
        // Milliseconds; the player is read again only while playing, so after a pause or failure
        // the stored value stays.
        private var mLastPosition = 0L

        fun getCurrentPosition(): Long {
            // Refreshes only while playing; otherwise 42000 stays 42000 whatever the player
            // reports.
            if (mPlayView.isPlaying) mLastPosition = mPlayView.currentPosition
            return mLastPosition
        }

        override fun onPrepared(mp: PLMediaPlayer) {
            mStateView.hideContent()
            mEventListener?.onPlayerPrepared()
        }

        override fun onInfo(mp: PLMediaPlayer, what: Int, extra: Int): Boolean {
            when (what) {
                PLMediaPlayer.MEDIA_INFO_BUFFERING_START -> mStateView.showLoadingContent("加载中...")
                PLMediaPlayer.MEDIA_INFO_BUFFERING_END -> mStateView.hideContent()
            }
            // True marks the event handled; only the two buffering codes change the panel, others
            // are ignored.
            return true
        }

        override fun onError(mp: PLMediaPlayer, errorCode: Int): Boolean {
            // Keeps the further of the stored and reported positions, so the value does not go
            // back if the player reports less after failing.
            mLastPosition = Math.max(mLastPosition, mPlayView.currentPosition)
            mStateView.showErrorContent(getMediaDefaultErrorMessage(errorCode))
            mEventListener?.onPlayerError(errorCode)
            return true
        }

        override fun onCompletion(mp: PLMediaPlayer) {
            // After the end, getCurrentPosition reports 0 until playback runs again.
            mLastPosition = 0
            mEventListener?.onPlayerCompletion()
        }
    }
}
