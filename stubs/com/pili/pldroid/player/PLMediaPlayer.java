// Stand-in for Qiniu PLDroidPlayer's PLMediaPlayer (the vendor SDK is not served): its error codes
// and the listener interfaces of the video views.
package com.pili.pldroid.player;

public class PLMediaPlayer {
    public static final int ERROR_CODE_OPEN_FAILED = -2;
    public static final int MEDIA_INFO_BUFFERING_START = 701;
    public static final int MEDIA_INFO_BUFFERING_END = 702;

    public PLMediaPlayer() {
    }

    public interface OnPreparedListener {
        void onPrepared(PLMediaPlayer mp);
    }

    public interface OnErrorListener {
        boolean onError(PLMediaPlayer mp, int errorCode);
    }

    public interface OnCompletionListener {
        void onCompletion(PLMediaPlayer mp);
    }

    public interface OnInfoListener {
        boolean onInfo(PLMediaPlayer mp, int what, int extra);
    }
}
