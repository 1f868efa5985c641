/*
 * State that an adapter shares with its view holders: a stack of reusable name spans and a pool of
 * recycled views.
 */
package ucux.app.dns.base.topic

import android.support.v7.widget.RecyclerView
import java.util.Stack
import ucux.app.components.NameClickSpan

interface TopicAdapterContext{

  val favNameSpanStack:Stack<NameClickSpan>
  val viewPool: RecyclerView.RecycledViewPool

}
