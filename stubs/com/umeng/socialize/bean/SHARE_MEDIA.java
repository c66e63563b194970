/*
 * Stand-in for the UMeng share SDK (com.umeng.socialize), which no Maven registry serves: the
 * platforms to sign in with or share to.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ, QZONE, WEIXIN, WEIXIN_CIRCLE, WEIXIN_FAVORITE, SINA
}
