package com.ralridor.susuan.student.bean;

import com.netease.nim.uikit.common.util.string.MD5;

/**
 * Hashes for what is sent to the server (passwords).
 */
public class Encryption {

    /**
     * MD5 of the UTF-8 bytes as 32 lowercase hex digits, as the rest of the app hashes.
     */
    public static String md5(String text) {
        return MD5.getStringMD5(text);
    }
}
