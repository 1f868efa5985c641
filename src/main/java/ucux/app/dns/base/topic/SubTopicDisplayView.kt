/*
 * Adds callbacks for while a topic is sending and after success.
 */
package ucux.app.dns.base.topic

import ucux.impl.TopicDisplay

interface SubTopicDisplayView : TopicDisplayView {
    fun onTopicSending()
    fun onTopicSendSuccess(topic: TopicDisplay?)
}
