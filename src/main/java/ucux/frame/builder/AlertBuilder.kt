package ucux.frame.builder

import android.app.Dialog
import android.content.Context
import android.support.v4.app.FragmentActivity

import ms.view.alert.ActionSheet
import self.lucio.component.sweetdialog.SweetAlertDialog
import ucux.frame.util.AppUtil
import ucux.frame.util.DialogUtil
import ucux.frame.widget.ListDialog

/**
 * Builders of the app's dialogs. The alert builders show the dialog they return.
 */
object AlertBuilder {

    fun buildLoadingAlert(ctx: Context, msg: String, cancelable: Boolean = false): SweetAlertDialog {
        val dialog = SweetAlertDialog(ctx, SweetAlertDialog.PROGRESS_TYPE).setTitleText(msg)
        dialog.setCancelable(cancelable)
        dialog.show()
        return dialog
    }

    /**
     * A plain alert; confirm names the button and its action (without it the button closes the
     * alert), and the cancel button closes it.
     */
    fun buildAlert(ctx: Context, title: String, content: String?,
                   confirm: Pair<String, (SweetAlertDialog) -> Unit>? = null,
                   showCancelButton: Boolean = false): SweetAlertDialog {
        val dialog = SweetAlertDialog(ctx, SweetAlertDialog.NORMAL_TYPE).setTitleText(title)
        if (content.isNullOrEmpty()) {
            dialog.showContentText(false)
        } else {
            dialog.setContentText(content)
        }
        dialog.setConfirmText(confirm?.first ?: "确定")
        dialog.setConfirmClickListener(SweetAlertDialog.OnSweetClickListener { d ->
            if (confirm != null) confirm.second(d) else d.dismiss()
        })
        if (showCancelButton) {
            dialog.setCancelText("取消")
            dialog.setCancelClickListener(SweetAlertDialog.OnSweetClickListener { it.dismiss() })
        }
        dialog.showCancelButton(showCancelButton)
        dialog.show()
        return dialog
    }

    /**
     * A sheet of the items with a cancel button; the listener gets the sheet and the index of the
     * tapped item. Call show() on the result.
     */
    fun buildActionSheet(ctx: FragmentActivity, items: Array<String>,
                         onClick: (ActionSheet, Int) -> Unit): ActionSheet.Builder {
        return ActionSheet.createBuilder(ctx, ctx.supportFragmentManager)
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles(*items)
                .setCancelableOnTouchOutside(true)
                .setListener(object : ActionSheet.ActionSheetListener {
                    override fun onDismiss(actionSheet: ActionSheet, isCancel: Boolean) {
                    }

                    override fun onOtherButtonClick(actionSheet: ActionSheet, index: Int) {
                        onClick(actionSheet, index)
                    }
                })
    }

    @JvmName("buildActionSheetWithListener")
    fun buildActionSheet(ctx: FragmentActivity, vararg items: String,
                         onClickListener: (ActionSheet, Int) -> Unit): ActionSheet.Builder =
            buildActionSheet(ctx, arrayOf(*items), onClickListener)

    @JvmName("buildActionSheetWithLisener")
    fun buildActionSheet(ctx: FragmentActivity, vararg items: String,
                         lisener: (ActionSheet?, Int) -> Unit): ActionSheet.Builder =
            buildActionSheet(ctx, arrayOf(*items)) { sheet, index -> lisener(sheet, index) }

    fun createListDialog(items: Array<String>, onClick: (String) -> Unit): ListDialog =
            ListDialog.newInstance(items, onClick)
}

/**
 * Turns a (loading) dialog into an error alert. Without confirm the button closes it.
 */
fun SweetAlertDialog.toError(msg: String, cancelable: Boolean = true,
                             confirm: Pair<String, (SweetAlertDialog) -> Unit>? = null) {
    val listener = confirm?.let { pair -> SweetAlertDialog.OnSweetClickListener { pair.second(it) } }
    AppUtil.toError(this, msg, listener, confirm?.first ?: "确定", cancelable)
}

fun SweetAlertDialog.toError(e: Throwable?) = AppUtil.toError(this, e)

/**
 * Turns the dialog (back) into a loading dialog showing msg.
 */
fun SweetAlertDialog.toLoading(msg: String) {
    setTitleText(msg).showContentText(false).showCancelButton(false)
    setCancelable(false)
    changeAlertType(SweetAlertDialog.PROGRESS_TYPE)
    if (!isShowing) show()
}

fun tryHide(dialog: Dialog?) = DialogUtil.hideDialog(dialog)
