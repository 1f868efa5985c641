package ucux.share.base

import java.util.concurrent.TimeUnit

import rx.Observable
import rx.Subscription

import ucux.core.net.base.ApiScheduler
import ucux.live.bean.temp.PlayerModel
import ucux.live.bean.temp.PlayerStatisModel
import ucux.live.share.base.PlayerActivityView

/**
 * Drives a player screen: loads what to play (init), polls the play statistics at the interval the
 * server gives (when the player has any), reports the exit and builds the result for the caller.
 */
abstract class PlayerPresenter<T : PlayerModel>(val view: PlayerActivityView<T>) {

    private var mStatisSubscription: Subscription? = null

    abstract fun init()

    /** The statistics of what plays; null when this player has none. */
    protected open fun getPlayStatisAsync(): Observable<PlayerStatisModel>? = null

    fun startStatisTimer() {
        updateStatisInfo(0)
    }

    fun stopStatisTimer() {
        mStatisSubscription?.unsubscribe()
        mStatisSubscription = null
    }

    /** Asks for the statistics again after delayMs. */
    fun updateStatisInfo(delayMs: Long) {
        stopStatisTimer()
        val source = getPlayStatisAsync() ?: return
        mStatisSubscription = Observable.timer(delayMs, TimeUnit.MILLISECONDS)
                .flatMap { source }
                .compose(ApiScheduler<PlayerStatisModel>())
                .subscribe(PlayCntSubscriber(this))
    }

    /** The viewer leaves at current, having reached max (ms). */
    open fun exitPlayer(current: Long, max: Long) {
    }

    /** What the screen returns to its caller. */
    abstract fun createResponseData(continueTime: Long, current: Long, max: Long): Any
}
