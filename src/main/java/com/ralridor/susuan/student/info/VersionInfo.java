/*
 * Describes the newest Android release: whether updating is forced, where to download it and its
 * version code, each stored and returned unchanged by its accessor.
 */
package com.ralridor.susuan.student.info;

/**
 * Class:版本信息类
 */
public class VersionInfo {
    /*安卓版本是否需要强制更新*/
    private boolean androidNeedForceUpdate;
    /*安卓新版本下载链接*/
    private String androidDownloadUrl;
    /*安卓最新版本版本号*/
    private int androidLatestVersionCode;

    public boolean isAndroidNeedForceUpdate() {
        return androidNeedForceUpdate;
    }

    public void setAndroidNeedForceUpdate(boolean androidNeedForceUpdate) {
        this.androidNeedForceUpdate = androidNeedForceUpdate;
    }

    public String getAndroidDownloadUrl() {
        return androidDownloadUrl;
    }

    public void setAndroidDownloadUrl(String androidDownloadUrl) {
        this.androidDownloadUrl = androidDownloadUrl;
    }

    /**
     * Unset, this reads 0 and the force flag reads false; any comparison with the installed
     * version code happens outside this class.
     */
    public int getAndroidLatestVersionCode() {
        return androidLatestVersionCode;
    }

    public void setAndroidLatestVersionCode(int androidLatestVersionCode) {
        this.androidLatestVersionCode = androidLatestVersionCode;
    }
}
