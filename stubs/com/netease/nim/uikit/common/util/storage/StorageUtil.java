/*
 * Stand-in for the NetEase NIM UIKit module (com.netease.nim.uikit), which no Maven registry
 * serves: where files go on external storage (<external storage>/nim/<type folder>/<name>).
 */
package com.netease.nim.uikit.common.util.storage;

import android.os.Environment;

import java.io.File;

public class StorageUtil {

    public static boolean isExternalStorageExist() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** The path to write fileName of that type to; its folder may not exist yet. */
    public static String getWritePath(String fileName, StorageType fileType) {
        File dir = new File(Environment.getExternalStorageDirectory(), "nim/" + fileType.getStoragePath());
        return new File(dir, fileName).getAbsolutePath();
    }
}
