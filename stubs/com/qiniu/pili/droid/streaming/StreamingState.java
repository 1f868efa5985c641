// Stand-in for Qiniu PLDroidMediaStreaming's StreamingState (the vendor SDK is not served).
package com.qiniu.pili.droid.streaming;

public enum StreamingState {
    PREPARING,
    READY,
    CONNECTING,
    STREAMING,
    SHUTDOWN,
    IOERROR,
    CAMERA_SWITCHED
}
