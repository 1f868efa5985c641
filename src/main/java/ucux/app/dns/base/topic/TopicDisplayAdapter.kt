/*
 * Lists topics in a RecyclerView. The starting list is sorted in place with the parent's
 * comparator. Every row reports the adapter's own type, which chooses between a full holder and a
 * thumbnail holder. The adapter also acts as the TopicAdapterContext for its holders, owning the
 * span stack and view pool. updateItem, findItem and removeItem match rows by key.
 */
package ucux.app.dns.base.topic

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import java.util.Stack
import ms.view.QuickRecycleAdapter
import ucux.app.components.NameClickSpan
import ucux.frame.app.printDebug
import ucux.impl.TopicDisplay

open class TopicDisplayAdapter(val type: Int, val parentCtx: TopicAdapterParentContext, topics: List<TopicDisplay>) : QuickRecycleAdapter<TopicDisplay, BaseTopicDisplayVH>(parentCtx.ctx, topics), TopicAdapterContext {
  companion object {
    const val VT_UNKNOW = 0
    const val VT_CONTENT_MORE = 10
    const val VT_CONTENT_TEXT = 11
    const val VT_CONTENT_IMAGE = 12
    const val VT_CONTENT_IMGVOICE = 13
    const val VT_CONTENT_PUZZLE = 14
    const val VT_CONTENT_VIDEO = 15
    const val VT_CONTENT_INFOCONTENT = 101;
    const val VT_CONTENT_INNER_COMMENT = 1101

    const val TYPE_MAIN_LIST = 1
    const val TYPE_SUB_LIST = 2
    const val TYPE_SUB_LIST_HEADER = 3

    fun newMainListAdapter(parentCtx:TopicAdapterParentContext, topics: MutableList<TopicDisplay> = ArrayList()): TopicDisplayAdapter{
      return newAdapter(TYPE_MAIN_LIST, parentCtx, topics)
    }
    /**
     * Unlike newMainListAdapter, this returns the header subclass, with parentTopic shown at
     * position 0.
     */
    fun newSubListAdapter(parentCtx:TopicAdapterParentContext, parentTopic:TopicDisplay, topics: MutableList<TopicDisplay> = ArrayList()):TopicDisplayAdapter{
      return TopicDisplayHeadAdapter(parentTopic, parentCtx, topics)
    }

    private fun newAdapter(type: Int, parentCtx:TopicAdapterParentContext, topics: MutableList<TopicDisplay> = ArrayList()):TopicDisplayAdapter{
      return TopicDisplayAdapter(type, parentCtx,topics)
    }
  }

  /**
   * There is one stack per adapter. It is created on first use and shared by every holder that is
   * given this adapter as its context.
   */
  override val favNameSpanStack:Stack<NameClickSpan> by lazy { Stack<NameClickSpan>() }

  override val viewPool: RecyclerView.RecycledViewPool by lazy { RecyclerView.RecycledViewPool() }

  val inflater: LayoutInflater = parentCtx.ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater


  init {
    if(topics.isNotEmpty()){
      // sorts the given list in place
      (topics as MutableList<TopicDisplay>).sortWith(parentCtx.comparator)
    }
  }
  /**
   * viewType is always this adapter's type. TYPE_SUB_LIST builds the full holder, and
   * TYPE_MAIN_LIST or any other value builds the thumbnail holder.
   */
  override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): BaseTopicDisplayVH {
    return when (viewType) {
      TYPE_SUB_LIST -> {
        TopicFullDisplayExtVH(parentCtx.ctx, parent, this, parentCtx)
      }
      else -> {
        TopicThumbDisplayVH(parentCtx.ctx, parent, this, parentCtx)
      }
    }
  }

  /**
   * A null holder is skipped without reading the item.
   */
  override fun onBindViewHolder(holder: BaseTopicDisplayVH?, position: Int) {
    holder?.let {
      val data = getItem(position)
      holder.bindData(data)
    }

  }

  override fun getItemViewType(position: Int): Int {
    return type
  }

  fun updateItem(data: TopicDisplay){
    // Only the first row with a matching key is replaced. With keys [a, b, b], updating b changes
    // index 1 only.
    val findIndex = mDatas.indexOfFirst { it.key == data.key }
    printDebug("找到了更新数据 $findIndex", "TopicDisplayAdapter")
    if (findIndex >= 0) {
      mDatas[findIndex] = data
      // The whole list is redrawn, not just the changed row.
      notifyDataSetChanged()
    }
  }

  /**
   * Returns the stored row with the same key, which may be a different object from the argument,
   * or null if none matches.
   */
  fun findItem(data: TopicDisplay):TopicDisplay?{
    val findIndex = mDatas.indexOfFirst { it.key == data.key }
    return when {
      findIndex >= 0 -> {
        mDatas[findIndex]
      }
      else -> {
        null
      }
    }
  }

  fun removeItem(data: TopicDisplay) {
    val findIndex = mDatas.indexOfFirst { it.key == data.key }
    if (findIndex >= 0) {
      mDatas.removeAt(findIndex)
      notifyDataSetChanged()
    }
  }

  /**
   * A null list clears the rows instead of reaching the base replaceAll.
   */
  override fun replaceAll(elem: List<TopicDisplay>?) {
    when(elem){
      null -> clear()
      else -> super.replaceAll(elem)
    }
  }
}
