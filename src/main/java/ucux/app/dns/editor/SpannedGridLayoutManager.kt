/*
 * place runs a first-fit scan over a growing table of taken cells. Both onMeasure and
 * onLayoutChildren call it, so measure and layout agree on positions as long as the lookup returns
 * the same spans in both passes. Layout scraps every view, then sizes each child exactly to its
 * spanned cells minus margins and puts it at the padding plus its cell offset.
 */
package ucux.app.dns.editor

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup

/**
 * Lays items on a grid of `columns` square-ish cells (width / height = cellAspectRatio); each item
 * covers the cells its SpanInfo asks for and takes the first free place, row by row. All items
 * are laid out at once (there is no scrolling): with fullExpand the view is as tall as the grid,
 * otherwise the height the parent allows.
 */
class SpannedGridLayoutManager(private val spanLookup: GridSpanLookup,
                               private val columns: Int,
                               private val cellAspectRatio: Float,
                               private val fullExpand: Boolean) : RecyclerView.LayoutManager() {

    interface GridSpanLookup {
        fun getSpanInfo(position: Int): SpanInfo
    }

    class SpanInfo(val columnSpan: Int, val rowSpan: Int)

    /** (row, column) of each item, and the number of rows used. */
    private fun place(count: Int): Pair<List<IntArray>, Int> {
        /**
         * Holds one BooleanArray per grid row; a row is added only when an item reaches it.
         */
        val taken = ArrayList<BooleanArray>()
        val cells = ArrayList<IntArray>(count)
        var rows = 0
        fun free(r: Int, c: Int, span: SpanInfo): Boolean {
            for (i in r until r + span.rowSpan) for (j in c until c + span.columnSpan)
                // Rows past the end of the table count as free, so an item can always extend the
                // grid downward.
                if (i < taken.size && taken[i][j]) return false
            return true
        }
        for (pos in 0 until count) {
            val s = spanLookup.getSpanInfo(pos)
            // The column span is clamped to 1..columns so the scan can always fit it; a row span
            // below 1 becomes 1.
            val span = SpanInfo(s.columnSpan.coerceIn(1, columns), s.rowSpan.coerceAtLeast(1))
            var r = 0
            var c = 0
            while (!free(r, c, span)) {
                // Steps right until the span would cross the last column, then wraps to the next
                // row. Example: with 3 columns, a 2-wide item tries c = 0 and c = 1, then moves to
                // row r+1.
                if (++c > columns - span.columnSpan) { c = 0; r++ }
            }
            while (taken.size < r + span.rowSpan) taken.add(BooleanArray(columns))
            for (i in r until r + span.rowSpan) for (j in c until c + span.columnSpan) taken[i][j] = true
            cells.add(intArrayOf(r, c))
            // rows is the lowest bottom edge reached by any item.
            rows = maxOf(rows, r + span.rowSpan)
        }
        return cells to rows
    }

    /**
     * Example: width 320 with 10 px padding on each side and 3 columns gives cells 100 wide.
     */
    private fun cellWidth(width: Int) = (width - paddingLeft - paddingRight).toFloat() / columns

    override fun generateDefaultLayoutParams() =
            RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    /**
     * Turned off because onMeasure computes the size itself from the grid.
     */
    override fun isAutoMeasureEnabled() = false

    override fun onMeasure(recycler: RecyclerView.Recycler, state: RecyclerView.State, widthSpec: Int, heightSpec: Int) {
        val width = View.MeasureSpec.getSize(widthSpec)
        val rows = place(state.itemCount).second
        // Example: 2 rows of 100-wide cells at ratio 0.5 need 400 px, plus the vertical padding.
        val content = (rows * cellWidth(width) / cellAspectRatio).toInt() + paddingTop + paddingBottom
        // chooseSize returns the exact size for an EXACTLY spec and caps the content height for an
        // AT_MOST spec.
        val height = if (fullExpand || View.MeasureSpec.getMode(heightSpec) == View.MeasureSpec.UNSPECIFIED) content
        else RecyclerView.LayoutManager.chooseSize(heightSpec, content, minimumHeight)
        setMeasuredDimension(width, height)
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        // Every view is scrapped and added again, since each pass places all items.
        detachAndScrapAttachedViews(recycler)
        val count = state.itemCount
        if (count == 0) return
        val cellW = cellWidth(width)
        val cellH = cellW / cellAspectRatio
        val cells = place(count).first
        for (pos in 0 until count) {
            val span = spanLookup.getSpanInfo(pos)
            val view = recycler.getViewForPosition(pos)
            addView(view)
            val lp = view.layoutParams as RecyclerView.LayoutParams
            // Each child covers its spanned cells less its margins, truncated to whole pixels.
            val w = (minOf(span.columnSpan, columns) * cellW).toInt() - lp.leftMargin - lp.rightMargin
            val h = (span.rowSpan * cellH).toInt() - lp.topMargin - lp.bottomMargin
            view.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY))
            // Left and top come from the cell chosen by place, scaled by the cell size, plus
            // padding and margin.
            val left = paddingLeft + (cells[pos][1] * cellW).toInt() + lp.leftMargin
            val top = paddingTop + (cells[pos][0] * cellH).toInt() + lp.topMargin
            layoutDecorated(view, left, top, left + w, top + h)
        }
    }
}
