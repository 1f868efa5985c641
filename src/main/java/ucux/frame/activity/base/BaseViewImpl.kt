/*
 * Drives request feedback through one loading dialog kept in uxProgress: showing replaces it,
 * hiding dismisses it, and an error converts that same dialog in place.
 */
package ucux.frame.activity.base

import android.content.Context
import self.lucio.component.sweetdialog.SweetAlertDialog
import ucux.frame.app.getFriendlyMessage
import ucux.frame.app.showExceptionMsg
import ucux.frame.builder.AlertBuilder
import ucux.frame.builder.toError
import ucux.frame.util.DialogUtil

class BaseViewImpl(val ctx:Context) : BaseView
{
     var uxProgress: SweetAlertDialog? = null
     override fun showRequestLoading(msg: String)
     {
         try
         {
             // Dismiss any earlier dialog first so only one loading dialog stays open.
             DialogUtil.hideDialog(uxProgress)
             uxProgress = AlertBuilder.buildLoadingAlert(ctx, msg, true)
         }
         catch (e: Exception)
         {
             e.printStackTrace()
             e.showExceptionMsg(ctx)
         }
     }

     override fun hideRequestLoading()
     {
         DialogUtil.hideDialog(uxProgress)
     }

     override fun showRequestError(e: Throwable?)
     {
         if (uxProgress != null)
             // With no dialog shown yet, the error is silently dropped.
             uxProgress!!.toError(e?.getFriendlyMessage() ?: "")
     }
}
