// Stand-in for the maker's ms.view.HeaderGridView (not served): a GridView with full-width header
// rows above its items (as in AOSP's HeaderGridView): each header takes a whole row; the rest of
// that row's cells are empty.
package ms.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

public class HeaderGridView extends GridView {

    private final List<View> mHeaders = new ArrayList<>();
    private HeaderAdapter mAdapter;

    public HeaderGridView(Context context) {
        super(context);
    }

    public HeaderGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeaderGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void addHeaderView(View v) {
        mHeaders.add(v);
        if (mAdapter != null) mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        mAdapter = adapter == null ? null : new HeaderAdapter(adapter);
        super.setAdapter(mAdapter);
    }

    private int columns() {
        int n = getNumColumns();
        return n > 0 ? n : 1;
    }

    /** A header spans the full width of the grid, whatever cell it sits in. */
    private class FullWidthLayout extends FrameLayout {
        FullWidthLayout(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int full = HeaderGridView.this.getMeasuredWidth() - HeaderGridView.this.getPaddingLeft()
                    - HeaderGridView.this.getPaddingRight();
            if (full > 0) widthMeasureSpec = MeasureSpec.makeMeasureSpec(full, MeasureSpec.EXACTLY);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    private class HeaderAdapter extends BaseAdapter {
        private final ListAdapter mInner;

        HeaderAdapter(ListAdapter inner) {
            mInner = inner;
            inner.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            });
        }

        private int headerCells() {
            return mHeaders.size() * columns();
        }

        @Override
        public int getCount() {
            return headerCells() + mInner.getCount();
        }

        @Override
        public Object getItem(int position) {
            int h = headerCells();
            return position < h ? null : mInner.getItem(position - h);
        }

        @Override
        public long getItemId(int position) {
            int h = headerCells();
            return position < h ? -1 : mInner.getItemId(position - h);
        }

        @Override
        public boolean isEnabled(int position) {
            int h = headerCells();
            return position >= h && mInner.isEnabled(position - h);
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public int getViewTypeCount() {
            return mInner.getViewTypeCount() + 2;
        }

        @Override
        public int getItemViewType(int position) {
            int h = headerCells();
            if (position < h) {
                return position % columns() == 0 ? IGNORE_ITEM_VIEW_TYPE : mInner.getViewTypeCount() + 1;
            }
            return mInner.getItemViewType(position - h);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int h = headerCells();
            if (position < h) {
                int cols = columns();
                if (position % cols == 0) {
                    View header = mHeaders.get(position / cols);
                    if (header.getParent() instanceof FullWidthLayout) {
                        return (View) header.getParent();
                    }
                    if (header.getParent() instanceof ViewGroup) {
                        ((ViewGroup) header.getParent()).removeView(header);
                    }
                    FullWidthLayout holder = new FullWidthLayout(parent.getContext());
                    holder.addView(header);
                    return holder;
                }
                View empty = convertView != null ? convertView : new View(parent.getContext());
                View header = mHeaders.get(position / cols);
                empty.setMinimumHeight(header.getHeight());
                empty.setVisibility(View.INVISIBLE);
                return empty;
            }
            return mInner.getView(position - h, convertView, parent);
        }
    }
}
