package ucux.frame.app

import android.content.Context
import android.util.Log

import ucux.core.util.ExceptionUtil
import ucux.frame.util.AppUtil
import ucux.lib.config.AppConfig

/**
 * The message of this error that the user can read.
 */
fun Throwable.getFriendlyMessage(): String = ExceptionUtil.getMessage(this)

/**
 * Shows this error to the user: an alert on a live activity, a toast otherwise.
 */
fun Throwable.showExceptionMsg(ctx: Context?) {
    if (ctx != null) AppUtil.showExceptionMsg(ctx, this)
}

@JvmName("showExceptionMsgOf")
fun showExceptionMsg(e: Throwable, ctx: Context?) = e.showExceptionMsg(ctx)

fun Context.toast(msg: String) = AppUtil.showToast(this, msg)

@JvmName("toastOn")
fun toast(ctx: Context, msg: String) = ctx.toast(msg)

/**
 * Logs this text in debug builds only.
 */
fun String.printDebug(tag: String = "UXAPP") {
    if (AppConfig.isDebuggable) Log.d(tag, this)
}

@JvmName("printDebugOf")
fun printDebug(msg: String, tag: String = "UXAPP") = msg.printDebug(tag)

/**
 * Runs a UI action; an error it throws is shown to the user instead of crashing.
 */
inline fun Context.TryUI(block: () -> Unit) {
    try {
        block()
    } catch (e: Throwable) {
        e.printStackTrace()
        e.showExceptionMsg(this)
    }
}
