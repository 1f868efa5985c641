/*
 * The application object shows app-wide dialogs for version, session and maintenance events over
 * the activity in front. TopActivityTracker keeps that activity in a weak reference. Each handler
 * falls back to a toast, or to starting from the application context, when no live activity is in
 * front. onCreate sets the companion instance before the superclass runs, then registers the
 * tracker, the event subscriber and the ad upload interval. One UxDelegate object serves as both
 * uxDelegate and funcDelegate, and the session handlers call clearApiService on it after every
 * sign-out or sign-in.
 */
package ucux.app

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle

import java.lang.ref.WeakReference

import self.lucio.component.sweetdialog.SweetAlertDialog
import ucux.app.flavors.PFConfigsImpl
import ucux.app.utils.AppUtil
import ucux.app.v4.activitys.entrance.LauncherActivity
import ucux.core.app.FuncDelegate
import ucux.core.net.base.ApiResult
import ucux.entity.base.VersionInfo
import ucux.frame.delegate.IUxDelegate
import ucux.frame.manager.EventCenter
import ucux.lib.config.PFConfigs
import ucux.mdl.common.ad.ADResponseManager
import ucux.mgr.cache.AppDataCache

class App : UXApp() {

    companion object {
        /**
         * lateinit, so reading it before onCreate has run throws
         * UninitializedPropertyAccessException.
         */
        lateinit var instance: App
    }

    override val pfConfigs: PFConfigs
        get() = PFConfigsImpl

    override val isDebuggable: Boolean
        get() = BuildConfig.DEBUG

    /**
     * The same object is returned by uxDelegate and funcDelegate, so both share its state.
     */
    private val mUxDelegate = UxDelegate()

    override val uxDelegate: IUxDelegate
        get() = mUxDelegate

    override val funcDelegate: FuncDelegate
        get() = mUxDelegate

    /** The screen in front, for the dialogs that app-wide events show. */
    private var mTopActivity: WeakReference<Activity>? = null

    /**
     * Null when no activity has been recorded, when the activity has been garbage-collected, or
     * when it is finishing.
     */
    val topActivity: Activity?
        get() = mTopActivity?.get()?.takeUnless { it.isFinishing }

    override fun onCreate() {
        // PFConfigsImpl reads App.instance, so it is set before the chain runs.
        instance = this
        super.onCreate()
        registerActivityLifecycleCallbacks(TopActivityTracker())
        AppEventSubscriber(this).register()
        ADResponseManager.startUploadInterval()
    }

    /** Opens the update screen. */
    fun onGoToUpdateActivityEvent() {
        // With no live activity, the application context starts the update screen.
        uxDelegate.runDownloadApkActivity(topActivity ?: this, true)
    }

    /** A newer version is out: the user may update now or later. */
    fun onVersionSuggestEvent(v: VersionInfo) {
        // The version is cached before any UI, so it is recorded even when only a toast is shown.
        AppDataCache.instance().setUpdateVer(v, true)
        val activity = topActivity
        if (activity == null) {
            AppUtil.showTostMsg(this, "发现新版本 ${v.curAppVer.orEmpty()}")
            return
        }
        SweetAlertDialog(activity, SweetAlertDialog.NORMAL_TYPE)
                .setTitleText("发现新版本")
                .setContentText("新版本 ${v.curAppVer.orEmpty()} 已发布，是否现在更新？")
                .setConfirmText("立即更新")
                .setCancelText("以后再说")
                .setConfirmClickListener(SweetAlertDialog.OnSweetClickListener {
                    it.dismiss()
                    uxDelegate.runDownloadApkActivity(activity, true)
                })
                .show()
    }

    /** This version may no longer be used: the only way on is the update. */
    fun onVersionForcedEvent(v: VersionInfo) {
        AppDataCache.instance().setUpdateVer(v, true)
        val activity = topActivity
        if (activity == null) {
            uxDelegate.runDownloadApkActivity(this, true)
            return
        }
        val dialog = SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("版本已停用")
                .setContentText("当前版本已停止使用，请更新到 ${v.curAppVer.orEmpty()} 后继续使用。")
                .setConfirmText("立即更新")
                .setConfirmClickListener(SweetAlertDialog.OnSweetClickListener {
                    // The dialog is not dismissed here, and setCancelable(false) keeps Back from
                    // closing it, so the update stays the only choice on that screen.
                    uxDelegate.runDownloadApkActivity(activity, true)
                })
        dialog.setCancelable(false)
        dialog.show()
    }

    /**
     * The server refused the session: sign out, drop the API services built for it, and tell the
     * user why; confirming signs in again. Called off the main thread (a push command), it runs
     * on the main thread.
     */
    fun logoutForTokenInvalid(msg: String, isKicked: Boolean) {
        if (android.os.Looper.myLooper() != android.os.Looper.getMainLooper()) {
            // Re-enters through the handler with the same arguments, so the rest of the method
            // runs only on the main thread.
            handler.post { logoutForTokenInvalid(msg, isKicked) }
            return
        }
        // Sign-out and clearing happen before any UI, so they take effect even when only a toast
        // is shown.
        AppDataCache.instance().logout()
        uxDelegate.clearApiService()
        val activity = topActivity
        if (activity == null) {
            AppUtil.showTostMsg(this, msg)
            return
        }
        val dialog = SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE)
                .setTitleText(if (isKicked) "下线通知" else "登录失效")
                .setContentText(msg)
                .setConfirmText("重新登录")
                .setConfirmClickListener(SweetAlertDialog.OnSweetClickListener {
                    it.dismiss()
                    // Confirming posts a re-login event through EventCenter rather than calling
                    // reLogin directly.
                    EventCenter.OtherEvent.postReLogin()
                })
        dialog.setCancelable(false)
        dialog.show()
    }

    /**
     * Signs in again (the session stand-in of the settings) and restarts from the launcher.
     */
    fun reLogin() {
        val uid = resources.getInteger(R.integer.session_uid).toLong()
        val token = resources.getString(R.string.session_token)
        AppDataCache.instance().login(uid, token)
        uxDelegate.clearApiService()
        val intent = Intent(this, LauncherActivity::class.java)
        // CLEAR_TASK removes the existing activities so the launcher starts alone. NEW_TASK is
        // needed because the start comes from the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
    }

    /** The server is under maintenance: show its notice. */
    fun onServerMaintainEvent(r: ApiResult<*>) {
        // A null or empty server message falls back to the default text; for example, msg "" shows
        // the default notice.
        val msg = r.msg?.takeIf { it.isNotEmpty() } ?: "服务器正在维护，请稍后再试。"
        val activity = topActivity
        if (activity == null) {
            AppUtil.showTostMsg(this, msg)
            return
        }
        SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("系统维护")
                .setContentText(msg)
                .setConfirmText("知道了")
                .show()
    }

    private inner class TopActivityTracker : Application.ActivityLifecycleCallbacks {
        override fun onActivityResumed(activity: Activity) {
            mTopActivity = WeakReference(activity)
        }

        override fun onActivityDestroyed(activity: Activity) {
            // The identity check stops an older activity's destruction from clearing a newer top.
            // For example, A resumes and B is created, so B is on top; when A is destroyed, B
            // stays on top.
            if (mTopActivity?.get() === activity) mTopActivity = null
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            // Set on creation as well as on resume, so an activity counts as on top before it has
            // resumed.
            mTopActivity = WeakReference(activity)
        }

        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    }
}
