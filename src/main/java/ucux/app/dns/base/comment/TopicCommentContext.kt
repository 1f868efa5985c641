package ucux.app.dns.base.comment

import ucux.app.dns.base.topic.TopicAdapterItemContext
import ucux.impl.TopicCommentDisplay

/**
 * Callbacks from the comment rows to the comment screen.
 */
interface TopicCommentContext : TopicAdapterItemContext {
    val comparator: Comparator<in TopicCommentDisplay>
    fun isShowAdapterDelete(data: TopicCommentDisplay): Boolean
    fun onAdapterCommentClick(data: TopicCommentDisplay)
    fun onAdapterDeleteClick(data: TopicCommentDisplay)
}
