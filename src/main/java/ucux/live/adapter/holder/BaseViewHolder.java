package ucux.live.adapter.holder;

import android.widget.ImageView;

import ucux.core.integration.imageloader.ImageLoader;

/**
 * Base of the list holders: keeps the item the holder shows and loads its pictures.
 */
public class BaseViewHolder {
    protected Object mDataTag;

    public void setDataTag(Object data) {
        mDataTag = data;
    }

    protected void loadImage(ImageView iv, String url, int defaultResId) {
        ImageLoader.load(url, iv, defaultResId);
    }
}
