/*
 * Sub-list adapter that shows the parent topic as a header at position 0 and moves every child row
 * down by one. getItemCount adds one and getItem subtracts one. Position 0 gets the header view
 * type and is bound with the main topic directly, so the base getItem is never asked for index -1.
 */
package ucux.app.dns.base.topic

import android.view.ViewGroup
import ucux.impl.TopicDisplay

class  TopicDisplayHeadAdapter(mainTopic:TopicDisplay,  parentCtx:TopicAdapterParentContext, topics: List<TopicDisplay>) : TopicDisplayAdapter(TopicDisplayAdapter.TYPE_SUB_LIST, parentCtx, topics) {
  lateinit var mMainTopic:TopicDisplay

  init {
    mMainTopic = mainTopic
  }

  override fun getItemCount(): Int {
    return super.getItemCount()+1
  }

  override fun getItem(position: Int): TopicDisplay {
    // For example, position 3 reads child index 2.
    return super.getItem(position-1)
  }

  override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): BaseTopicDisplayVH {
    return when (viewType) {
      TopicDisplayAdapter.TYPE_SUB_LIST_HEADER -> {
        HeadTopicVH(parentCtx.ctx, parent, parentCtx)
      }
      else -> {
        super.onCreateViewHolder(parent, viewType)
      }
    }
  }

  override fun onBindViewHolder(holder: BaseTopicDisplayVH?, position: Int) {
    if(position == 0){
      holder?.bindData(mMainTopic)
    }else{
      super.onBindViewHolder(holder, position)
    }
  }

  override fun getItemViewType(position: Int): Int {
    return when(position){
      0 -> {
        TYPE_SUB_LIST_HEADER
      }
      else -> {
        // The base ignores the position and returns TYPE_SUB_LIST, so every row after the header
        // uses the full holder.
        super.getItemViewType(position-1)
      }
    }
  }
}
