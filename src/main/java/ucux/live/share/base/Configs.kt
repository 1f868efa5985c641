/*
 * Holds the streaming constants and each user's saved live-push preferences: bitrate type, whether
 * this device pushes, screen orientation and camera facing. Every user gets a separate
 * SharedPreferences file named PrefFileName plus the uid. Enum values are stored as JSON strings
 * with toJson and read back with toObject, while booleans and ints are stored directly. The
 * setters use apply, so the writes finish in the background.
 */
package ucux.live.share.base

import android.content.Context
import android.content.pm.ActivityInfo
import ucux.frame.FrameApp
import ucux.lib.converter.toJson
import ucux.lib.converter.toObject
import com.qiniu.pili.droid.streaming.CameraStreamingSetting
import com.qiniu.pili.droid.streaming.CameraStreamingSetting.CAMERA_FACING_ID

/**
 * 直播参数
 */
object Configs {

    const val ENCODING_LEVEL = 1       //硬编清晰度：标准清晰度

    const val ENCODING_LEVEL_FHD = 3   //硬编清晰度：超高清晰度

    val DefaultAVType = BaseLivePushView.AVType.HD          //默认的清晰度

    const val PLAY_PROGRESS_MAX = 1000

    /**
     * The uid is appended with no separator, so uid 42 uses the file "user_live_pref42".
     */
    const val PrefFileName = "user_live_pref"

    /**
     * 获取用户直播中 默认的码率
     */
    fun getUserLiveAVType(uid: Long): BaseLivePushView.AVType {
        try {
            val value = FrameApp.instance().getSharedPreferences(PrefFileName + uid, Context.MODE_PRIVATE)
                    .getString("live_setting_avtype", DefaultAVType.toJson())

            // A missing key returns the JSON of DefaultAVType, so this branch runs only when an
            // empty string was saved.
            return if (value.isNullOrEmpty()) {
                DefaultAVType
            } else {
                // A null from toObject falls back to SD, not DefaultAVType, while an exception
                // goes to the catch below and returns DefaultAVType.
                value!!.toObject(BaseLivePushView.AVType::class.java)
                        ?: BaseLivePushView.AVType.SD
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return DefaultAVType
        }
    }

    /**
     * 保存用户直播中 默认的码率
     */
    fun saveUserAVType(uid: Long, type: BaseLivePushView.AVType) {
        FrameApp.instance().getSharedPreferences(PrefFileName + uid, Context.MODE_PRIVATE)
                .edit()
                .putString("live_setting_avtype", type.toJson())
                .apply()
    }

    /**
     * Returns true if the user never saved a value.
     */
    fun getIsCurrentDevicePush(uid: Long): Boolean {
        return FrameApp.instance().getSharedPreferences(PrefFileName + uid, Context.MODE_PRIVATE)
                .getBoolean("is_current_device_push", true)
    }

    fun setIsCurrentDevicePush(uid: Long, value: Boolean) {
        FrameApp.instance().getSharedPreferences(PrefFileName + uid, Context.MODE_PRIVATE)
                .edit()
                .putBoolean("is_current_device_push", value)
                .apply()
    }

    /**
     * 获取用户默认的旋转屏幕，默认 ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
     */
    fun getScreenOrientation(uid: Long): Int {
        // Stored as a raw ActivityInfo orientation int and returned without checking.
        return FrameApp.instance().getSharedPreferences(PrefFileName + uid, Context.MODE_PRIVATE)
                .getInt("screenorientation", ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
    }

    /**
     * 保存用户 的旋转屏幕状态
     */
    fun setScreenOrientation(uid: Long, orientation: Int) {
        FrameApp.instance().getSharedPreferences(PrefFileName + uid, Context.MODE_PRIVATE)
                .edit()
                .putInt("screenorientation", orientation)
                .apply()
    }

    /**
     * 用户设置的默认摄像头 默认前置
     */
    fun getUserCameraFacingId(uid: Long): CAMERA_FACING_ID {
        return try {
            // A missing key returns the JSON of FRONT, so a new user gets FRONT without the
            // hardware check; chooseDefaultCameraFacingId runs only for an empty saved string.
            val value = FrameApp.instance().getSharedPreferences(PrefFileName + uid, Context.MODE_PRIVATE)
                    .getString("camera_facing_id", CAMERA_FACING_ID.CAMERA_FACING_FRONT.toJson())

            if (value.isNullOrEmpty()) {
                chooseDefaultCameraFacingId()
            } else {
                // Both a null parse result and an exception fall back to BACK.
                value!!.toObject(CAMERA_FACING_ID::class.java)
                        ?: CAMERA_FACING_ID.CAMERA_FACING_BACK
            }
        } catch (e: Exception) {
            e.printStackTrace()
            CAMERA_FACING_ID.CAMERA_FACING_BACK
        }
    }

    /**
     * 保存用户设置的默认摄像头
     */
    fun saveUserCameraFacingId(uid: Long, fid: CAMERA_FACING_ID) {
        FrameApp.instance().getSharedPreferences(PrefFileName + uid, Context.MODE_PRIVATE)
                .edit()
                .putString("camera_facing_id", fid.toJson())
                .apply()
    }

    //首选前置摄像头
    fun chooseDefaultCameraFacingId(): CAMERA_FACING_ID {
        // Asks the streaming SDK whether the device has a front camera and uses BACK otherwise.
        return if (CameraStreamingSetting.hasCameraFacing(CAMERA_FACING_ID.CAMERA_FACING_FRONT)) {
            CAMERA_FACING_ID.CAMERA_FACING_FRONT
        } else {
            CAMERA_FACING_ID.CAMERA_FACING_BACK
        }
    }
}
