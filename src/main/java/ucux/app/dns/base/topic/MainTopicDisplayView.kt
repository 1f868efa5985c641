/*
 * Adds callbacks for changes in a topic's perfect and top states.
 */
package ucux.app.dns.base.topic

import ucux.impl.TopicDisplay

interface MainTopicDisplayView : TopicDisplayView {
    fun onTopicPerfectStateChanged(data: TopicDisplay)
    fun onTopicTopStateChanged(data: TopicDisplay)
}
