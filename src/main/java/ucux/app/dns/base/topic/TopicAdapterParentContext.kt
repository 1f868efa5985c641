/*
 * Adds the ordering that TopicDisplayAdapter uses to sort its starting topics.
 */
package ucux.app.dns.base.topic

import java.util.Comparator
import ucux.impl.TopicDisplay

interface TopicAdapterParentContext: TopicAdapterItemContext {
  val comparator: Comparator<in TopicDisplay>
}
