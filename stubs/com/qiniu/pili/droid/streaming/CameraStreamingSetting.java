// Stand-in for Qiniu PLDroidMediaStreaming's CameraStreamingSetting (the vendor SDK is not
// served): which camera the push uses, and whether the device has it.
package com.qiniu.pili.droid.streaming;

import android.hardware.Camera;

public class CameraStreamingSetting {

    public enum CAMERA_FACING_ID {
        CAMERA_FACING_BACK,
        CAMERA_FACING_FRONT
    }

    private CAMERA_FACING_ID mFacingId = CAMERA_FACING_ID.CAMERA_FACING_BACK;

    /** Asks the device's cameras. */
    public static boolean hasCameraFacing(CAMERA_FACING_ID id) {
        int want = id == CAMERA_FACING_ID.CAMERA_FACING_FRONT
                ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == want)
                return true;
        }
        return false;
    }

    public CameraStreamingSetting setCameraFacingId(CAMERA_FACING_ID id) {
        mFacingId = id;
        return this;
    }

    public CAMERA_FACING_ID getCameraFacingId() {
        return mFacingId;
    }
}
