/*
 * Builds a course grid cell without a RecyclerView: the constructor inflates
 * holder_course_grid_item, binds its views, sizes the cover for a two-column grid and tags the
 * root with this holder, and bindValue later fills it from an ICourseDisplay through the helpers
 * of BaseViewHolder.
 */
package ucux.live.adapter.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import halo.stdlib.android.util.Util_dimenKt;

import ucux.live.R;
import ucux.live.bean.impl.ICourseDisplay;
import ucux.live.biz.CourseBiz;

public class CourseViewHolder extends BaseViewHolder {

    @BindView(R.id.v_iv_cover)
    public ImageView ivCover;

    @BindView(R.id.v_iv_title)
    public TextView tvTitle;

    @BindView(R.id.v_iv_name)
    public TextView tvName;

    @BindView(R.id.v_tv_state)
    public TextView tvState;

    @BindView(R.id.v_tv_time)
    public TextView tvTime;

    @BindView(R.id.v_tv_price)
    public TextView tvPrice;

    /**
     * Root of the inflated cell, which callers add to their own container; its tag points back to
     * this holder.
     */
    public View rootView;
    public CourseViewHolder(Context context) {
        // Inflated with no parent, so the view is not attached anywhere until a caller adds it.
        rootView = LayoutInflater.from(context).inflate(R.layout.holder_course_grid_item, null);
        ButterKnife.bind(this, rootView);
        // two columns with three 8dp gaps, cover in 3:2 ratio
        int rw = context.getResources().getDisplayMetrics().widthPixels - Util_dimenKt.dip(context, 8) * 3;
        // Same sizing as the recycler holder: a 1080-pixel screen with 24-pixel gaps gives (1080 −
        // 72) / 2 = 504 pixels wide and 504 / 3 × 2 = 336 high.
        rw = (int) (rw / 2.0);
        int rh = (int) (rw/3.0 * 2.0);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(rw, rh);
        ivCover.setLayoutParams(lp);
        // The tag lets code that only has rootView get this holder back through getTag.
        rootView.setTag(this);
    }


    public void bindValue(ICourseDisplay bean){
        setDataTag(bean);
        loadImage(ivCover, bean.getCoverUrl(), bean.getConverDefault());
        tvState.setText(bean.getStateText());
        tvState.setBackgroundColor(tvState.getResources().getColor(bean.getStateBgColor()));
        tvTitle.setText(bean.getTitleText());
        tvName.setText(bean.getAutorNameText());
        tvTime.setText(bean.getTimeText());
        double price = bean.getPrice();
        // The bean's price text is shown only when CourseBiz.isChargeCourseByPrice accepts the
        // price; otherwise the fixed free label replaces it, whatever getPriceText would return.
        if (CourseBiz.isChargeCourseByPrice(price)) {
            tvPrice.setText(bean.getPriceText());
        } else {
            tvPrice.setText("免费");
        }
    }
}
