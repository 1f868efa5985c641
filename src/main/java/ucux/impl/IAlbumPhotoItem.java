package ucux.impl;

import java.util.Date;

/** A photo as the album screens and the image viewer show it. */
public interface IAlbumPhotoItem {

    long getPrimaryId();

    Date getExifDate();

    long getFid();

    int getPraiseCnt();

    int getCommentCnt();

    String getThumbImageUrl();

    String getLargeImageUrl();

    boolean showDetailButton();

    String getImageScanDesc();

    String getImageScanTitle();
}
