/*
 * Holds two optional topic lists, each null until it is assigned.
 */
package ucux.app.dns.base.topic

import ucux.impl.TopicDisplay

class TopicDataHolder{
  var topics:List<TopicDisplay>? = null
  var topTopics:List<TopicDisplay>? = null
}
