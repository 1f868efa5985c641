/*
 * Maps player error codes to user-facing Chinese messages for three playback cases: recorded
 * video, live streams and monitoring feeds. Each function is a pure lookup, and any code it does
 * not list yields the same unknown-error text.
 */
package ucux.live.biz

/**
 * 直播业务相关
 */
object LiveBiz {

    /**
     * 根据错误码，获取视频播放错误信息
     */
    fun getVideoPlayErrorMsg(errorCode: Int): String {
        // Only this mapping knows -9527; the live and monitor mappings return the unknown-error
        // text for it.
        return when(errorCode) {
            -2 -> "播放失败（OpenFailed）."
            -3 -> "连接失败（IoError），正在重连..."
            -4 -> "拖动失败"
            -2003 -> "编码失败"
            -2008 -> "播放失败（PlayerDestroyed）"
            -9527 -> "播放失败(VERSION_NOT_MATCH)"
            else -> "未知错误."
        }
    }

    /**
     * 根据错误码，获取直播播放错误信息
     */
    fun getLivePlayErrorMsg(errorCode: Int): String {
        // Uses the same codes as the video mapping, but -2 and -3 are worded as the broadcast not
        // having started or the remote side's network failing.
        return when(errorCode) {
            -2 -> "直播还未开始或网络异常."
            -3 -> "直播未开始或对方网络异常（IOError）"
            -4 -> "拖动失败"
            -2003 -> "编码失败"
            -2008 -> "播放失败（PlayerDestroyed）"
            else -> "未知错误."
        }
    }

    fun getMonitorPlayErrorMsg(errorCode: Int): String {
        return when(errorCode) {
            -2 -> "播放失败"
            -3 -> "播放失败（IOError）"
            -4 -> "拖动失败"
            -2003 -> "编码失败"
            -2008 -> "播放失败（PlayerDestroyed）"
            else -> "未知错误."
        }
    }
}
