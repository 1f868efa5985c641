/*
 * Handles the long-press menu choices and praise requests for topics of one group, and reports
 * back through the TopicDisplayView. Copy puts the real content's description on the clipboard.
 * Delete asks for confirmation, then calls DNSApi.deleteTopic behind a loading indicator and
 * removes the row on success. Praise sends the state the row already shows and rolls the row back
 * locally if the request fails.
 */
package ucux.app.dns.display

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.support.v4.app.FragmentActivity
import self.lucio.component.sweetdialog.SweetAlertDialog
import ucux.app.dns.base.topic.BaseTopicPresenterWithLongAction
import ucux.app.dns.base.topic.TopicDisplayMgr
import ucux.app.dns.base.topic.TopicDisplayView
import ucux.core.net.base.apiScheduler
import ucux.frame.api.DNSApi
import ucux.frame.api.base.ApiSubscriber
import ucux.frame.builder.AlertBuilder
import ucux.impl.TopicDisplay

/**
 * Topic presenter of group gid: the long-press actions shared by the main list and the floors
 * (copy, delete), and the praise toggle.
 */
abstract class DnsPresenter(val gid: Long, open val view: TopicDisplayView) : BaseTopicPresenterWithLongAction {

    override fun onTopicLongClickImpl(ctx: FragmentActivity, menu: String, data: TopicDisplay) {
        // Menu strings other than these two do nothing here.
        when (menu) {
            TopicDisplayMgr.MENU_COPY -> {
                // A topic without real content copies an empty string.
                val text = data.realContentEntity?.desc.orEmpty()
                val cm = ctx.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                cm.setPrimaryClip(ClipData.newPlainText("topic", text))
                view.toastMsg("已复制")
            }
            // Nothing is sent until the user confirms; the dialog is dismissed before the request
            // starts.
            TopicDisplayMgr.MENU_DELETE -> AlertBuilder.buildAlert(ctx, "确定删除该帖子", null, "删除" to { dialog: SweetAlertDialog ->
                dialog.dismiss()
                deleteTopic(data)
            }, showCancelButton = true)
        }
    }

    private fun deleteTopic(data: TopicDisplay) {
        apiScheduler(DNSApi.deleteTopic(data.getPrimaryId())).subscribe(object : ApiSubscriber<Any>() {
            override fun onStart() {
                view.showRequestLoading("正在删除，请稍后...")
            }

            override fun onNext(o: Any?) {
                view.hideRequestLoading()
                view.onTopicDelete(data)
                view.toastMsg("已删除")
            }

            override fun onError(e: Throwable?) {
                view.showRequestError(e)
            }
        })
    }

    /**
     * Sends the praise state that the row has already shown; on failure the row is put back and
     * the error shown. postUpdateItemEvent also tells the other lists showing this topic.
     */
    fun praise(data: TopicDisplay, postUpdateItemEvent: Boolean) {
        // Captured before the call so that the rollback in onError knows which way the toggle
        // went.
        val isPraise = data.isPraise
        apiScheduler(DNSApi.praiseTopic(data.getPrimaryId(), isPraise)).subscribe(object : ApiSubscriber<Any>() {
            override fun onNext(o: Any?) {
                if (postUpdateItemEvent)
                    // Other lists are told only after the server has accepted the change.
                    TopicDisplayMgr.postUpdateTopicEvent(data)
            }

            override fun onError(e: Throwable?) {
                data.isPraise = !isPraise
                // Example: a failed praise with favCnt 5 sets isPraise false and favCnt 4. A
                // failed unpraise with favCnt 0 goes to 1. max keeps a failed praise from taking
                // the count below 0.
                data.favCnt = Math.max(0, data.favCnt + if (isPraise) -1 else 1)
                view.updateAdapterItem(data)
                view.toastError(e)
            }
        })
    }
}
