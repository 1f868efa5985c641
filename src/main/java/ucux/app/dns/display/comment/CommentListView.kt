package ucux.app.dns.display.comment

import ucux.app.dns.base.RefreshLoadView
import ucux.frame.activity.base.BaseView
import ucux.impl.TopicCommentDisplay
import ucux.impl.TopicDisplay

interface CommentListView : RefreshLoadView<List<TopicCommentDisplay>>, BaseView {
    fun onCommentSendSuccess(data: TopicCommentDisplay)
    fun onCommentDeleteSuccess(data: TopicCommentDisplay)
    /** The topic as read again from the server after a comment was added or deleted. */
    fun onRefreshMainTopic(data: TopicDisplay?)
    fun toastMsg(msg: String)
}
