/*
 * Main-page topic list that refreshes just the changed adapter item when a topic's top or perfect
 * state changes.
 */
package ucux.app.dns.base.topic

import ucux.impl.TopicDisplay

/**
 * 主页面 的 帖子列表页面
 */
abstract class BaseMainTopicListActivity:BaseTopicListActivity(), MainTopicDisplayView {

  override fun onTopicTopStateChanged(data: TopicDisplay) {
    adapter.updateItem(data)
  }

  override fun onTopicPerfectStateChanged(data: TopicDisplay) {
    adapter.updateItem(data)
  }


}
