/*
 * Inflates a player view and a playback bar, wires them together, and starts or prepares the URL
 * from its arguments. The screen calls doScheduleTaskPerSecond from its timer thread to sample
 * playing state, position and duration into volatile fields; the getters fall back to these once
 * the view is gone. The furthest position only grows, starting from the arguments. With canForward
 * false, the bar's seeks go through a wrapper that clamps them to that position. Bar show and hide
 * reach the host activity when it implements the feedback listener.
 */
package ucux.share.mediaplayer

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.pili.pldroid.player.IMediaController

import ucux.live.R
import ucux.share.base.BasePlayerView
import ucux.share.base.MediaPlayerView
import ucux.share.base.PlayerMediaController

/**
 * Plays one video with a playback bar. It keeps the furthest position reached; when the viewer
 * may not skip ahead (canForward false), seeks stop there. The bar's showing and hiding go to the
 * screen (OnMediaPlayerActivityFeedbackListener).
 */
class MediaPlayerFragment : Fragment() {

    private var mPlayerView: MediaPlayerView? = null
    private var mController: PlayerMediaController? = null
    /**
     * Volatile because the timer thread writes these and the UI thread reads them.
     */
    @Volatile
    private var mMaxPosition = 0L
    @Volatile
    private var mCurrentPosition = 0L
    @Volatile
    private var mPlaying = false
    @Volatile
    private var mTotalDuration = 0L

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val args = arguments ?: Bundle()
        val root = inflater.inflate(R.layout.fragment_media_player, container, false)
        val player = root.findViewById<MediaPlayerView>(R.id.v_player)
        val controller = root.findViewById<PlayerMediaController>(R.id.v_controller)
        mPlayerView = player
        mController = controller
        // Max with the stored value, so a recreated view does not lower the furthest point already
        // reached.
        mMaxPosition = Math.max(mMaxPosition, args.getLong(ARG_MAX_POSITION))

        // A missing argument allows skipping ahead.
        val canForward = args.getBoolean(ARG_CAN_FORWARD, true)
        controller.setOnShowChangedListener { shown ->
            val host = activity as? OnMediaPlayerActivityFeedbackListener
            if (shown) host?.onMediaControllerShown() else host?.onMediaControllerHidden()
        }
        player.setMediaController(controller)
        if (!canForward) {
            // seeks beyond the furthest position reached stop there
            controller.setMediaPlayer(object : IMediaController.MediaPlayerControl by player.playControl() {
                // Every other call goes to the real player; a seek to 90000 ms with 60000 reached
                // goes to 60000.
                override fun seekTo(pos: Long) = player.playControl().seekTo(Math.min(pos, getMaxPlayPosition()))
            })
        }
        player.setAutoHideOrShowMediaControllerOnBlankClick(true)
        // The bar shows on prepare with the default timeout and hides on error, leaving the error
        // panel in view. After completion it stays up, since show(0) arms no hide.
        player.setOnPlayerEventListener(object : BasePlayerView.OnPlayerEventListener {
            override fun onPlayerPrepared() = controller.show()
            override fun onPlayerError(errorCode: Int) = controller.hide()
            override fun onPlayerCompletion() = controller.show(0)
        })

        // A missing URL becomes empty and is still handed to the player.
        val url = args.getString(ARG_URL) ?: ""
        val position = args.getLong(ARG_POSITION)
        // Autoplay defaults to true; when preparing only, the start position is not used.
        if (args.getBoolean(ARG_AUTO_PLAY, true)) player.startPlay(url, position) else player.preparePath(url)
        return root
    }

    override fun onDestroyView() {
        // Stops the stream and drops the view references; sampling then returns early and the
        // getters use the stored values.
        mPlayerView?.stopPlayback()
        mPlayerView = null
        mController = null
        super.onDestroyView()
    }

    /** Runs once a second on the screen's timer thread: samples the player. */
    fun doScheduleTaskPerSecond() {
        val player = mPlayerView ?: return
        mPlaying = player.isPlaying()
        mCurrentPosition = player.getCurrentPosition()
        mTotalDuration = player.getDuration()
        // Moves the furthest position forward only; a seek back leaves it unchanged.
        if (mCurrentPosition > mMaxPosition) mMaxPosition = mCurrentPosition
    }

    /** Back first hides a showing playback bar. */
    fun onInterceptBackPressed(): Boolean {
        // Returns true only when hiding the bar has used up the Back press.
        val controller = mController ?: return false
        if (controller.isShowing) {
            controller.hide()
            return true
        }
        return false
    }

    /**
     * The live value while the view exists, the last sample after it is gone.
     */
    fun getCurrentPlayPosition(): Long = mPlayerView?.getCurrentPosition() ?: mCurrentPosition

    /**
     * Counts the live position too, so a point reached since the last sample is included.
     */
    fun getMaxPlayPosition(): Long = Math.max(mMaxPosition, getCurrentPlayPosition())

    fun getTotalDuration(): Long = mPlayerView?.getDuration() ?: mTotalDuration

    fun isMediaPlaying(): Boolean = mPlaying

    companion object {
        private const val ARG_URL = "extra_data"
        private const val ARG_AUTO_PLAY = "auto_play"
        private const val ARG_POSITION = "position"
        private const val ARG_MAX_POSITION = "max_position"
        private const val ARG_CAN_FORWARD = "can_forward"

        /**
         * Positions are in ms: position is where autoplay starts, and maxPosition sets the
         * starting furthest point.
         */
        fun newInstance(url: String, autoPlay: Boolean, position: Long, maxPosition: Long,
                        canForward: Boolean, appCallBackConfig: String?): MediaPlayerFragment {
            val fragment = MediaPlayerFragment()
            fragment.arguments = Bundle().apply {
                putString(ARG_URL, url)
                putBoolean(ARG_AUTO_PLAY, autoPlay)
                putLong(ARG_POSITION, position)
                putLong(ARG_MAX_POSITION, maxPosition)
                putBoolean(ARG_CAN_FORWARD, canForward)
            }
            return fragment
        }
    }
}
