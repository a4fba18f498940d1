// Stand-in for PLDroidPlayer (com.pili.pldroid.player), a video renderer that is not rebuilt: nothing is decoded.
package com.pili.pldroid.player;

import java.util.HashMap;
import java.util.Map;

/** Player options by name; the keys are the names the app itself also uses as strings. */
public class AVOptions {
    public static final String KEY_MEDIACODEC = "mediacodec";
    public static final String KEY_LIVE_STREAMING = "live-streaming";
    public static final String KEY_FAST_OPEN = "fast-open";
    public static final String KEY_OPEN_RETRY_TIMES = "open-retry-times";
    public static final String KEY_LOG_LEVEL = "log-level";
    public static final String KEY_PREPARE_TIMEOUT = "timeout";
    public static final String KEY_CACHE_BUFFER_DURATION = "cache-buffer-duration";
    public static final String KEY_MAX_CACHE_BUFFER_DURATION = "max-cache-buffer-duration";
    public static final String KEY_VIDEO_DATA_CALLBACK = "video-data-callback";
    public static final int MEDIA_CODEC_AUTO = 2;

    private final Map<String, Integer> options = new HashMap<>();

    public void setInteger(String key, int value) {
        options.put(key, value);
    }
}
