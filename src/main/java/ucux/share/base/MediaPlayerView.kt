/*
 * Wraps a base player view for on-demand (non-live) playback, adding resume-from-position starts
 * and an optional show/hide toggle of the attached media controller when the blank area is tapped.
 * initViews registers this class's own blank-area handler with the base class. The overridden
 * listener setter only stores the caller's callback, which that handler calls after toggling.
 * mPlayPath keeps the last path passed to startPlay or preparePath, so a repeat start on the same
 * path seeks instead of reloading, and a retry reloads that path.
 */
package ucux.share.base

import android.content.Context
import android.util.AttributeSet
import android.view.View

import com.pili.pldroid.player.AVOptions
import com.pili.pldroid.player.IMediaController

import halo.stdlib.kotlin.util.orDefault

import ucux.frame.app.TryUI

class MediaPlayerView : BasePlayerView {

    private var mPlayPath: String? = null

    /**
     * The caller's blank-area callback; when it returns a value, that value is used instead of the
     * auto-toggle flag.
     */
    protected var mRealBlackAreaClickCallback: (()->Boolean)? = null
    private var mAutoHideOrShowMediaControllerOnBlankClick: Boolean = false
    protected var mPlayController: IMediaController? = null

    @JvmOverloads
    constructor(
            context: Context?,
            attrs: AttributeSet? = null,
            defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
    }

    constructor(
            context: Context?,
            attrs: AttributeSet?,
            defStyleAttr: Int,
            defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
    }

    override fun initViews(){
        super.initViews()
        // Calls the super setter directly because this class's override only stores the callback,
        // so base blank-area events always go through onBlackAreaClick.
        super.setOnMediaPlayerBlankAreaListener { onBlackAreaClick() }
    }

    private fun onBlackAreaClick(): Boolean{
        if(mAutoHideOrShowMediaControllerOnBlankClick){
            // A missing controller counts as not showing, so the else branch runs, and show() on a
            // null controller does nothing.
            if(mPlayController?.isShowing().orDefault(false))
                mPlayController?.hide()
            else
                mPlayController?.show()
        }
        // Returns the caller's result when a callback is set; otherwise reports the click as
        // handled only when auto-toggle is on.
        return mRealBlackAreaClickCallback?.invoke()?: mAutoHideOrShowMediaControllerOnBlankClick
    }

    override fun createDefaultAVOptions(): AVOptions{
        // 0：点播（非直播）
        return PlayerManager.buildOptions(0)
    }

    fun setAutoHideOrShowMediaControllerOnBlankClick(value: Boolean){
        mAutoHideOrShowMediaControllerOnBlankClick = value
    }

    override fun setOnMediaPlayerBlankAreaListener(callback: (() -> Boolean)?){
        mRealBlackAreaClickCallback = callback
    }

    //设置视频控制器
    fun setMediaController(controller: IMediaController){
        mPlayView.setMediaController(controller)
        // Kept so that blank-area clicks can query and toggle this controller.
        mPlayController = controller
    }

    fun getCurrentPosition(): Long = mPlayView.currentPosition

    fun getDuration(): Long = mPlayView.duration

    override fun startPlay(path: String) {
        startPlay(path, 0L);
    }

    fun startPlay(path: String, position: Long = 0L){
        // Truncates to whole thousands, e.g. 12345 becomes 12000.
        val newPosition = (position / 1000 * 1000)
        if(path == mPlayPath){
            // Compares the untruncated position with the current one; when they are equal, neither
            // start nor seek runs.
            if(position != mPlayView.currentPosition){
                mPlayView.start()
                if(newPosition > 0){
                    mPlayView.seekTo(newPosition)
                }
            }
        }else{
            mPlayPath = path
            // Start-position options are set only for a positive position; with 0, setAVOptions
            // isn't called, so options set earlier stay in place.
            if(newPosition > 0){
                val options = PlayerManager.buildOptions(0, startPosition = newPosition.toInt())
                mPlayView.setAVOptions(options)
            }
            mPlayView.setVideoPath(path)
            mPlayView.start()
        }
    }

    /**
     * Loads without starting and records the path, so a later startPlay with the same path takes
     * the seek branch instead of reloading.
     */
    fun preparePath(path: String) {
        mPlayPath = path
        mPlayView.setVideoPath(path)
    }

    override fun getMediaDefaultErrorMessage(errorCode: Int): String {
        return PlayerManager.getMediaPlayerErrorMessage(errorCode)
    }

    override fun onRetryClick(view: View?) {
        context.TryUI {
            mStateView.showLoadingContent("连接中...")
            // Reads the position before the path is reloaded, then seeks back to it after the
            // reload.
            val pos = mInfoListenerWrapper.getCurrentPosition()
            mPlayView.setVideoPath(mPlayPath)
            mPlayView.seekTo(pos)
            mPlayView.start()
        }
    }
}
