/*
 * Full-screen activity that plays the video described by its intent URI. It uses a presenter built
 * from intent.data and a MediaPlayerFragment hosted in grp_content. onCreate sets up the window
 * and nav bar, then has the presenter init and start its statistics timer; the presenter calls
 * back through renderPlayerView, which attaches or reuses the fragment. Position, duration,
 * playing state, back presses and the per-second task are passed on to that fragment, giving zero
 * or false while none is attached. The companion builds the URI and intent that open this screen.
 */
package ucux.share.mediaplayer

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.WindowManager

import halo.stdlib.kotlin.util.orDefault

import kotlinx.android.synthetic.main.activity_media_player.*

import ucux.frame.app.printDebug
import ucux.frame.manager.uri.UriBiz
import ucux.frame.util.AppUtil
import ucux.live.R
import ucux.live.bean.temp.MediaPlayModel
import ucux.live.bean.temp.PlayerStatisModel
import ucux.live.share.base.BasePlayerActivity
import ucux.share.base.PlayerPresenter

class MediaPlayerActivity : BasePlayerActivity<MediaPlayModel>(), OnMediaPlayerActivityFeedbackListener {

    /**
     * Lazy, so intent.data is read on first use in onCreate, once the activity has its intent.
     */
    override val mPresenter: PlayerPresenter<MediaPlayModel> by lazy {
        MediaPlayerPresenter(intent.data, this)
    }

    internal var mContentFragment: MediaPlayerFragment? = null

    /**
     * Left empty: play counts are not shown on this screen.
     */
    override fun renderPlayCntText(result: PlayerStatisModel?) {
    }

    public override fun renderPlayerView(bean: MediaPlayModel){
        showContentFragment(bean)
    }

    private fun showContentFragment(bean: MediaPlayModel) {
        // Without intent data no fragment is attached, so the fragment-backed getters keep
        // returning their defaults.
        if(intent.data == null){
            "播放数据为空，不显示播放界面".printDebug("MediaPlayerActivity")
            return
        }
        var fragment = supportFragmentManager.findFragmentById(R.id.grp_content)
        // Creates the fragment only when the container doesn't already hold a MediaPlayerFragment;
        // one that the fragment manager restored (e.g. after a rotation) is taken over.
        if (fragment !is MediaPlayerFragment) {
            val unforward = intent.data.getQueryParameter("unforward")
            // Forwarding is allowed unless unforward parses to exactly 1, e.g. "1" blocks it,
            // while a missing value, "0" or "abc" allow it.
            val canForword = if(unforward.isNullOrEmpty()) true else unforward.toIntOrNull().orDefault(0) != 1

            // A null url is passed on as an empty string.
            mContentFragment = MediaPlayerFragment.newInstance(
                    bean.url ?: "",
                    true,
                    bean.position.orDefault(),
                    bean.maxPosition.orDefault(),
                    canForword,
                    bean.appCallBackConfig)
            fragment = mContentFragment
            val ft = supportFragmentManager.beginTransaction()
            ft.replace(R.id.grp_content, fragment)
            ft.commit()
        } else {
            mContentFragment = fragment
        }
    }

    override fun doScheduleTaskPerSecond() {
        try {
            mContentFragment?.doScheduleTaskPerSecond()
        }catch (e: Throwable){
            e.printStackTrace()
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // 停止统计浏览时间
        try {
            // Stops the timer started in onCreate; a failure is only logged, so teardown
            // continues.
            mPresenter.stopStatisTimer()
        } catch (e: Throwable) {
            e.printStackTrace()
        }

    }

    override fun onBackPressed() {
        // Falls through to the default back handling only when no fragment is attached or the
        // fragment doesn't intercept the press.
        if (!(mContentFragment?.onInterceptBackPressed().orDefault())) {
            super.onBackPressed()
        }
    }

    override fun getCurrentPosition(): Long {
        // Clamps negatives to 0, e.g. a fragment value of -1 gives 0.
        return Math.max(0, mContentFragment?.getCurrentPlayPosition().orDefault(0L))
    }

    override fun getMaxPosition(): Long {
        return Math.max(0, mContentFragment?.getMaxPlayPosition().orDefault(0L))
    }

    override fun getTotalDuration(): Long {
        return mContentFragment?.getTotalDuration().orDefault()
    }

    override fun onMediaControllerShown() {
        try {
            // navBar is shown and hidden together with the media controller; onCreate starts it
            // hidden.
            navBar.visibility = View.VISIBLE
        } catch (e: Throwable) {
            e.printStackTrace()
        }

    }

    override fun onMediaControllerHidden() {
        try {
            navBar.visibility = View.GONE
        } catch (e: Throwable) {
            e.printStackTrace()
        }

    }

    override fun getMediaPlayerContinueTime(): Long {
        // Returns duration, not the fragment's total duration that getTotalDuration uses.
        return duration
    }

    override fun isPlaying(): Boolean {
        return mContentFragment?.isMediaPlaying().orDefault(false)
    }


    protected override fun onCreate(savedInstanceState: Bundle?) {
        try {
            super.onCreate(savedInstanceState)
            setTheme(R.style.EasyTheme_NoActionBar_FullScreen)

            // Keeps the screen awake while this window is visible.
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            setContentView(R.layout.activity_media_player)
            navBar.visibility = View.GONE
            navBack.setOnClickListener { onBackPressed() }
            mPresenter.init();
            // Runs after init, and onDestroy stops it again.
            mPresenter.startStatisTimer()

        } catch (e: Exception) {
            e.printStackTrace()
            // Any setup failure is handed to AppUtil's load-error handling instead of propagating.
            AppUtil.onActivityLoadError(this, e)
        }
    }


    companion object {
        /**
         * Each query value is URI-encoded, and callback is appended only when non-empty, e.g. url
         * "a b" gives url=a%20b.
         */
        fun genMediaPlayerUri(url: String, title: String = "视频", callBack: String? = null): Uri {
            val sb = UriBiz.genUriString("player", "/videoplay")
            sb.append("?")
            sb.append("url=").append(Uri.encode(url))
            sb.append("&title=").append(Uri.encode(title))
            if(!callBack.isNullOrEmpty()) sb.append("&callback=").append(Uri.encode(callBack))
            return Uri.parse(sb.toString())
        }

        fun newIntent(url: String, title: String = "视频", callBack: String? = null): Intent = UriBiz.genUxIntent(genMediaPlayerUri(url, title, callBack))
    }
}
