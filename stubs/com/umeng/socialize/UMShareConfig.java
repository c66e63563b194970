/*
 * Stand-in for the UMeng share SDK (com.umeng.socialize), which no Maven registry serves: the
 * sign-in options given to UMShareAPI.setShareConfig.
 */
package com.umeng.socialize;

public class UMShareConfig {

    boolean needAuthOnGetUserInfo;

    /** Whether getPlatformInfo signs in again each time. */
    public UMShareConfig isNeedAuthOnGetUserInfo(boolean need) {
        needAuthOnGetUserInfo = need;
        return this;
    }
}
