// Stand-in for the maker's self.lucio CenterLayout (not served): centres its child at an aspect ratio.
package self.lucio.component.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/** Lays each child out as large as fits at the set width/height ratio, centred. */
public class CenterLayout extends FrameLayout {

    private float mAspectRatio;

    public CenterLayout(Context context) {
        super(context);
    }

    public CenterLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAspectRatio(float ratio) {
        if (ratio != mAspectRatio) {
            mAspectRatio = ratio;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mAspectRatio <= 0) return;
        int w = getMeasuredWidth(), h = getMeasuredHeight();
        if (w == 0 || h == 0) return;
        if ((float) w / h > mAspectRatio) w = (int) (h * mAspectRatio);
        else h = (int) (w / mAspectRatio);
        for (int i = 0; i < getChildCount(); i++)
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
    }

    /**
     * Replaces FrameLayout's own layout: each child is centred in the whole box, and padding,
     * margins and layout_gravity, which FrameLayout would apply, are left out.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int l = (right - left - child.getMeasuredWidth()) / 2;
            int t = (bottom - top - child.getMeasuredHeight()) / 2;
            child.layout(l, t, l + child.getMeasuredWidth(), t + child.getMeasuredHeight());
        }
    }
}
