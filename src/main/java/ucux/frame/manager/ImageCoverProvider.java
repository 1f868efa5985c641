/*
 * Runs a chain of external apps: showDialog starts the camera or the album picker, and
 * onActivityResult passes the returned picture to crop, which starts the system cropper on a new
 * cache file. When the cropper returns, the listener gets the result. mCaptureUri and mCropUri
 * carry state between these steps, so the same instance must receive the results that its own
 * requests started.
 */
package ucux.frame.manager;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.FragmentManager;

import java.io.File;

import ms.view.alert.ActionSheet;
import ucux.frame.util.AppUtil;

/**
 * Gets a cover picture from the camera or the albums, cropped to an aspect ratio and size. The
 * activity forwards its results for REQUEST_CAPTURE, REQUEST_ALBUMS and REQUEST_CROP to
 * onActivityResult; the listener gets the cropped picture's Uri (or its Bitmap when returnData).
 */
public class ImageCoverProvider {

    public interface OnImageProvideListener {
        void onImageProvideBack(Uri uri);

        void onImageProvideBack(Bitmap bitmap);
    }

    /**
     * The hosting activity must not use these codes for its own requests, because onActivityResult
     * acts on any of them.
     */
    public static final int REQUEST_CAPTURE = 0x0C01;
    public static final int REQUEST_ALBUMS = 0x0C02;
    public static final int REQUEST_CROP = 0x0C03;

    private final Activity mActivity;
    private final FragmentManager mFragmentManager;
    private final OnImageProvideListener mListener;
    private final int mAspectX;
    private final int mAspectY;
    private final int mOutputX;
    private final int mOutputY;
    /**
     * Asks the cropper to also return the picture as a bitmap in the result.
     */
    private final boolean mReturnData;
    /**
     * Set by capture and read when REQUEST_CAPTURE returns.
     */
    private Uri mCaptureUri;
    /**
     * Set by crop and reported when REQUEST_CROP returns without a bitmap.
     */
    private Uri mCropUri;

    public ImageCoverProvider(Activity activity, FragmentManager fragmentManager, OnImageProvideListener listener,
                              int aspectX, int aspectY, int outputX, int outputY, boolean returnData) {
        mActivity = activity;
        mFragmentManager = fragmentManager;
        mListener = listener;
        mAspectX = aspectX;
        mAspectY = aspectY;
        mOutputX = outputX;
        mOutputY = outputY;
        mReturnData = returnData;
    }

    /** Asks where the picture comes from: the camera or the albums. */
    public void showDialog() {
        ActionSheet.createBuilder(mActivity, mFragmentManager)
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("拍照", "从相册选择")
                .setListener(new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
                    }

                    @Override
                    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                        // Index 0 is the first listed button, the camera; every other index opens
                        // the albums.
                        if (index == 0) {
                            capture();
                        } else {
                            pickFromAlbums();
                        }
                    }
                })
                .show();
    }

    private void capture() {
        // Inserts an empty row in the shared image store so that the camera writes its photo
        // there. If the insert gives null, the camera runs without an output, mCaptureUri stays
        // null, and the later crop does nothing.
        mCaptureUri = mActivity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new ContentValues());
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (mCaptureUri != null) intent.putExtra(MediaStore.EXTRA_OUTPUT, mCaptureUri);
        start(intent, REQUEST_CAPTURE);
    }

    private void pickFromAlbums() {
        start(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_ALBUMS);
    }

    private void start(Intent intent, int requestCode) {
        // Without this check, startActivityForResult would throw ActivityNotFoundException when no
        // app handles the intent.
        if (intent.resolveActivity(mActivity.getPackageManager()) == null) {
            AppUtil.showToast(mActivity, "没有可用的应用。");
            return;
        }
        mActivity.startActivityForResult(intent, requestCode);
    }

    private void crop(Uri source) {
        // A null source, from a failed insert or an album result without data, ends quietly and
        // the listener is not called.
        if (source == null) return;
        // getExternalCacheDir returns null when external storage is unavailable; the internal
        // cache is used in that case.
        File dir = mActivity.getExternalCacheDir() != null ? mActivity.getExternalCacheDir() : mActivity.getCacheDir();
        // The timestamp gives each crop its own file, so an earlier result is not overwritten.
        mCropUri = Uri.fromFile(new File(dir, "cover_crop_" + System.currentTimeMillis() + ".jpg"));
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(source, "image/*");
        // Lets the cropper read the source when it is a content Uri owned by another app.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", mAspectX);
        intent.putExtra("aspectY", mAspectY);
        intent.putExtra("outputX", mOutputX);
        intent.putExtra("outputY", mOutputY);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", mReturnData);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mCropUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        if (intent.resolveActivity(mActivity.getPackageManager()) == null) {
            // No cropper on the device: the picture is used as it is.
            mListener.onImageProvideBack(source);
            return;
        }
        mActivity.startActivityForResult(intent, REQUEST_CROP);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored and the listener is not called.
        if (resultCode != Activity.RESULT_OK) return;
        switch (requestCode) {
            case REQUEST_CAPTURE:
                crop(mCaptureUri);
                break;
            case REQUEST_ALBUMS:
                // An album pick returns the chosen picture's Uri as the result data.
                crop(data == null ? null : data.getData());
                break;
            case REQUEST_CROP:
                // The "data" extra holds a bitmap only when the cropper chose to return one.
                Bitmap bitmap = data == null ? null : (Bitmap) data.getParcelableExtra("data");
                // With returnData set but no bitmap returned, the crop file's Uri is reported
                // instead; without returnData the Uri is always reported.
                if (mReturnData && bitmap != null) {
                    mListener.onImageProvideBack(bitmap);
                } else {
                    mListener.onImageProvideBack(mCropUri);
                }
                break;
        }
    }
}
