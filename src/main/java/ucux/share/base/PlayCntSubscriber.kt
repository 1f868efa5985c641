/*
 * Receives play-statistics results for a player presenter and renders them through the presenter's
 * view, then asks the presenter to schedule the next update. On error it clears the displayed
 * count instead.
 */
package ucux.share.base

import halo.stdlib.kotlin.util.orDefault

import ucux.frame.api.base.ApiSubscriber
import ucux.live.bean.temp.PlayerStatisModel

class PlayCntSubscriber(private val presenter: PlayerPresenter<*>) : ApiSubscriber<PlayerStatisModel>() {

    override fun onError(e: Throwable?) {
        try {
            e?.printStackTrace()
            presenter.view.renderPlayCntText(null)
        } catch (ex: Throwable) {
            ex.printStackTrace()
        }
    }

    override fun onNext(result: PlayerStatisModel?) {
        // A null result renders nothing and schedules no further update.
        result?.let {
            presenter.view.renderPlayCntText(it)
            // Scales interval by 1000; zero or negative falls back to 30000, e.g. interval 5 gives
            // 5000.
            val time = (it.interval * 1000).takeIf { it > 0 }.orDefault(30000L)
            println("间隔获取统计数据时间 ＝ $time")
            presenter.updateStatisInfo(time)
        }
    }

}
