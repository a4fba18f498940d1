// Stand-in for Umeng Share (com.umeng.socialize), a share/sign-in service that is not rebuilt: shares "go through" locally, no network.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    QQ,
    QZONE,
    SINA
}
