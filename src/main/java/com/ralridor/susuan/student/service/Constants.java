/*
 * Shared constants for the asset folder, login mode, server port and preference keys, used by
 * BaseActivity and HttpServer.
 */
package com.ralridor.susuan.student.service;

public class Constants {

    public static final String FILE_NAME = "nugou";
    public static final int WXLOGIN = 1;
    public static final int OTHERLOGIN = 2; //其它登录

    /**
     * Fixed at compile time to OTHERLOGIN, whose value is 2.
     */
    public static final int LOGINTYPE = OTHERLOGIN;  // 登录方式，WXLOGIN为微信登录.OTHERLOGIN为其它登录
    /**
     * Port the embedded HttpServer listens on, passed in by BaseActivity.startServer.
     */
    public static final int PORT = 8080;
    public static final String SP_OPENID = "oppenid";
    public static final String SP_ACCESS_TOKEN= "access_token";
    public static final String SP_JS_DATA = "js_data";
    public static final String SPNAME = "config";

    public static final String INTERFACENAME = "YiZhuan";

    public static final String LOGIN_URL = "http://server.example:17017/login";

    /**
     * Mutable flag, the only non-final member, defaulting to false.
     */
    public static  boolean isNetConnect=false;

}
