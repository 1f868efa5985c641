/*
 * Extension functions that convert either API response shape into the TopicDataHolder the views
 * render, returning null for a null response.
 */
package ucux.app.dns.display

import ucux.app.dns.base.topic.TopicDataHolder
import ucux.entity.dns.DnsTopicWrapper
import ucux.entity.dns.TopViewModel
import ucux.impl.TopicDisplay

/**
 * 转化成[TopicDataHolder]数据
 */
fun DnsTopicWrapper?.toTopicDataHolder(): TopicDataHolder? {
    if (this == null) return null
    return TopicDataHolder().apply {
        topTopics = this@toTopicDataHolder.TopTopics?.map { it as TopicDisplay }
        topics = this@toTopicDataHolder.Topics?.viewModelList?.map { it as TopicDisplay }?.toMutableList()
    }
}

fun TopViewModel<out TopicDisplay>?.toTopicDataHolder(): TopicDataHolder? {
    if (this == null) return null
    return TopicDataHolder().apply {
        // A plain TopViewModel page carries no pinned topics, so only the regular list is filled
        // and the top list is set to null.
        topTopics = null
        topics = this@toTopicDataHolder.viewModelList
    }
}
