// Stand-in for Qiniu PLDroidMediaStreaming's StreamingStateChangedListener (the vendor SDK is not
// served).
package com.qiniu.pili.droid.streaming;

public interface StreamingStateChangedListener {
    void onStateChanged(StreamingState state, Object extra);
}
