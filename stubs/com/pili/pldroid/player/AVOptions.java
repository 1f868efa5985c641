// Stand-in for Qiniu PLDroidPlayer's AVOptions (the vendor SDK is not served): the player options.
package com.pili.pldroid.player;

import java.util.HashMap;
import java.util.Map;

public class AVOptions {
    public static final int MEDIA_CODEC_SW_DECODE = 0;
    public static final int MEDIA_CODEC_HW_DECODE = 1;
    public static final int MEDIA_CODEC_AUTO = 2;

    private final Map<String, Integer> mInts = new HashMap<>();

    public void setInteger(String key, int value) {
        mInts.put(key, value);
    }

    public int getInteger(String key, int defaultValue) {
        Integer v = mInts.get(key);
        return v == null ? defaultValue : v;
    }
}
