// Stand-in for the maker's me.tablayout.StyleTabLayout (not served): a row of tabs (icon and text)
// drawn by a SlidingTabStyle; it can follow a ViewPager.
package me.tablayout;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class StyleTabLayout extends LinearLayout {

    public static class Tab {
        final TextView view;
        final StyleTabLayout parent;
        int position;

        Tab(StyleTabLayout parent) {
            this.parent = parent;
            view = new TextView(parent.getContext());
            view.setGravity(Gravity.CENTER);
            int pad = (int) (8 * parent.getResources().getDisplayMetrics().density);
            view.setPadding(pad, pad / 2, pad, pad / 2);
            view.setCompoundDrawablePadding(pad / 2);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select();
                }
            });
        }

        public Tab setIcon(Drawable icon) {
            view.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
            return this;
        }

        public Tab setText(int resId) {
            view.setText(resId);
            return this;
        }

        public Tab setText(CharSequence text) {
            view.setText(text);
            return this;
        }

        public boolean isSelected() {
            return parent.mSelected == position;
        }

        public void select() {
            parent.selectTab(position);
        }
    }

    private final List<Tab> mTabs = new ArrayList<>();
    private int mSelected = -1;
    private SlidingTabStyle mStyle;
    private ViewPager mPager;

    public StyleTabLayout(Context context) {
        this(context, null);
    }

    public StyleTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public Tab newTab() {
        return new Tab(this);
    }

    public void addTab(Tab tab) {
        tab.position = mTabs.size();
        mTabs.add(tab);
        addView(tab.view, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        if (mSelected < 0) mSelected = 0;
        refresh();
    }

    public Tab getTabAt(int index) {
        return index >= 0 && index < mTabs.size() ? mTabs.get(index) : null;
    }

    void selectTab(int position) {
        if (position < 0 || position >= mTabs.size()) return;
        mSelected = position;
        if (mPager != null && mPager.getCurrentItem() != position) mPager.setCurrentItem(position);
        refresh();
    }

    public void setSlidingTabStyle(SlidingTabStyle style) {
        mStyle = style;
        refresh();
    }

    /** One tab per page, titled by the adapter; selecting a tab or a page selects the other. */
    public void setupWithViewPager(ViewPager pager) {
        mPager = pager;
        mTabs.clear();
        removeAllViews();
        mSelected = -1;
        PagerAdapter adapter = pager.getAdapter();
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                addTab(newTab().setText(adapter.getPageTitle(i)));
            }
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        selectTab(pager.getCurrentItem());
    }

    private void refresh() {
        if (mStyle != null) mStyle.updateView();
    }

    List<Tab> tabs() {
        return mTabs;
    }
}
