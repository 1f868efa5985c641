/*
 * View contract for a topic list that refreshes and loads TopicDataHolder data, updates or removes
 * single topics, and shows toasts.
 */
package ucux.app.dns.base.topic

import ucux.app.dns.base.RefreshLoadView
import ucux.frame.activity.base.BaseView
import ucux.impl.TopicDisplay

interface TopicDisplayView: RefreshLoadView<TopicDataHolder>, BaseView {

    fun updateAdapterItem(topicDisplay: TopicDisplay)

    fun onTopicDelete(data: TopicDisplay)

    fun toastError(e:Throwable?)

    fun toastMsg(msg:String)
}
