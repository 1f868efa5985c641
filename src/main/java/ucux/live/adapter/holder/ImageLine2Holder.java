/*
 * Holds an image row with a cover, title, description and optional arrow, either wrapping a view
 * the caller already has or inflating holder_image_line_2 itself, and fills it from any
 * IImageLine2Holder.
 */
package ucux.live.adapter.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ucux.live.R;
import ucux.live.adapter.holder.impl.IImageLine2Holder;

public class ImageLine2Holder extends BaseViewHolder {


    @BindView(R.id.iv_cover)
    public ImageView ivCover;

    @BindView(R.id.tv_desc)
    public TextView tvDesc;

    @BindView(R.id.iv_arrow)
    public ImageView ivArrow;

    @BindView(R.id.tv_title)
    public TextView tvTitle;

    /**
     * Root view of the row, set by both constructors; unlike CourseViewHolder, no tag is put on
     * it.
     */
    public View mView;
    public ImageLine2Holder(View view){
        super();
        ButterKnife.bind(this, view);
        mView = view;
    }

    public ImageLine2Holder(Context context){
        super();
        // Inflated without a parent, so the caller must add mView to a container for it to show.
        mView = LayoutInflater.from(context).inflate(R.layout.holder_image_line_2, null);
        ButterKnife.bind(this, mView);
    }

    public void bindValue(IImageLine2Holder data){
        loadImage(ivCover, data.getImageLine2HolderCoverUrl(), data.getDefaultImageResourseId());
        tvTitle.setText(data.getImageLine2HolderTitle());
        tvDesc.setText(data.getImageLine2HolderDesc());
        if (data.isShowImageLine2Arrow()) {
            ivArrow.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the hidden arrow takes no space in the layout.
            ivArrow.setVisibility(View.GONE);
        }
    }

}
