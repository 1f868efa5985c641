package ucux.app.dns.base.topic

import ucux.impl.TopicDisplay

/**
 * Holds the topic list and the top topic list; either may be null.
 */
class TopicDataHolder{
  var Topics:List<TopicDisplay>? = null
  var TopTopics:List<TopicDisplay>? = null
}
