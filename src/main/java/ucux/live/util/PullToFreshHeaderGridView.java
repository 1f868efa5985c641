/*
 * A pull-to-refresh wrapper whose refreshable view is a HeaderGridView, set up as two stretched
 * columns with equal spacing and padding on every side.
 */
package ucux.live.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;

import ms.view.HeaderGridView;

/**
 * A pull-to-refresh two-column grid with header rows, for the course grids.
 */
public class PullToFreshHeaderGridView extends PullToRefreshAdapterViewBase<HeaderGridView> {

    public PullToFreshHeaderGridView(Context context) {
        super(context);
    }

    public PullToFreshHeaderGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected HeaderGridView createRefreshableView(Context context, AttributeSet attrs) {
        HeaderGridView grid = new HeaderGridView(context, attrs);
        // Converts 8dp to pixels, rounding to nearest: density 2.0 gives 16.5, truncated to 16;
        // density 1.5 gives 12.5, truncated to 12.
        int space = (int) (8 * context.getResources().getDisplayMetrics().density + 0.5f);
        grid.setNumColumns(2);
        grid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        grid.setHorizontalSpacing(space);
        grid.setVerticalSpacing(space);
        grid.setPadding(space, space, space, space);
        // Gives the grid the platform list id, so lookups by android.R.id.list find it.
        grid.setId(android.R.id.list);
        return grid;
    }
}
