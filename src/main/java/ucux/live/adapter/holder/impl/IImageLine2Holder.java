/*
 * Data for a row with an image and two lines of text: a cover URL with its fallback drawable, a
 * title and description, and whether to show the arrow.
 */
package ucux.live.adapter.holder.impl;

/**
 * What an ImageLine2Holder row shows.
 */
public interface IImageLine2Holder {
    String getImageLine2HolderCoverUrl();

    int getDefaultImageResourseId();

    String getImageLine2HolderTitle();

    String getImageLine2HolderDesc();

    boolean isShowImageLine2Arrow();
}
