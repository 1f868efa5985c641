/*
 * Holds a topic list row: a shared header, favorite and comment controls, and a container whose
 * body subclasses fill in. Construction stores the item context, finds the views and asks the
 * subclass for its body. bindData then writes the TopicDisplay into the row and tags the controls
 * with it. Clicks read that tag back and go either to the local favorite toggle or to the item
 * context.
 */
package ucux.app.dns.base.topic

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.TextView

import ms.view.RoundImageView

import ucux.app.R
import ucux.app.utils.AppUtil
import ucux.core.integration.imageloader.ImageLoader
import ucux.frame.app.showExceptionMsg
import ucux.impl.TopicDisplay

/**
 * Topic list Item显示的 viewholder
 */
abstract class BaseTopicDisplayVH(itemView: View?, parentCtx: TopicAdapterItemContext) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

  lateinit var mItemCtx: TopicAdapterItemContext
  lateinit var avatarImage: RoundImageView
  lateinit var nameText: TextView
  lateinit var tagView: TextView
  lateinit var dateText: TextView
  lateinit var leavText: TextView
  lateinit var favCheck: CheckBox
  lateinit var realContentContainer: FrameLayout

  /**
   * Inflates the shared row layout against the parent without attaching it, as RecyclerView needs.
   */
  constructor(ctx: Context, parent: ViewGroup?, parentCtx: TopicAdapterItemContext) : this((ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
      .inflate(R.layout.item_topic_display, parent, false), parentCtx)

  init {
    // Must be set before init() because the row click listeners bound there call into this
    // context.
    mItemCtx = parentCtx
    init()
  }

  private fun init() {
    val itemView = itemView
    if (itemView != null) {
      avatarImage = itemView.findViewById(R.id.user_pic) as RoundImageView
      nameText = itemView.findViewById(R.id.user_name) as TextView
      tagView = itemView.findViewById(R.id.hot_tag_img) as TextView
      dateText = itemView.findViewById(cn.turui.txkt.R.id.date_text) as TextView
      leavText = itemView.findViewById(R.id.leave_text) as TextView
      favCheck = itemView.findViewById(R.id.zan_text) as CheckBox
      realContentContainer = itemView.findViewById(R.id.realContentContainer) as FrameLayout

      // Runs during construction, so the subclass fills its body before any data is bound.
      loadRealContentLayout(realContentContainer)

      leavText.setOnClickListener(this)
      favCheck.setOnClickListener(this)

      itemView.setOnClickListener(mItemCtx::onAdapterItemClick)
      itemView.setOnLongClickListener(mItemCtx::onAdapterItemLongClick)
    }
  }

  override fun onClick(v: View?) {
    val ctx = v?.context ?: return

    try {
      // The tag is only set by bindData; a row clicked before binding fails the cast, and the
      // catch shows the error.
      val data = v.tag as TopicDisplay
      if (v.id == R.id.zan_text) {
        onFavClick(data)

      } else if (v.id == R.id.leave_text) {
        mItemCtx.onAdapterCommentClick(data)
      }
    } catch (e: Exception) {
      e.printStackTrace()
      showExceptionMsg(e, ctx)
    }

  }

  /**
   * The checkbox has already toggled by the time this runs, so its state is the new one.
   * Unchecking with favCnt 0 gives -1, held at 0.
   */
  protected open fun onFavClick(data: TopicDisplay) {
    val isFav = favCheck.isChecked
    val oldCnt = data.favCnt
    val changeCnt = if (isFav) 1 else -1
    var cntChanged = data.favCnt + changeCnt
    cntChanged = Math.max(0, cntChanged)
    data.isPraise = isFav
    data.favCnt = cntChanged
    try {
      favCheck.text = data.favCnt.coerceAtLeast(0).toString()
      updateForFavClick(data)
    } catch (e: Exception) {
      e.printStackTrace()
      // Rolls the checkbox, praise flag and count back to their values before the click, so the
      // row matches the data again.
      favCheck.isChecked = !isFav
      data.isPraise = !isFav
      data.favCnt = oldCnt
      favCheck.text = data.favCnt.coerceAtLeast(0).toString()
      AppUtil.showTostMsg(favCheck.context, e)
    }
  }

  abstract fun loadRealContentLayout(realContentContainer: FrameLayout)

  protected open fun updateForFavClick(data: TopicDisplay) {
    mItemCtx.updateForFavClick(data)
  }

  open fun bindData(data: TopicDisplay) {
    ImageLoader.load(data.pic, avatarImage, data.defaultPic)
    nameText.text = data.name
    dateText.text = data.dateString
    tagView.visibility = if (data.isHotArtical) View.VISIBLE else View.GONE

    // The tags carry the current item to onClick, so a recycled row acts on the topic it now
    // shows.
    favCheck.tag = data
    favCheck.isChecked = data.isPraise
    favCheck.text = data.favCnt.coerceAtLeast(0).toString()

    leavText.tag = data
    // Negative counts show as 0, the same as the favorite count above.
    leavText.text = data.cmtCnt.coerceAtLeast(0).toString()
  }
}
