/*
 * Screen listing a DnsTopic's comments that routes refresh, load-more, send and delete to
 * DnsCommentPresenter and receives the results as its CommentListView. The parent topic arrives as
 * JSON under the "extra_data" key written by newIntent, and each request subscription is
 * registered through addSubscription. Sent and deleted comments update the adapter locally, and a
 * topic returned after either action is posted through TopicDisplayMgr.
 */
package ucux.app.dns.display.comment

import android.content.Context
import android.content.Intent
import com.scwang.smartrefresh.layout.api.RefreshLayout
import self.lucio.component.sweetdialog.SweetAlertDialog
import ucux.app.biz.ContactsBiz
import ucux.app.dns.base.comment.BaseTopicCommentListActivity
import ucux.app.dns.base.reply.ReplyBitmapSpan
import ucux.app.dns.base.topic.TopicDisplayMgr
import ucux.entity.content.InfoCmtContent
import ucux.entity.dns.CommentH5
import ucux.entity.dns.DnsTopic
import ucux.enums.ContentType
import ucux.frame.app.showExceptionMsg
import ucux.frame.app.toast
import ucux.frame.builder.AlertBuilder
import ucux.impl.TopicCommentDisplay
import ucux.impl.TopicDisplay
import ucux.lib.converter.toJson
import ucux.lib.converter.toObject
import ucux.mgr.cache.AppDataCache

class DnsTopicCommentListActivity : BaseTopicCommentListActivity(), CommentListView {

    /**
     * Resolved once from the parent topic's group and used to decide who may delete comments.
     */
    val isAdmin by lazy { ContactsBiz.isGroupManager(mParentTopic.GID) }

    override val mParentTopic by lazy {
        // Throws if the extra is missing or does not parse, so the activity must be started
        // through newIntent.
        intent.getStringExtra("extra_data").toObject(DnsTopic::class.java)!!
    }

    val mPresenter by lazy { DnsCommentPresenter(this) }

    override fun onRefreshMainTopic(data: TopicDisplay?) {
        if (data != null)
            TopicDisplayMgr.postUpdateTopicEvent(data)
    }

    override fun onRefresh(refreshlayout: RefreshLayout) {
        addSubscription(mPresenter.refreshRequest(mParentTopic.ID))
    }

    override fun onLoadmore(refreshlayout: RefreshLayout) {
        addSubscription(mPresenter.loadRequest(mParentTopic.ID))
    }

    /**
     * Group managers may delete any comment; other users only comments whose author id matches the
     * cached current user id.
     */
    override fun isShowAdapterDelete(data: TopicCommentDisplay) =
            (isAdmin || (data.displayUid == AppDataCache.instance().getUID()))

    override fun onAdapterDeleteClick(data: TopicCommentDisplay) {
        try {
            // The dialog is dismissed before the delete request starts; exceptions while building
            // it are printed and shown instead of propagating.
            AlertBuilder.buildAlert(this, "确定删除该评论", null, "删除" to { dialog: SweetAlertDialog ->
                dialog.dismiss()
                deleteCommentImpl(data)
            }, showCancelButton = true)
        } catch (e: Exception) {
            e.printStackTrace()
            e.showExceptionMsg(this)
        }
    }

    fun deleteCommentImpl(data: TopicCommentDisplay) {
        addSubscription(mPresenter.delComment(mParentTopic.ID, data))
    }

    override fun onCommentDeleteSuccess(data: TopicCommentDisplay) {
        mAdapter.remove(data)
        notifySubTopicCmtCntChanged(-1, data)
        // If the deleted comment was being replied to, the input and reply target are cleared so a
        // later send cannot reference it.
        if (mReplyTarget == data) {
            mQuickInputView.clearContent()
            mReplyTarget = null
        }
    }

    override fun toastMsg(msg: String) {
        toast(msg)
    }

    override fun onSendClick(content: String) {
        val tContent = InfoCmtContent().apply {
            desc = content
        }
        // The comment becomes a reply only when a reply target is set and the first
        // ReplyBitmapSpan in the input carries a TopicCommentDisplay with the same displayId; a
        // non-matching span or no span leaves body null, and a plain topic comment is sent
        // instead.
        var body: CommentH5? = null
        val editabble = mQuickInputView.inputEditText.editableText
        if (editabble != null && mReplyTarget != null) {
            val usedSpans = editabble.getSpans(0, content.length, ReplyBitmapSpan::class.java)
            if (usedSpans != null && usedSpans.isNotEmpty()) {
                val extra = usedSpans[0].extra
                if (extra != null && extra is TopicCommentDisplay && mReplyTarget?.displayId == extra.displayId) {
                    body = mPresenter.createComment(mParentTopic, tContent.toJson().orEmpty(), ContentType.InfoCmt, extra)
                }
            } else {
                body = mPresenter.createComment(mParentTopic, tContent.toJson().orEmpty(), ContentType.InfoCmt)
            }
        }
        if (body == null)
            body = mPresenter.createComment(mParentTopic, tContent.toJson().orEmpty(), ContentType.InfoCmt)
        addSubscription(mPresenter.addComment(mParentTopic.ID, body))
    }

    override fun onCommentSendSuccess(data: TopicCommentDisplay) {
        // Appended locally only once every page is loaded; otherwise the new comment is left to
        // arrive with later pages.
        if (refreshLayout.isLoadmoreFinished) {
            mAdapter.add(data)
        }
        notifySubTopicCmtCntChanged(1, data)
        mQuickInputView.clearContent()
        toastMsg("发送成功")
        mReplyTarget = null
    }

    private fun notifySubTopicCmtCntChanged(changed: Int, comment: TopicCommentDisplay) {
    }

    companion object {
        fun newIntent(ctx: Context, data: DnsTopic): Intent {
            val it = Intent(ctx, DnsTopicCommentListActivity::class.java)
            it.putExtra("extra_data", data.toJson())
            return it
        }
    }

}
