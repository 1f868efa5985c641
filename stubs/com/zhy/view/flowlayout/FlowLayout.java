// Stand-in for hongyang's FlowLayout (com.zhy:flowlayout-lib, not served): children wrap into rows.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/** Places children left to right, starting a new row when one does not fit; wraps its height. */
public class FlowLayout extends ViewGroup {

    /**
     * Spacing is a fixed 6 dp gap between children and between rows, and child margins are
     * ignored, unlike hongyang's FlowLayout, which spaces children by their margins.
     */
    private final int mGap;

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGap = (int) (6 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int avail = width - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, rowH = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            if (c.getVisibility() == GONE) continue;
            measureChild(c, widthMeasureSpec, heightMeasureSpec);
            if (x > 0 && x + c.getMeasuredWidth() > avail) {
                x = 0;
                y += rowH + mGap;
                rowH = 0;
            }
            x += c.getMeasuredWidth() + mGap;
            rowH = Math.max(rowH, c.getMeasuredHeight());
        }
        int height = y + rowH + getPaddingTop() + getPaddingBottom();
        // The width is always the spec's size, even when wrapping, unlike hongyang's FlowLayout,
        // which then takes its widest row plus padding.
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int avail = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, rowH = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            if (c.getVisibility() == GONE) continue;
            if (x > 0 && x + c.getMeasuredWidth() > avail) {
                x = 0;
                y += rowH + mGap;
                rowH = 0;
            }
            int left = getPaddingLeft() + x, top = getPaddingTop() + y;
            c.layout(left, top, left + c.getMeasuredWidth(), top + c.getMeasuredHeight());
            x += c.getMeasuredWidth() + mGap;
            rowH = Math.max(rowH, c.getMeasuredHeight());
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }
}
