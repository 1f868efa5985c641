/*
 * Reads the video's parameters from the URI once, at construction, then shows either the player or
 * an init error. A missing or non-numeric position or maxPosition becomes null.
 */
package ucux.share.mediaplayer

import android.net.Uri

import ucux.live.bean.temp.MediaPlayModel
import ucux.live.share.base.PlayerActivityView
import ucux.share.base.PlayerPresenter

/**
 * Plays the video its URI names: url, and optionally position and maxPosition (ms) to go on from,
 * and callback, the caller's name for the result.
 */
class MediaPlayerPresenter(private val uri: Uri?, view: PlayerActivityView<MediaPlayModel>) : PlayerPresenter<MediaPlayModel>(view) {

    private val model = MediaPlayModel().apply {
        url = uri?.getQueryParameter("url")
        position = uri?.getQueryParameter("position")?.toLongOrNull()
        maxPosition = uri?.getQueryParameter("maxPosition")?.toLongOrNull()
        appCallBackConfig = uri?.getQueryParameter("callback")
    }

    override fun init() {
        view.renderGetPlayInfoLoading()
        // Loading is rendered first, then replaced by the error or by the player; a null and an
        // empty url both count as missing.
        if (model.url.isNullOrEmpty()) {
            view.renderErrorInit(IllegalArgumentException("没有可播放的视频地址"))
            return
        }
        view.hideLoadingDialog()
        view.renderPlayerView(model)
    }

    override fun createResponseData(continueTime: Long, current: Long, max: Long): Any {
        // Echoes the callback and url from the URI alongside the three times passed in.
        return mapOf(
                "callback" to model.appCallBackConfig,
                "url" to model.url,
                "continueTime" to continueTime,
                "position" to current,
                "maxPosition" to max)
    }
}
