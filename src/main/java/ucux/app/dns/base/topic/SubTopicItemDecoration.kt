/*
 * Draws gray separators under the items of a RecyclerView: a one-pixel line under most items and a
 * band margin_view tall under the item at specialPosition. getItemOffsets reserves exactly that
 * space under each item, and onDraw paints the divider color into it. Both methods compare adapter
 * positions, so a change to one height must be made in both places.
 */
package ucux.app.dns.base.topic

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.support.v7.widget.RecyclerView
import android.view.View
import halo.stdlib.kotlin.util.orDefault
import ucux.app.R

class SubTopicItemDecoration(ctx: Context, val specialPosition: Int = 0) : RecyclerView.ItemDecoration() {

    val groupMargin: Int
    /**
     * Read once; the single drawable is re-bounded for every divider drawn.
     */
    val color = ctx.resources.getColor(R.color.divider_gray)
    val dividerDrawable = ColorDrawable(color)

    init {
        val res = ctx.resources
        groupMargin = res.getDimensionPixelSize(R.dimen.margin_view)
    }


    override fun onDraw(c: Canvas?, parent: RecyclerView?, state: RecyclerView.State?) {
        if (parent == null) {
            return
        }
        // Dividers span the width between the parent's left and right padding.
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight
        val childCount = parent.childCount
        for (i in 0..childCount - 1) {
            val child = parent.getChildAt(i)
            val params = child.layoutParams as RecyclerView.LayoutParams

            // Starts just below the child's bottom margin, where the offset from getItemOffsets
            // begins.
            val top = child.bottom + params.bottomMargin
            // Compares the adapter position, as getItemOffsets does, not the index among attached
            // children.
            if (parent.getChildAdapterPosition(child) == specialPosition) {
                // With margin_view at 16 pixels and a child ending at 200 with no margin, the band
                // fills 200 to 216.
                val bottom = top + groupMargin
                dividerDrawable.setBounds(left, top, right, bottom)
                dividerDrawable.draw(c)
            } else {
                // Most items get a one-pixel line, matching the one-pixel bottom offset.
                val bottom = top + 1
                dividerDrawable.setBounds(left, top, right, bottom)
                dividerDrawable.draw(c)
            }
        }
    }


    override fun getItemOffsets(outRect: Rect?, view: View?, parent: RecyclerView?, state: RecyclerView.State?) {
        // When parent is null, orDefault supplies -1, which matches only a specialPosition of -1.
        val position = orDefault(parent?.getChildAdapterPosition(view),-1)
        outRect?.let {
            // Only the bottom gets space; the other sides are set to zero.
            it.left = 0
            it.right = 0
            it.top = 0
            it.bottom = 0
            if (position == specialPosition) {
                it.bottom = groupMargin
            } else {
                it.bottom = 1
            }
        }
    }
}
