/*
 * Shows a block of tappable tag chips built from a TagDisplayTemplate. The block is a vertical
 * layout: the template's Title, SubTitle and Action go to DisplayTemplateTitleBarDelegate, and the
 * Items become chips in a FlowLayout. bindData hides the whole view when given null; otherwise it
 * passes on the title fields and rebuilds the chips. Each chip takes its tint and text color from
 * hex strings on its item, and falls back to defaults loaded once at construction. A tap reads the
 * item back from the chip's tag and hands its Action to the app's ux delegate.
 */
package ucux.bl.ext.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.support.v4.view.ViewCompat
import android.support.v7.widget.AppCompatTextView
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import halo.stdlib.android.util.dip
import halo.stdlib.kotlin.util.isNullOrEmpty

import ucux.entity.common.diplaytmp.TagDisplayItem
import ucux.entity.common.diplaytmp.TagDisplayTemplate
import ucux.frame.FrameApp
import ucux.frame.R
import ucux.frame.app.showExceptionMsg
import ucux.mgr.cpt.Comparators
import self.lucio.component.ui.flowlayout.FlowLayout

class TagDisplayTemplateView
@JvmOverloads constructor(ctx: Context?, attrs: AttributeSet? = null, defStyle: Int = 0)
	: LinearLayout(ctx, attrs, defStyle) {

	private var mData: TagDisplayTemplate? = null
	private lateinit var mTitleBarDelegate: DisplayTemplateTitleBarDelegate
	private lateinit var mContentView: FlowLayout
	private var mDefaultItemTextColor: Int = 0
	private lateinit var mDefaultItemBgTint: ColorStateList


	init {
		// The constructor accepts a nullable Context but fails right away on null, before any
		// child view is created.
		if (ctx == null) throw NullPointerException()
		initViews(ctx)
	}

	private fun initViews(ctx: Context) {
		orientation = VERTICAL
		layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
		setBackgroundResource(R.color.white)
		mTitleBarDelegate = DisplayTemplateTitleBarDelegate(ctx, this)
		mContentView = FlowLayout(ctx)
		val lp = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
		addView(mContentView, lp)
		// These defaults are used for items with no color, and for items whose color string does
		// not parse.
		mDefaultItemBgTint = context.resources.getColorStateList(R.color.skin_primary_to_light_pressed)
		mDefaultItemTextColor = context.resources.getColor(R.color.black_text)
	}

	fun bindData(data: TagDisplayTemplate?) {
		mData = data
		if (null == data) {
			visibility = View.GONE
		} else {
			visibility = View.VISIBLE
			mTitleBarDelegate.bindData(data.Title, data.SubTitle, data.Action)
			bindContentItems(data.Items)
		}
	}

	private fun bindContentItems(items: List<TagDisplayItem>?) {
		// When the list is null or empty, only the container is hidden; the earlier chips are not
		// removed.
		if (items.isNullOrEmpty()) {
			mContentView.visibility = View.GONE
		} else {
			mContentView.visibility = View.VISIBLE
			// The old chips are cleared first, so binding the same view again does not add
			// duplicates.
			mContentView.removeAllViews()
			// sortedWith returns a new sorted list, so the caller's list keeps its own order.
			items?.sortedWith(Comparators.SNO_CPT_ASC)?.forEach {
				addItemView(it)
			}
		}
	}

	private fun addItemView(item: TagDisplayItem) {
		// The same values serve as padding and margins. Only the right margin is set, so chips in
		// a row sit 8dp apart, and rows are 6dp apart (3dp below plus 3dp above).
		val verticalMargin = dip(3)
		val horizontalMargin = dip(8)

		val itemView = AppCompatTextView(context)
		itemView.setTextSize(12F)
		itemView.setBackgroundResource(R.drawable.bg_half_circle_theme)
		itemView.setPadding(horizontalMargin, verticalMargin, horizontalMargin, verticalMargin)
		val lp = FlowLayout.LayoutParams(FlowLayout.LayoutParams.WRAP_CONTENT, FlowLayout.LayoutParams.WRAP_CONTENT)
		lp.bottomMargin = verticalMargin
		lp.topMargin = verticalMargin
		lp.rightMargin = horizontalMargin

		itemView.text = item.Title
		try {
			if (item.BackgroundColor.isNullOrEmpty()) {
				ViewCompat.setBackgroundTintList(itemView, mDefaultItemBgTint)
			} else {
				// The stored color has no leading '#', so "FF0000" becomes "#FF0000". An invalid
				// string makes parseColor throw, and the catch falls back to the default tint.
				val c = Color.parseColor("#${item.BackgroundColor}")
				ViewCompat.setBackgroundTintList(itemView, ColorStateList.valueOf(c))
			}
		} catch (e: Exception) {
			e.printStackTrace()
			ViewCompat.setBackgroundTintList(itemView, mDefaultItemBgTint)
		}
		try {
			if (item.FontColor.isNullOrEmpty()) {
				itemView.setTextColor(mDefaultItemTextColor)
			} else {
				itemView.setTextColor(Color.parseColor("#${item.FontColor}"))
			}
		} catch (e: Exception) {
			e.printStackTrace()
			itemView.setTextColor(mDefaultItemTextColor)
		}

		// The item is kept as the tag so that onItemViewClick can get it back without a separate
		// lookup.
		itemView.tag = item
		itemView.setOnClickListener { onItemViewClick(it) }
		mContentView.addView(itemView, lp)
	}

	private fun onItemViewClick(v: View?) {
		val ctx = context
		try {
			// A view without a TagDisplayItem tag ends the click silently.
			val data = v?.getTag() as? TagDisplayItem ?: return
			// An item with no Action does nothing when tapped.
			if (!data.Action.isNullOrEmpty()) {
				FrameApp.instance().uxDelegate.onLinkTextUrlClick(ctx, data.Action)
			}
		} catch (e: Exception) {
			e.printStackTrace()
			e.showExceptionMsg(ctx)
		}
	}

}
