/*
 * Callbacks that topic view holders use to reach the hosting screen: its context, favourite
 * updates, item clicks, long clicks and comment clicks.
 */
package ucux.app.dns.base.topic

import android.content.Context
import android.view.View
import ucux.impl.TopicDisplay

interface TopicAdapterItemContext{

  val ctx:Context


  /**
   * Callers that omit postUpdateItemEvent get false.
   */
  fun updateForFavClick(data: TopicDisplay, postUpdateItemEvent:Boolean = false)

  fun onAdapterItemClick(view: View?)
  fun onAdapterItemLongClick(view: View?):Boolean
  fun onAdapterCommentClick(data: TopicDisplay)
}
