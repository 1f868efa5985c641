/*
 * Base activity for media players that keeps the screen on and runs a one-second timer from
 * onCreate until onDestroy. Each tick counts a second of playback while isPlaying reports true.
 * When the activity finishes, unless it is leaving after an init error, it asks the presenter to
 * exit the player and returns a JSON result to the caller. The fetch-loading, hide and init-error
 * callbacks all share one dialog reference.
 */
package ucux.live.share.base

import android.app.Activity
import android.os.Bundle
import android.view.WindowManager
import java.util.Timer
import java.util.TimerTask
import self.lucio.component.sweetdialog.SweetAlertDialog
import ucux.frame.activity.base.BaseActivity
import ucux.frame.app.getFriendlyMessage
import ucux.frame.builder.AlertBuilder
import ucux.frame.builder.tryHide
import ucux.frame.builder.toError
import ucux.lib.converter.toJson
import ucux.live.bean.temp.PlayerModel
import ucux.share.base.PlayerPresenter

abstract class BasePlayerActivity<T: PlayerModel>: BaseActivity(), PlayerActivityView<T> {

    /**
     * lazyOf wraps a Timer that is already built, so the timer and its thread exist from
     * construction rather than first access, and its tasks run off the main thread.
     */
    val mTimer: Timer by lazyOf(Timer())
    var mDialog: SweetAlertDialog? = null  //加载框

    /**
     * Counts whole seconds of playback, not wall time, and is returned by getDuration and passed
     * to createResponseData.
     */
    protected var mContinueTime = 0L //连续播放的时间：总播放时长(秒)
    /**
     * Set only by the error dialog's exit action, so that finish skips the exit report and the
     * result.
     */
    protected var mIsFinishByError: Boolean = false //是否是异常退出的

    /**
     * 播放状态 ：播放中 / 暂停
     */
    abstract fun isPlaying(): Boolean

    /**
     * 获取播放器 的基类 Presenter
     */
    protected abstract val mPresenter: PlayerPresenter<T>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        try {
            // Paired with stopTimer in onDestroy; a cancelled Timer cannot be scheduled again.
            startTimer()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        try {
            stopTimer()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    override fun renderGetPlayInfoLoading() {
        // The previous dialog is hidden first so that only one loading dialog stays referenced.
        tryHide(mDialog)
        mDialog = AlertBuilder.buildLoadingAlert(this, "正在获取数据，请稍后...")
        mDialog?.show()
    }

    override fun hideLoadingDialog() {
        tryHide(mDialog)
    }

    override fun renderErrorInit(e: Throwable?) {
        // Turns the current loading dialog into an error; mDialog is set only in
        // renderGetPlayInfoLoading, so without that call nothing is shown.
        mDialog?.toError("获取数据失败：${e?.getFriendlyMessage()}",
                false,
                "退出" to { dialog: SweetAlertDialog ->
                    dialog.dismiss()
                    mIsFinishByError = true
                    finish()
                })
    }

    override fun renderExitSuccess() {

    }

    override fun finish() {
        try {
            // After an init error there is no play state to report, so the activity closes with no
            // result set here.
            if (!mIsFinishByError) {
                mPresenter.exitPlayer(getCurrentPosition(), getMaxPosition())

                val result = mPresenter.createResponseData(mContinueTime, getCurrentPosition(), getMaxPosition())
                // The result is stored as JSON under "extra_data" on the activity's own launch
                // intent, which is returned to the caller.
                intent.putExtra("extra_data", result.toJson())
                setResult(Activity.RESULT_OK, intent)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }

        // Kept outside the try so that the activity closes even if reporting throws.
        super.finish()
    }

    /*
     * ============================================ Timer ============================================
     */
    private fun startTimer() {
        mTimer.schedule(object: TimerTask() {

            override fun run() {
                // Runs on the timer thread every second after a one-second delay, so any UI work
                // in an override must be posted to the main thread.
                doScheduleTaskPerSecond()

                try {
                    if (isPlaying()) {
                        accumulateContinueTime()
                    }
                } catch(e: Throwable) {
                    e.printStackTrace()
                }
            }
        }, 1000, 1000)
    }

    /**
     * 每隔一秒执行
     */
    protected open fun doScheduleTaskPerSecond() {

    }

    private fun stopTimer() {
        mTimer.cancel()
    }

    fun accumulateContinueTime() {
        // One call equals one second because the timer period is 1000 ms.
        mContinueTime++
    }

    override fun getDuration(): Long {
        return mContinueTime
    }
}
