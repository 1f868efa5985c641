package ucux.app.managers.uri

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri

import ucux.app.utils.PBIntentUtl
import ucux.frame.builder.AlertBuilder
import ucux.frame.manager.uri.UriBiz
import ucux.frame.util.AppUtil
import ucux.lib.LibApp

/**
 * Routes a link, a QR code's text or a sub-app action: the app's own URIs open the screen whose
 * intent filter matches (or ask for an update when none does), http(s) links open the in-app
 * browser, and any other text is shown as it is.
 */
object UriResolver {

    fun resolver(ctx: Context, url: String?) {
        val text = url?.trim()
        if (text.isNullOrEmpty()) return
        val uri = Uri.parse(text)
        val scheme = uri.scheme?.lowercase()
        when {
            scheme == LibApp.instance().pfConfigs.appUriSchema.lowercase() -> openUxUri(ctx, uri)
            scheme == "http" || scheme == "https" -> PBIntentUtl.runInnerBrowser(ctx, text)
            else -> showText(ctx, text)
        }
    }

    private fun openUxUri(ctx: Context, uri: Uri) {
        val intent = UriBiz.genUxIntent(uri)
        if (intent.resolveActivity(ctx.packageManager) == null) {
            UriHelper.alertToUpdateApp(ctx)
            return
        }
        if (ctx !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        ctx.startActivity(intent)
    }

    private fun showText(ctx: Context, text: String) {
        if (ctx is Activity) {
            AlertBuilder.buildAlert(ctx, "内容", text)
        } else {
            AppUtil.showToast(ctx, text)
        }
    }
}
