/*
 * Shows the images of one ScanEntity read from the intent and lets the user delete them one by
 * one. The pager adapter, the title and deleteCurrent all read and change the same mEntity.items
 * list, so a removal is seen by the next adapter built from it; the title is rebuilt from the
 * pager's current item after every page change and deletion.
 */
package ucux.frame.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.simple.eventbus.EventBus;

import ucux.core.integration.imageloader.v2.ImageLoader;
import ucux.frame.R;
import ucux.frame.activity.base.BaseActivityWithSkin;
import ucux.frame.bean.ScanEntity;
import ucux.frame.bean.ScanItem;
import ucux.frame.util.AppUtil;

/**
 * The image viewer: swipes through the entity's images, starting at its first position. When the
 * entity allows it, "删除" removes the shown image and posts its path with the tag IMAGE_DELETE.
 */
public class ImageScanActivity extends BaseActivityWithSkin {

    public static final String EXTRA_DATA = "extra_data";
    public static final String EVENT_IMAGE_DELETE = "IMAGE_DELETE";

    private ScanEntity mEntity;
    private ViewPager mPager;
    private TextView mTitle;

    public static Intent newIntent(Context ctx, ScanEntity entity) {
        Intent intent = new Intent(ctx, ImageScanActivity.class);
        intent.putExtra(EXTRA_DATA, entity);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_image_scan);
            applyThemeColorStatusBar();
            mEntity = (ScanEntity) getIntent().getSerializableExtra(EXTRA_DATA);
            // A missing entity or empty list is thrown into the catch below, which hands the error
            // to AppUtil.onActivityLoadError.
            if (mEntity == null || mEntity.items == null || mEntity.items.isEmpty()) {
                throw new IllegalArgumentException("没有可查看的图片。");
            }
            mTitle = (TextView) findViewById(R.id.navTitle);
            findViewById(R.id.navBack).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            TextView navMore = (TextView) findViewById(R.id.navMore);
            if (mEntity.canDel) {
                navMore.setText("删除");
                navMore.setVisibility(View.VISIBLE);
                navMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteCurrent();
                    }
                });
            } else {
                navMore.setVisibility(View.GONE);
            }
            mPager = (ViewPager) findViewById(R.id.scan_pager);
            mPager.setAdapter(new ScanAdapter());
            mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    updateTitle();
                }
            });
            // Clamps the requested start into the list: firstPosition 7 with 5 images opens image
            // 5 (index 4), and -2 opens the first.
            int first = Math.max(0, Math.min(mEntity.firstPosition, mEntity.items.size() - 1));
            mPager.setCurrentItem(first, false);
            // Needed because onPageSelected does not fire when the pager stays on index 0.
            updateTitle();
        } catch (Exception e) {
            AppUtil.onActivityLoadError(this, e);
        }
    }

    private void updateTitle() {
        // One-based for display: index 2 of 5 images shows "3/5".
        mTitle.setText((mPager.getCurrentItem() + 1) + "/" + mEntity.items.size());
    }

    private void deleteCurrent() {
        int index = mPager.getCurrentItem();
        ScanItem item = mEntity.items.remove(index);
        // Listeners receive the removed item's largeUrl under the IMAGE_DELETE tag, posted before
        // the pager is refreshed or the screen closed.
        EventBus.getDefault().post(item.largeUrl, EVENT_IMAGE_DELETE);
        if (mEntity.items.isEmpty()) {
            finish();
            return;
        }
        // A fresh adapter rebuilds every page; notifyDataSetChanged alone would keep the old
        // pages, since PagerAdapter's default getItemPosition reports them unchanged.
        mPager.setAdapter(new ScanAdapter());
        // Stays at the same index, which now shows the next image; deleting the last of 5 (index
        // 4) moves to index 3.
        mPager.setCurrentItem(Math.min(index, mEntity.items.size() - 1), false);
        updateTitle();
    }

    private class ScanAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mEntity.items.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key is the ImageView returned by instantiateItem.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ScanItem item = mEntity.items.get(position);
            ImageView iv = new ImageView(container.getContext());
            iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // largeUrl is preferred over thumbUrl, and a placeholder of 0 falls back to the
            // loader's default image.
            ImageLoader.INSTANCE.load(iv, item.largeUrl != null ? item.largeUrl : item.thumbUrl,
                    item.placeholder != 0 ? item.placeholder : ImageLoader.INSTANCE.getDEFAULT_IMAGE_RES());
            container.addView(iv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return iv;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
