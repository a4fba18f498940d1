// Stand-in for Umeng Share (com.umeng.socialize), a share/sign-in service that is not rebuilt: shares "go through" locally, no network.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public interface UMAuthListener {
    /** The action passed to the callbacks of UMShareAPI.getPlatformInfo. */
    int ACTION_GET_PROFILE = 2;

    void onStart(SHARE_MEDIA platform);

    void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data);

    void onError(SHARE_MEDIA platform, int action, Throwable t);

    void onCancel(SHARE_MEDIA platform, int action);
}
