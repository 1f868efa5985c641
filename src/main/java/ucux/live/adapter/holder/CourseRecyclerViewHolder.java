/*
 * Holds one course card in a RecyclerView: the constructor binds the child views and sizes the
 * cover to half the screen width once, then bindValue fills the views from an ICourseDisplay each
 * time the row is reused.
 */
package ucux.live.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import halo.stdlib.android.util.Util_dimenKt;

import ucux.core.integration.imageloader.ImageLoader;
import ucux.live.R;
import ucux.live.bean.impl.ICourseDisplay;

public class CourseRecyclerViewHolder extends RecyclerView.ViewHolder {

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

    public CourseRecyclerViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        // two columns with three 8dp gaps, cover in 3:2 ratio
        int rw = itemView.getContext().getResources().getDisplayMetrics().widthPixels - Util_dimenKt.dip(itemView.getContext(), 8) * 3;
        // Worked example: a 1080-pixel-wide screen where dip(context, 8) gives 24 pixels leaves
        // 1080 − 72 = 1008, so each column is 504 pixels wide; the int cast truncates any odd
        // pixel.
        rw = (int) (rw / 2.0);
        // Height is two thirds of the width, so 504 becomes 336; the cover keeps this size for
        // every bean because it is set here and not in bindValue.
        int rh = (int) (rw/3.0 * 2.0);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(rw, rh);
        ivCover.setLayoutParams(lp);
    }


    public void bindValue(ICourseDisplay bean){
        ImageLoader.load(bean.getCoverUrl(), ivCover, bean.getConverDefault());
        tvState.setText(bean.getStateText());
        // getStateBgColor must return a color resource id, because getColor resolves it and throws
        // if the id is unknown; a raw ARGB value would not work here.
        tvState.setBackgroundColor(tvState.getResources().getColor(bean.getStateBgColor()));
        tvTitle.setText(bean.getTitleText());
        tvName.setText(bean.getAutorNameText());
        tvTime.setText(bean.getTimeText());
        tvPrice.setText(bean.getPriceText());
    }
}
