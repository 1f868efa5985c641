// Stand-in for Qiniu PLDroidMediaStreaming's StreamingProfile (the vendor SDK is not served): the
// address to push to and the encoding size and quality.
package com.qiniu.pili.droid.streaming;

import java.net.URI;
import java.net.URISyntaxException;

public class StreamingProfile {
    public static final int VIDEO_ENCODING_HEIGHT_480 = 1;

    public static final int VIDEO_QUALITY_LOW1 = 0;
    public static final int VIDEO_QUALITY_MEDIUM1 = 10;
    public static final int VIDEO_QUALITY_HIGH1 = 20;

    private URI mPublishUrl;
    private int mEncodingSizeLevel = VIDEO_ENCODING_HEIGHT_480;
    private int mVideoQuality = VIDEO_QUALITY_MEDIUM1;

    public StreamingProfile setPublishUrl(String url) throws URISyntaxException {
        mPublishUrl = new URI(url);
        return this;
    }

    public URI getPublishUrl() {
        return mPublishUrl;
    }

    public StreamingProfile setEncodingSizeLevel(int level) {
        mEncodingSizeLevel = level;
        return this;
    }

    public StreamingProfile setVideoQuality(int quality) {
        mVideoQuality = quality;
        return this;
    }
}
