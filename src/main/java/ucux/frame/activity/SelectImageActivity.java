/*
 * Builds one list of ImageItems and lets the user tick up to mMaxCount of them. loadImages fills
 * mImages from the media store and the earlier selection, and fills mSelected with the same
 * objects, so each item's isSelected flag and its presence in mSelected change together in both
 * loadImages and toggle. The grid adapter draws from mImages, toggle updates both and redraws, and
 * finishWithSelection returns the chosen items with the caller's view id.
 */
package ucux.frame.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import ucux.core.integration.imageloader.v2.ImageLoader;
import ucux.frame.R;
import ucux.frame.activity.base.BaseActivityWithSkin;
import ucux.frame.bean.ImageItem;
import ucux.frame.util.AppUtil;

/**
 * The image picker: the device's images in a grid, up to a maximum count, those chosen before
 * already ticked. "完成" returns RESULT_OK with the chosen ImageItems (EXTRA_DATA) and the id of the
 * view that asked (EXTRA_VIEW_ID).
 */
public class SelectImageActivity extends BaseActivityWithSkin {

    public static final String EXTRA_DATA = "extra_data";
    public static final String EXTRA_VIEW_ID = "extra_view_id";
    public static final String EXTRA_MAX_COUNT = "extra_max_count";

    private final ArrayList<ImageItem> mImages = new ArrayList<>();
    private final ArrayList<ImageItem> mSelected = new ArrayList<>();
    private int mMaxCount;
    /**
     * Not used here beyond being returned unchanged, so the caller can tell which of its views
     * asked.
     */
    private int mViewId;
    private TextView mDone;
    private BaseAdapter mAdapter;

    public static Intent newIntent(Context ctx, int viewId, int maxCount, ArrayList<ImageItem> selected) {
        Intent intent = new Intent(ctx, SelectImageActivity.class);
        intent.putExtra(EXTRA_VIEW_ID, viewId);
        intent.putExtra(EXTRA_MAX_COUNT, maxCount);
        if (selected != null) intent.putExtra(EXTRA_DATA, selected);
        return intent;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_select_image);
            applyThemeColorStatusBar();
            mViewId = getIntent().getIntExtra(EXTRA_VIEW_ID, 0);
            // A missing, zero or negative count becomes 1.
            mMaxCount = Math.max(1, getIntent().getIntExtra(EXTRA_MAX_COUNT, 1));
            // Null when newIntent was given no earlier selection.
            ArrayList<ImageItem> before = (ArrayList<ImageItem>) getIntent().getSerializableExtra(EXTRA_DATA);
            ((TextView) findViewById(R.id.navTitle)).setText("选择图片");
            findViewById(R.id.navBack).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Back returns RESULT_CANCELED with no data, dropping any ticks made here.
                    setResult(RESULT_CANCELED);
                    finish();
                }
            });
            mDone = (TextView) findViewById(R.id.navMore);
            mDone.setVisibility(View.VISIBLE);
            mDone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finishWithSelection();
                }
            });
            // Runs before the adapter is attached, so the grid's first draw already holds the
            // whole list.
            loadImages(before);
            GridView grid = (GridView) findViewById(R.id.image_grid);
            grid.setEmptyView(findViewById(R.id.image_empty));
            mAdapter = new ImageAdapter();
            grid.setAdapter(mAdapter);
            grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    toggle(mImages.get(position));
                }
            });
            updateDone();
        } catch (Exception e) {
            AppUtil.onActivityLoadError(this, e);
        }
    }

    /** The device's images, newest first, then any chosen before that are not among them. */
    private void loadImages(ArrayList<ImageItem> before) {
        // Only the DATA column is asked for, so column 0 below is the file path.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        // A null cursor leaves the device list empty; the earlier selection is still added below.
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    mImages.add(new ImageItem(cursor.getString(0)));
                }
            } finally {
                cursor.close();
            }
        }
        if (before == null) return;
        for (ImageItem old : before) {
            // Matched by path; an earlier path the store no longer lists is appended after the
            // device images.
            ImageItem item = find(old.imagePath);
            if (item == null) {
                item = new ImageItem(old.imagePath);
                mImages.add(item);
            }
            // The cap holds here too: five earlier items with a maximum of 3 tick the first three
            // and leave the other two listed but unticked.
            if (mSelected.size() < mMaxCount) {
                item.isSelected = true;
                mSelected.add(item);
            }
        }
    }

    private ImageItem find(String path) {
        for (ImageItem item : mImages) {
            // Items with a null path never match, and a null path finds nothing.
            if (item.imagePath != null && item.imagePath.equals(path)) return item;
        }
        return null;
    }

    private void toggle(ImageItem item) {
        // Unticking is always allowed; ticking past the cap shows a toast and changes nothing.
        if (item.isSelected) {
            item.isSelected = false;
            mSelected.remove(item);
        } else if (mSelected.size() >= mMaxCount) {
            AppUtil.showToast(this, "最多只能选择" + mMaxCount + "张图片");
            return;
        } else {
            item.isSelected = true;
            mSelected.add(item);
        }
        // Redraws every visible cell so the overlay follows the new flags.
        mAdapter.notifyDataSetChanged();
        updateDone();
    }

    private void updateDone() {
        mDone.setText("完成(" + mSelected.size() + "/" + mMaxCount + ")");
    }

    private void finishWithSelection() {
        Intent data = new Intent();
        // Items come back in mSelected order: kept earlier items first, then new ticks in the
        // order they were made.
        data.putExtra(EXTRA_DATA, new ArrayList<>(mSelected));
        data.putExtra(EXTRA_VIEW_ID, mViewId);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    private class ImageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mImages.size();
        }

        @Override
        public Object getItem(int position) {
            return mImages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled cell is always a FrameLayout built below, with the image at child 0 and
            // the selection overlay at child 1.
            FrameLayout cell = (FrameLayout) convertView;
            if (cell == null) {
                cell = new FrameLayout(parent.getContext());
                // Cell height is a third of the grid's width, or WRAP_CONTENT before the grid has
                // been laid out; a recycled cell keeps the height it was built with.
                int size = parent.getWidth() > 0 ? parent.getWidth() / 3 : ViewGroup.LayoutParams.WRAP_CONTENT;
                cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
                ImageView iv = new ImageView(parent.getContext());
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                cell.addView(iv, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                View mark = new View(parent.getContext());
                mark.setBackgroundColor(0x661E88E5);
                cell.addView(mark, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            }
            ImageItem item = mImages.get(position);
            // Loaded on every bind because recycled cells carry another item's image.
            ImageLoader.INSTANCE.load((ImageView) cell.getChildAt(0), item.imagePath);
            cell.getChildAt(1).setVisibility(item.isSelected ? View.VISIBLE : View.GONE);
            return cell;
        }
    }
}
