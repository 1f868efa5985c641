package ucux.core.integration.imageloader;

import android.graphics.Bitmap;

/**
 * Told when an image asked for as a bitmap has loaded or failed.
 */
public interface ImageLoaderBitmapListener {
    void onImageFileLoadSuccess(Bitmap bitmap);

    void onImageFileLoadFailed(Exception e);
}
