// Stand-in for Qiniu PLDroidMediaStreaming's AVCodecType (the vendor SDK is not served).
package com.qiniu.pili.droid.streaming;

public enum AVCodecType {
    SW_VIDEO_WITH_SW_AUDIO_CODEC
}
