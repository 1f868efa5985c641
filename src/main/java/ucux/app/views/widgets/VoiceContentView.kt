/*
 * Shows one voice clip as a duration label, a download spinner, a play icon and a delete button.
 * bindValue reads download and playback state from the shared RecyclerViewAudioPlayer, so a reused
 * view shows the current state of its clip. Tapping the icon pauses or starts that player for this
 * clip. Player callbacks swap the icon between an animated drawable and a static one. Every
 * constructor runs initial first, because all lateinit child views are assigned there.
 */
package ucux.app.views.widgets

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import ucux.app.R
import ucux.app.managers.AudioPlayer
import ucux.app.managers.RecyclerViewAudioPlayer
import ucux.app.v4.mgr.download.DownloadListener
import ucux.entity.content.VoiceContent
import ucux.frame.app.showExceptionMsg

class VoiceContentView : FrameLayout, View.OnClickListener, AudioPlayer.AudioPlayerListener, DownloadListener {
    var mContent: VoiceContent? = null
        internal set
    lateinit internal var mContentView: View
    lateinit internal var mImageV: ImageView
    lateinit internal var mLengthV: TextView
    lateinit internal var mProcessV: ProgressBar
    private lateinit var mDeleteV: View
    internal var mDelActionDelegate: ((View, VoiceContent?) -> Unit)? = null
    constructor(context: Context):super(context){
        initial()
    }
    constructor(context: Context, attrs: AttributeSet):super(context,attrs){
        initial()
    }
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int):super(context,attrs,defStyleAttr){
        initial()
    }

    private fun initial(){
        // The layout is inflated unattached and added at the end of initial. This keeps
        // mContentView a separate child that bindValue can hide when no content is bound.
        mContentView = LayoutInflater.from(context).inflate(R.layout.view_voice_content,this,false)

        mImageV = mContentView.findViewById(R.id.v_voice) as ImageView
        mLengthV = mContentView.findViewById(R.id.v_length) as TextView
        mProcessV = mContentView.findViewById(R.id.v_pending) as ProgressBar
        mDeleteV = mContentView.findViewById(R.id.v_del)
        mDeleteV.setOnClickListener(this)
        mImageV.setOnClickListener(this)
        addView(mContentView)
    }

    /**
     * Showing the delete button happens only here, together with storing the callback that onClick
     * invokes.
     */
    fun setOnDeleteClick(action:(View, VoiceContent?)->Unit){
        mDelActionDelegate = action
        mDeleteV.visibility = View.VISIBLE
    }

    fun bindValue(content: VoiceContent?) {
        mContent = content
        if (mContent == null){
            mContentView.visibility = View.GONE
        }else{
            mContentView.visibility = View.VISIBLE
            mContent?.let {
                // The length is shown followed by two apostrophes. For example, a Length of 5
                // displays as 5''.
                mLengthV.text = "${it.Length}''"
                // A null DataUrl is looked up as an empty string.
                if (RecyclerViewAudioPlayer.isDownloading(it.DataUrl?:"")) {
                    mProcessV.visibility = View.VISIBLE
                } else {
                    mProcessV.visibility = View.GONE
                }
                // Calling the listener methods directly resets the icon. A reused view may still
                // hold another clip's running animation.
                if (RecyclerViewAudioPlayer.isPlaying(it.LocalPath, it.DataUrl)) {
                    onPlayStart()
                } else {
                    onPlayStop()
                }
            }
        }
    }

    override fun onClick(v: View) {
        val ctx = context
        try {

            if (v.id == R.id.v_voice) {
                mContent?.let {
                    // When the clip is playing, tapping pauses it and the icon is reset here
                    // directly. Otherwise the tap starts playback.
                    if (RecyclerViewAudioPlayer.isPlaying(it.LocalPath, it.DataUrl)) {
                        RecyclerViewAudioPlayer.pause()
                        setNormalImageState()
                    } else {
                        // This view is passed in both listener slots, so it receives both playback
                        // and download callbacks for this clip.
                        RecyclerViewAudioPlayer.play(context, it.LocalPath, it.DataUrl, this, this)
                    }
                }
            }
            else if (v.id == R.id.v_del) {
                if (mDelActionDelegate != null)
                    mDelActionDelegate!!(this@VoiceContentView, mContent)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            e.showExceptionMsg(ctx)
        }

    }

    /**
     * The stop call takes no argument identifying this clip. It acts on whatever the shared player
     * is doing.
     */
    fun onStop() {
        RecyclerViewAudioPlayer.stop()
    }

    override fun onPlayStart() {
        try {
            // If starting the animation throws, the icon falls back to the static image.
            setPlayingImageState()
        } catch (e: Exception) {
            setNormalImageState()
        }

    }

    override fun onPlayStop() {
        setNormalImageState()
    }

    override fun onPlayError(message: String) {
        setNormalImageState()
    }

    private fun setPlayingImageState() {
        mImageV.setImageResource(R.drawable.voice_from_icon)
        // The cast requires voice_from_icon to be an AnimationDrawable. Any other type throws
        // here, which onPlayStart catches.
        val voiceAnimation = mImageV.drawable as AnimationDrawable
        voiceAnimation.start()
    }

    private fun setNormalImageState() {
        try {
            //播放动画停止
            val drawable = mImageV.drawable
            // Only a running AnimationDrawable is stopped. The static image is set whether or not
            // the drawable was animating.
            if(drawable != null && drawable is AnimationDrawable)
                //播放动画停止
                drawable.stop()
            //显示音频默认图片
                mImageV.setImageResource(R.drawable.chatfrom_voice_playing)
        } catch (e: Throwable) {
            e.printStackTrace()
        }

    }

    override fun onProgress(url: String?, progress: Double) {
        try {
            // Download events are only considered when their url equals the bound clip's DataUrl.
            // If nothing is bound, a null url also matches.
            if (mContent?.DataUrl == url) {
                if (mProcessV.getVisibility() == View.VISIBLE) {

                }
            }
        } catch (e:Throwable){
            e.printStackTrace()
        }
    }

    override fun onError(url: String?, error: Throwable?) {
        try {
            if (mContent?.DataUrl == url) {
                if (mProcessV.getVisibility() == View.GONE) {

                }
            }
        } catch (e:Throwable){
            e.printStackTrace()
        }
    }

    override fun onComplete(url: String?) {
        try {
            if (mContent?.DataUrl == url) {
                if (mProcessV.getVisibility() == View.GONE) {

                }
            }
        } catch (e:Throwable){
            e.printStackTrace()
        }
    }

}
