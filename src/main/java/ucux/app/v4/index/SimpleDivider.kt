package ucux.app.v4.index

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.support.annotation.ColorRes
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.View

/**
 * Draws a thin line of the colour below and to the right of each item of a grid (its height in
 * dp); hideLastDivider leaves the last item without one.
 */
class SimpleDivider(context: Context?, @ColorRes colorRes: Int, dp: Float) : RecyclerView.ItemDecoration() {

    private val paint = Paint()
    private val size: Int
    private var hideLast = false

    init {
        val ctx = context!!
        paint.color = ContextCompat.getColor(ctx, colorRes)
        size = Math.max(1, (dp * ctx.resources.displayMetrics.density).toInt())
    }

    fun hideLastDivider() {
        hideLast = true
    }

    private fun isHidden(parent: RecyclerView, view: View): Boolean {
        if (!hideLast) return false
        val count = parent.adapter?.itemCount ?: 0
        return parent.getChildAdapterPosition(view) == count - 1
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (isHidden(parent, view)) outRect.set(0, 0, 0, 0) else outRect.set(0, 0, size, size)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (isHidden(parent, child) || child.height == 0) continue
            c.drawRect(child.left.toFloat(), child.bottom.toFloat(), (child.right + size).toFloat(),
                    (child.bottom + size).toFloat(), paint)
            c.drawRect(child.right.toFloat(), child.top.toFloat(), (child.right + size).toFloat(),
                    child.bottom.toFloat(), paint)
        }
    }
}
