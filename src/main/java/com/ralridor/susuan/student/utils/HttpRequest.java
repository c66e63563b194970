/*
 * Builds and sends the app's HTTP calls to the backend: each static method makes a fresh parameter
 * map, fills it from its arguments and from stored preferences, and hands it to one OkHttpHelper
 * call together with the caller's listener. Most URLs are MyInterface.URL followed by a path,
 * taken either from a MyInterface constant or from a string literal; getRank and getPkRequest
 * instead take the whole URL from the caller. Almost every method reads the session token from
 * SpUtils under MySpKey.SP_USER_TOKEN_KEY at call time, so it picks up a token saved after an
 * earlier login with no extra setup. The class holds no fields of its own, and each method returns
 * void, so a response reaches the caller only through the OwinResposeListening it passed in.
 */
package com.ralridor.susuan.student.utils;

import com.ralridor.susuan.student.commom.MyInterface;
import com.ralridor.susuan.student.commom.MySpKey;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 网络请求
 */

public class HttpRequest {
    /**
     * 登录操作
     *
     * @param phone
     * @param pwd
     * @param type      三方登录 登录类型(待定)
     * @param openId    openId
     * @param listening
     */
    public static void login(String phone, String pwd, int type, String openId, OwinResposeListening<String> listening) {
        // The URL is plain string concatenation with no separator added, so a path only forms its
        // own segment if MyInterface.URL ends with a slash; the literal paths further down also
        // start without one and rely on this.
        String url = MyInterface.URL + MyInterface.URL_LOGIN;
        // A new HashMap per call means no parameters are shared between requests. HashMap keeps no
        // insertion order, so the order of the put calls below does not set the order in which
        // parameters are sent.
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("password", pwd);
        map.put("loginDeviceType", "2");
        // Appending an empty string turns the int into its decimal text, so a type of 3 is sent as
        // "3".
        map.put("otherLoginType", type + "");
        // The openId is put into the map as given. No qcToken is added, because this request
        // identifies the user by phone and password alone.
        map.put("otherLoginOpenId", openId);
        // Sent with Post rather than Get; whatever comes back, success or failure, is delivered
        // through the listener, since this method returns nothing.
        OkHttpHelper.Post(url, map, listening);
    }

    /**
     * 获取用户信息
     *
     * @param qcToken
     * @param listening
     */
    public static void getInfo(String qcToken, OwinResposeListening<String> listening) {
        String url = MyInterface.URL + MyInterface.URL_SEARCH_USER_INFO;
        Map<String, String> map = new HashMap<>();
        // The token here is an argument rather than read from preferences, so the caller can query
        // a token that has not been saved to SpUtils yet.
        map.put("qcToken", qcToken);
        // Sent as a Get, with qcToken as the only parameter.
        OkHttpHelper.Get(url, map, listening);
    }

    /**
     * 经验等级规则查询
     */
    public static void levelRules(boolean flush, OwinResposeListening<String> listening) {
        // This path is a string literal rather than a MyInterface constant, so changing it means
        // editing this line.
        String url = MyInterface.URL + "common/levelRules";
        Map<String, String> map = new HashMap<>();
        // A boolean concatenated with an empty string becomes the text "true" or "false".
        map.put("flush", flush + "");
        OkHttpHelper.Get(url, map, listening);
    }

    /**
     * 查看真人pk历史
     */
    public static void listFinishPk(int pageIndex, int pageSize, OwinResposeListening<String> listening) {
        String url = MyInterface.URL + MyInterface.URL_PKFINISHLIST;
        Map<String, String> map = new HashMap<>();
        // The token is read from app preferences at call time; getString falls back to an empty
        // string when nothing is stored under the key, and that value is still sent as qcToken.
        map.put("qcToken", SpUtils.getAppPreferences().getString(MySpKey.SP_USER_TOKEN_KEY,""));
        // Both paging values go through the same int-to-text conversion, so pageIndex 1 and
        // pageSize 10 are sent as "1" and "10"; the backend, not this code, sets how they are
        // interpreted.
        map.put("pageIndex", "" + pageIndex);
        map.put("pageSize", "" + pageSize);
        OkHttpHelper.Get(url, map, listening);
    }

    /**************用户相关接口**************/

    /**
     * 注册操作
     *
     * @param phone     手机号
     * @param pwd       密码
     * @param type      三方登录 登录类型(待定)
     * @param openId    openId
     * @param listening
     */
    public static void register(String phone, String pwd, String verification, int type, String openId, OwinResposeListening<String> listening) {
        String url = MyInterface.URL + MyInterface.URL_REGISTER;
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("password", pwd);
        map.put("userType", "1");  //用户类型  用户类型 1:学生用户,2:老师用户,3:家长用户,默认1
        // The verification argument is sent under the key verifyCode, the same key forgetPassword
        // and userBindPhone use for their codes.
        map.put("verifyCode", verification);
        // As in login, the int third-party type is sent as decimal text and the openId as given,
        // so registration and login carry the same pair of fields.
        map.put("otherLoginType", type + "");
        map.put("otherLoginOpenId", openId);
        OkHttpHelper.Post(url, map, listening);
    }

    /**
     * 获取注册验证码
     *
     * @param phone      手机号
     * @param imageCode  验证码
     * @param uid        uid
     * @param md5Str     md5Str
     * @param listening
     */
    public static void getRegisterCode(String phone, String imageCode, String uid, String md5Str, OwinResposeListening<String> listening) {
        // This request carries no qcToken, since it belongs to registration, before any session
        // exists.
        String url = MyInterface.URL + MyInterface.URL_VERIFY;
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        // The image code, uid and md5Str are forwarded unchanged; this method does not compute or
        // check any of them.
        map.put("imageCode", imageCode);
        map.put("uid", uid);
        map.put("md5Str", md5Str);
        // Uses PostJudge rather than Post, so any handling that sets it apart is done inside
        // OkHttpHelper, not here.
        OkHttpHelper.PostJudge(url, map, listening);
    }

    /**
     * 忘记密码获取验证码
     *
     * @param phone
     * @param listening
     */
    public static void getForgetPwCode(String phone, OwinResposeListening<String> listening) {
        String url = MyInterface.URL + MyInterface.URL_FORGETPWDVERIFY;
        Map<String, String> map = new HashMap<>();
        // Only the phone number is sent; no token is attached because this step comes before the
        // user can log in.
        map.put("phone", phone);
        OkHttpHelper.Post(url, map, listening);
    }

    /**
     * 忘记密码
     *
     * @param phone
     * @param code
     * @param pwd
     * @param listening
     */
    public static void forgetPassword(String phone, String code, String pwd, OwinResposeListening<String> listening) {
        String url = MyInterface.URL + MyInterface.URL_FORGETPWD;
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        // The code and the new password go out in the same request, so the caller must already
        // hold the code that getForgetPwCode asked for.
        map.put("verifyCode", code);
        map.put("newPassword", pwd);
        OkHttpHelper.Post(url, map, listening);
    }

    /**
     * 获取省市县列表
     *
     * @param areaId
     * @param listening
     */
    public static void areas(String areaId, OwinResposeListening<String> listening) {
        String url = MyInterface.URL + MyInterface.URL_CHOOSE_SCHOOL;
        Map<String, String> map = new HashMap<>();
        // The token is attached even for this location lookup, taken from preferences like the
        // other logged-in calls.
        map.put("qcToken", SpUtils.getAppPreferences().getString(MySpKey.SP_USER_TOKEN_KEY,""));
        // The areaId argument is sent under the key areaCode, so the parameter name and the wire
        // key differ.
        map.put("areaCode", areaId);
        OkHttpHelper.Get(url, map, listening);
    }

    /**
     * 获取年级列表
     *
     * @param listening
     */
    public static void grades(OwinResposeListening<String> listening) {
        String url = MyInterface.URL + MyInterface.URL_GRADE;
        Map<String, String> map = new HashMap<>();
        // The grade list needs only the token; there are no filter parameters.
        map.put("qcToken", SpUtils.getAppPreferences().getString(MySpKey.SP_USER_TOKEN_KEY,""));
        OkHttpHelper.Get(url, map, listening);
    }

    /**
     * 完善初始化信息
     *
     * @param realName
     * @param schoolId
     * @param gradeId
     * @param fullSchoolName
     * @param gradeName
     * @param schoolName
     * @param provinceId
     * @param cityId
     * @param areaId
     * @param listening
     */
    public static void completeInitInfo(String realName, String schoolId, String gradeId, String fullSchoolName, String gradeName, String schoolName, String provinceId, String cityId, String areaId, OwinResposeListening<String> listening) {
        String url = MyInterface.URL + MyInterface.URL_PERFECT;
        Map<String, String> map = new HashMap<>();
        // This profile completion reads the stored token, so it has to run after a successful
        // login or registration has saved one.
        map.put("qcToken", SpUtils.getAppPreferences().getString(MySpKey.SP_USER_TOKEN_KEY,""));
        map.put("realName", realName);
        map.put("schoolId", schoolId);
        map.put("gradeId", gradeId);
        map.put("userType", "1");   //用户类型 1:学生用户 2:老师用户 3:家长用户 默认1
        map.put("fullSchoolName", fullSchoolName);
        map.put("gradeName", gradeName);
        map.put("schoolName", schoolName);
        // The province, city and area ids are sent under keys ending in Id, unlike
        // updateUserSchool, which sends similar values under keys ending in Code.
        map.put("provinceId", provinceId);
        map.put("cityId", cityId);
        map.put("areaId", areaId);
        OkHttpHelper.Post(url, map, listening);
    }

    /**
     * 用户头像上传
     *
     * @param keyName
     * @param fileName
     * @param tempFile
     * @param listening
     */
    public static void userHeaderUpLoad(String keyName, String fileName, File tempFile, OwinResposeListening<String> listening) {
        String url = MyInterface.URL + MyInterface.URL_UPLOAD;
        Map<String, String> map = new HashMap<>();
        // Only the token goes into the text parameters; the image goes as a file part built by
        // PostFile.
        map.put("qcToken", SpUtils.getAppPreferences().getString(MySpKey.SP_USER_TOKEN_KEY,""));
        // PostFile takes the form field name, the file name, the text map and the File in that
        // order; keyName picks the field name the server reads the file from.
        OkHttpHelper.PostFile(url, keyName, fileName, map, tempFile, listening);
    }

    /**
     * 更新用户最后活跃时间
     *
     * @param listening
     */
    public static void studentLastActive(OwinResposeListening<String> listening) {
        String url = MyInterface.URL + MyInterface.APP_PROCESS;
        Map<String, String> map = new HashMap<>();
        map.put("qcToken", SpUtils.getAppPreferences().getString(MySpKey.SP_USER_TOKEN_KEY,""));
        // The time is the device clock in milliseconds since the epoch, sent as decimal text, for
        // example 1500000000000 becomes "1500000000000"; it is not taken from the server.
        map.put("time", System.currentTimeMillis() + "");
        OkHttpHelper.Get(url, map, listening);
    }

    /**
     * 三方登录
     *
     * @param otherLoginType    1 QQ 2 wechat  3:新浪微博
     * @param otherLoginOpenId
     * @param otherNickName
     * @param otherHeaderUrl
     * @param listening
     */
    public static void otherLogin(String otherLoginType, String otherLoginOpenId, String otherNickName, String otherHeaderUrl, OwinResposeListening<String> listening) {
        String url = MyInterface.URL + MyInterface.OTHER_LOGIN;
        Map<String, String> map = new HashMap<>();
        // Here otherLoginType is already a String and goes in unchanged, unlike login and
        // register, which take an int and convert it.
        map.put("otherLoginType", otherLoginType);
        map.put("otherLoginOpenId", otherLoginOpenId);
        map.put("otherNickName", otherNickName);
        map.put("otherHeaderUrl", otherHeaderUrl);
        // No qcToken is sent: this call identifies the user only by the third-party type, openId,
        // nickname and avatar URL.
        OkHttpHelper.Post(url, map, listening);
    }

    /**************系统PK相关接口**************/
    /**
     * 随机获取系统PK匹配信息
     *
     * @param listening
     */
    public static void systemPk(OwinResposeListening<String> listening) {
        String url = MyInterface.URL + MyInterface.URL_SYSTEM;
        Map<String, String> map = new HashMap<>();
        // Only the token is sent; choosing the match is left entirely to the server.
        map.put("qcToken", SpUtils.getAppPreferences().getString(MySpKey.SP_USER_TOKEN_KEY,""));
        OkHttpHelper.Get(url, map, listening);
    }

    /**
     * 获取pk 题目信息
     *
     * @param pkUuid
     * @param listening
     */
    public static void getPKQuestions(String pkUuid, OwinResposeListening<String> listening) {
        String url = MyInterface.URL + MyInterface.URL_PKQUESTIONS;
        Map<String, String> map = new HashMap<>();
        map.put("qcToken", SpUtils.getAppPreferences().getString(MySpKey.SP_USER_TOKEN_KEY,""));
        // The pkUuid ties this question request to one PK; the caller gets it from an earlier
        // response such as a match or invite.
        map.put("pkUuid", pkUuid);
        OkHttpHelper.Get(url, map, listening);
    }

    /**
     * 提交pk结果
     *
     * @param jsonStr
     * @param listening
     */
    public static void submitPK(String jsonStr, OwinResposeListening<String> listening) {
        String url = MyInterface.URL + MyInterface.URL_SUBMITPK;
        Map<String, String> map = new HashMap<>();
        map.put("qcToken", SpUtils.getAppPreferences().getString(MySpKey.SP_USER_TOKEN_KEY,""));
        // jsonStr is sent as one text field; building the JSON is the caller's job and this method
        // does not check its contents.
        map.put("jsonStr", jsonStr);
        OkHttpHelper.Post(url, map, listening);
    }

    /**
     * 查询PK状态
     *
     * @param pkUuid
     * @param listening
     */
    public static void status(String pkUuid, OwinResposeListening<String> listening) {
        String url = MyInterface.URL + MyInterface.URL_FRIEND_PK;
        Map<String, String> map = new HashMap<>();
        map.put("qcToken", SpUtils.getAppPreferences().getString(MySpKey.SP_USER_TOKEN_KEY,""));
        // Despite the constant's name, this posts nothing: it is a Get carrying the token and the
        // pkUuid.
        map.put("pkUuid", pkUuid);
        OkHttpHelper.Get(url, map, listening);
    }

    /**
     * 查询pk结果
     *
     * @param pkUuid
     * @param listening
     */
    public static void result(String pkUuid, OwinResposeListening<String> listening) {
        String url = MyInterface.URL + MyInterface.URL_PKRESULT;
        Map<String, String> map = new HashMap<>();
        map.put("qcToken", SpUtils.getAppPreferences().getString(MySpKey.SP_USER_TOKEN_KEY,""));
        // Same parameters as status but a different endpoint constant, so the two calls differ
        // only by URL.
        map.put("pkUuid", pkUuid);
        OkHttpHelper.Get(url, map, listening);
    }

    /**
     * Creates a PK challenge with a friend found by phone number: the phone goes as friendPhone,
     * the int gradeId becomes decimal text, and questionsNum and second arrive as Strings and are
     * sent unchanged, so the caller must already format them.
     */
    public static void createInviteFriendPK(String phone, int gradeId, String gradeName, String questionsNum, String second, OwinResposeListening<String> listening) {
        String url = MyInterface.URL + MyInterface.URL_CREATEFRIENDPK;
        Map<String, String> map = new HashMap<>();
        map.put("qcToken", SpUtils.getAppPreferences().getString(MySpKey.SP_USER_TOKEN_KEY,""));
        map.put("friendPhone", phone);
        map.put("gradeId", gradeId + "");
        map.put("gradeName", gradeName);
        map.put("questionsNum", questionsNum);
        map.put("second", second);
        OkHttpHelper.Post(url, map, listening);
    }

    /**
     * Fetches one PK's detail by pkUuid with a Get, in the same shape as status and result.
     */
    public static void getPKDetail(String pkUuid, OwinResposeListening<String> listening) {
        String url = MyInterface.URL + MyInterface.URL_GETPKDETAIL;
        Map<String, String> map = new HashMap<>();
        map.put("qcToken", SpUtils.getAppPreferences().getString(MySpKey.SP_USER_TOKEN_KEY,""));
        map.put("pkUuid", pkUuid);
        OkHttpHelper.Get(url, map, listening);
    }

    /**
     * Needs only the token, so it returns data for the user whose token is stored.
     */
    public static void getUserPKBasicInfo(OwinResposeListening<String> listening) {
        String url = MyInterface.URL + MyInterface.URL_PKBASICINFO;
        Map<String, String> map = new HashMap<>();
        map.put("qcToken", SpUtils.getAppPreferences().getString(MySpKey.SP_USER_TOKEN_KEY,""));
        OkHttpHelper.Get(url, map, listening);
    }

    /**
     * Accepts a friend's PK invitation; this is a Post, unlike the status and detail lookups on
     * the same pkUuid, which use Get.
     */
    public static void acceptFriendPK(String pkUuid, OwinResposeListening<String> listening) {
        String url = MyInterface.URL + MyInterface.URL_ACCEPTFFIENDPK;
        Map<String, String> map = new HashMap<>();
        map.put("qcToken", SpUtils.getAppPreferences().getString(MySpKey.SP_USER_TOKEN_KEY,""));
        map.put("pkUuid", pkUuid);
        OkHttpHelper.Post(url, map, listening);
    }

    /**
     * The URL is used exactly as passed, with no MyInterface.URL prefix, so the caller must supply
     * a complete address. The int type is sent under the key genre, so type 2 goes out as genre=2.
     */
    public static void getRank(String url, int type, OwinResposeListening<String> listening) {
        Map<String, String> map = new HashMap<>();
        map.put("qcToken", SpUtils.getAppPreferences().getString(MySpKey.SP_USER_TOKEN_KEY,""));
        map.put("genre", type + "");
        OkHttpHelper.Get(url, map, listening);
    }

    /**
     * As in getRank, the caller provides the full URL, which lets one method post a pkUuid to
     * several endpoints; only the token and pkUuid are attached.
     */
    public static void getPkRequest(String url, String pkUuid, OwinResposeListening<String> listening) {
        Map<String, String> map = new HashMap<>();
        map.put("qcToken", SpUtils.getAppPreferences().getString(MySpKey.SP_USER_TOKEN_KEY,""));
        map.put("pkUuid", pkUuid);
        OkHttpHelper.Post(url, map, listening);
    }

    /**
     * Cancelling is done with a Get and only the token, so the server must work out which pending
     * system PK belongs to the user.
     */
    public static void cancelMySystemPK(OwinResposeListening<String> listening) {
        String url = MyInterface.URL + MyInterface.URL_PK_CANCEL_SYSTEM_PK;
        Map<String, String> map = new HashMap<>();
        map.put("qcToken", SpUtils.getAppPreferences().getString(MySpKey.SP_USER_TOKEN_KEY,""));
        OkHttpHelper.Get(url, map, listening);
    }

    /**
     * The new name is sent under the plain key name.
     */
    public static void updateUserName(String name, OwinResposeListening<String> listening) {
        String url = MyInterface.URL + MyInterface.URL_UPDATENAME;
        Map<String, String> map = new HashMap<>();
        map.put("qcToken", SpUtils.getAppPreferences().getString(MySpKey.SP_USER_TOKEN_KEY,""));
        map.put("name", name);
        OkHttpHelper.Post(url, map, listening);
    }

    /**
     * Both the id and the display name of the grade are sent, so the caller must keep the two in
     * step.
     */
    public static void updateUserGrade(String gradeId, String gradeName, OwinResposeListening<String> listening) {
        String url = MyInterface.URL + MyInterface.URL_UPDATEGRADE;
        Map<String, String> map = new HashMap<>();
        map.put("qcToken", SpUtils.getAppPreferences().getString(MySpKey.SP_USER_TOKEN_KEY,""));
        map.put("gradeId", gradeId);
        map.put("gradeName", gradeName);
        OkHttpHelper.Post(url, map, listening);
    }

    /**
     * The parameter schooll is sent under the key schoolName; fullSchoolName goes alongside it,
     * and the three location codes are sent as given.
     */
    public static void updateUserSchool(String provinceCode, String cityCode, String areaCode, String schoolId, String schooll, String fullSchoolName, OwinResposeListening<String> listening) {
        String url = MyInterface.URL + MyInterface.URL_UPDATE_SCHOOLL;
        Map<String, String> map = new HashMap<>();
        map.put("qcToken", SpUtils.getAppPreferences().getString(MySpKey.SP_USER_TOKEN_KEY,""));
        map.put("provinceCode", provinceCode);
        map.put("cityCode", cityCode);
        map.put("areaCode", areaCode);
        map.put("schoolId", schoolId);
        map.put("schoolName", schooll);
        map.put("fullSchoolName", fullSchoolName);
        OkHttpHelper.Post(url, map, listening);
    }

    /**
     * The int index becomes decimal text under the key gender, for example 1 becomes "1"; which
     * index means which gender is decided by the caller and the server.
     */
    public static void updateUserGender(int index, OwinResposeListening<String> listening) {
        String url = MyInterface.URL + MyInterface.URL_UPDATESEX;
        Map<String, String> map = new HashMap<>();
        map.put("qcToken", SpUtils.getAppPreferences().getString(MySpKey.SP_USER_TOKEN_KEY,""));
        map.put("gender", index + "");
        OkHttpHelper.Post(url, map, listening);
    }

    /**
     * Both passwords go in one Post with the stored token; nothing is checked or transformed on
     * the device before sending.
     */
    public static void changePassword(String oldPassword, String newPassword, OwinResposeListening<String> listening) {
        String url = MyInterface.URL + MyInterface.URL_UPDATE_PWD;

        Map<String, String> map = new HashMap<>();
        map.put("qcToken", SpUtils.getAppPreferences().getString(MySpKey.SP_USER_TOKEN_KEY,""));
        map.put("oldPassword", oldPassword);
        map.put("newPassword", newPassword);
        OkHttpHelper.Post(url, map, listening);

    }

    /**
     * The feedback text is sent as content, unchanged.
     */
    public static void addAdvice(String content, OwinResposeListening<String> listening) {
        String url = MyInterface.URL + MyInterface.URL_ADD_ADVICE;
        Map<String, String> map = new HashMap<>();
        map.put("qcToken", SpUtils.getAppPreferences().getString(MySpKey.SP_USER_TOKEN_KEY,""));
        map.put("content", content);
        OkHttpHelper.Post(url, map, listening);
    }

    /**
     * Looks up another user's public info by uuid; the stored token is still attached.
     */
    public static void getPublicInfoByUuid(String uuid, OwinResposeListening<String> listening) {
        String url = MyInterface.URL + MyInterface.URL_PUBLIC_INFO;
        Map<String, String> map = new HashMap<>();
        map.put("qcToken", SpUtils.getAppPreferences().getString(MySpKey.SP_USER_TOKEN_KEY,""));
        map.put("uuid", uuid);
        OkHttpHelper.Get(url, map, listening);
    }

    /**
     * Like getInfo, the token comes in as an argument instead of from preferences, so a binding
     * can be made with a token not yet saved. bindType becomes decimal text.
     */
    public static void bindOtherLoginToken(String qcToken, int bindType, String otherLoginOpenId, OwinResposeListening<String> listening) {
        String url = MyInterface.URL + MyInterface.URL_USER_BIND_OTHER_LOGIN_TOKEN_INTERFACE;

        Map<String, String> map = new HashMap<>();
        map.put("qcToken", qcToken);
        map.put("bindType", bindType + "");
        map.put("otherLoginOpenId", otherLoginOpenId);
        OkHttpHelper.Post(url, map, listening);

    }

    /**
     * Unbinding reads the stored token and sends only the bind type, with no openId, since the
     * server already knows the bound account.
     */
    public static void unBindOtherLoginToken(int bindType, OwinResposeListening<String> listening) {
        String url = MyInterface.URL + MyInterface.URL_USER_UNBIND_OTHER_LOGIN_TOKEN_INTERFACE;

        Map<String, String> map = new HashMap<>();
        map.put("qcToken", SpUtils.getAppPreferences().getString(MySpKey.SP_USER_TOKEN_KEY,""));
        map.put("bindType", bindType + "");
        OkHttpHelper.Post(url, map, listening);
    }

    /**
     * Only tells the server to end the session; nothing in this method clears the token stored in
     * preferences.
     */
    public static void logout(OwinResposeListening<String> listening) {
        String url = MyInterface.URL + MyInterface.URL_EXIT;
        Map<String, String> map = new HashMap<>();
        map.put("qcToken", SpUtils.getAppPreferences().getString(MySpKey.SP_USER_TOKEN_KEY,""));
        OkHttpHelper.Post(url, map, listening);
    }

    /**
     * The account argument is sent under the key phone, so callers pass a phone number here.
     */
    public static void getPublicInfo(String account, OwinResposeListening<String> listening) {
        String url = MyInterface.URL + MyInterface.URL_GET_UUID;
        Map<String, String> map = new HashMap<>();
        map.put("qcToken", SpUtils.getAppPreferences().getString(MySpKey.SP_USER_TOKEN_KEY,""));
        map.put("phone", account);
        OkHttpHelper.Get(url, map, listening);
    }

    /**
     * The friend list is keyed only by the stored token.
     */
    public static void listMyFriends(OwinResposeListening<String> listening) {
        String url = MyInterface.URL + MyInterface.URL_MYFRIENDLIST;
        Map<String, String> map = new HashMap<>();
        map.put("qcToken", SpUtils.getAppPreferences().getString(MySpKey.SP_USER_TOKEN_KEY,""));
        OkHttpHelper.Get(url, map, listening);
    }

    /**
     * The token is a parameter here too, and the request is a Post although it only fetches data.
     */
    public static void getNimToken(String token, OwinResposeListening<String> listening) {
        String url = MyInterface.URL + MyInterface.URL_RESTERYUXIN;
        Map<String, String> map = new HashMap<>();
        map.put("qcToken", token);
        OkHttpHelper.Post(url, map, listening);
    }

    /**
     * Lists discussion groups for the stored token with no paging parameters.
     */
    public static void getDiscussList(OwinResposeListening<String> listening) {
        String url = MyInterface.URL + MyInterface.URL_CLUSTEREDLIST;
        Map<String, String> map = new HashMap<>();
        map.put("qcToken", SpUtils.getAppPreferences().getString(MySpKey.SP_USER_TOKEN_KEY,""));
        OkHttpHelper.Get(url, map, listening);
    }

    /**
     * The teamId picks the group whose info is returned.
     */
    public static void getDiscussInfo(String teamId, OwinResposeListening<String> listening) {
        String url = MyInterface.URL + MyInterface.URL_CLUSTEREDINFO;
        Map<String, String> map = new HashMap<>();
        map.put("qcToken", SpUtils.getAppPreferences().getString(MySpKey.SP_USER_TOKEN_KEY,""));
        map.put("teamId", teamId);
        OkHttpHelper.Get(url, map, listening);
    }

    /**
     * Sends a friend request to toFriendUuid together with a free-text msg, unchanged.
     */
    public static void addFriendV2(String toFriendUuid, String msg, OwinResposeListening<String> listening) {
        String url = MyInterface.URL + MyInterface.URL_ADDFRIENDS;
        Map<String, String> map = new HashMap<>();
        map.put("qcToken", SpUtils.getAppPreferences().getString(MySpKey.SP_USER_TOKEN_KEY,""));
        map.put("toFriendUuid", toFriendUuid);
        map.put("msg", msg);
        OkHttpHelper.Post(url, map, listening);
    }

    /**
     * Accepts the request that fromFriendUuid sent; the user is named by uuid, not by phone.
     */
    public static void agreeAddFriendV2(String fromFriendUuid, OwinResposeListening<String> listening) {
        String url = MyInterface.URL + MyInterface.URL_AGREE_ADD_FRIEND;
        Map<String, String> map = new HashMap<>();
        map.put("qcToken", SpUtils.getAppPreferences().getString(MySpKey.SP_USER_TOKEN_KEY,""));
        map.put("fromFriendUuid", fromFriendUuid);
        OkHttpHelper.Post(url, map, listening);
    }

    /**
     * Mirrors agreeAddFriendV2 with a different endpoint constant; the parameters are the same.
     */
    public static void disAgreeAddFriendV2(String fromFriendUuid, OwinResposeListening<String> listening) {
        String url = MyInterface.URL + MyInterface.URL_DISAGREE_FRIEND;
        Map<String, String> map = new HashMap<>();
        map.put("qcToken", SpUtils.getAppPreferences().getString(MySpKey.SP_USER_TOKEN_KEY,""));
        map.put("fromFriendUuid", fromFriendUuid);
        OkHttpHelper.Post(url, map, listening);
    }

    /**
     * Returns friend uuids and joined team ids in one call, keyed only by the token.
     */
    public static void listMyFriendsUuidAndJoinTeamIds(OwinResposeListening<String> listening) {
        String url = MyInterface.URL + MyInterface.URL_LIST;
        Map<String, String> map = new HashMap<>();
        map.put("qcToken", SpUtils.getAppPreferences().getString(MySpKey.SP_USER_TOKEN_KEY,""));
        OkHttpHelper.Get(url, map, listening);
    }

    /**
     * The account argument is sent under the key friendUuid, so callers must pass a uuid, not a
     * phone number.
     */
    public static void deleteFriendV2(String account, OwinResposeListening<String> listening) {
        String url = MyInterface.URL + MyInterface.URL_DELETE_FRIEND;
        Map<String, String> map = new HashMap<>();
        map.put("qcToken", SpUtils.getAppPreferences().getString(MySpKey.SP_USER_TOKEN_KEY,""));
        map.put("friendUuid", account);
        OkHttpHelper.Post(url, map, listening);
    }

    /**
     * Members are looked up by discussUuid.
     */
    public static void getDiscussMembers(String discussUuid, OwinResposeListening<String> listening) {
        String url = MyInterface.URL + MyInterface.URL_MEMBER;
        Map<String, String> map = new HashMap<>();
        map.put("qcToken", SpUtils.getAppPreferences().getString(MySpKey.SP_USER_TOKEN_KEY,""));
        map.put("discussUuid", discussUuid);
        OkHttpHelper.Get(url, map, listening);
    }

    /**
     * Another friend-list endpoint with only the token; filtering is done by the server.
     */
    public static void listMyFriendsWithoutTeacher(OwinResposeListening<String> listening) {
        String url = MyInterface.URL + MyInterface.URL_LISTFRIEND;
        Map<String, String> map = new HashMap<>();
        map.put("qcToken", SpUtils.getAppPreferences().getString(MySpKey.SP_USER_TOKEN_KEY,""));
        OkHttpHelper.Get(url, map, listening);
    }

    /**
     * Joining a group is a Post with the teamId.
     */
    public static void joinToDiscussV2(String teamId, OwinResposeListening<String> listening) {
        String url = MyInterface.URL + MyInterface.URL_JOIN_TO_DISCUSS;
        Map<String, String> map = new HashMap<>();
        map.put("qcToken", SpUtils.getAppPreferences().getString(MySpKey.SP_USER_TOKEN_KEY,""));
        map.put("teamId", teamId);
        OkHttpHelper.Post(url, map, listening);
    }

    /**
     * Unlike joinToDiscussV2, leaving a group is sent as a Get, with the same token and teamId.
     */
    public static void quitDiscussV2(String teamId, OwinResposeListening<String> listening) {
        String url = MyInterface.URL + MyInterface.URL_QUIT_DISCUSS;
        Map<String, String> map = new HashMap<>();
        map.put("qcToken", SpUtils.getAppPreferences().getString(MySpKey.SP_USER_TOKEN_KEY,""));
        map.put("teamId", teamId);
        OkHttpHelper.Get(url, map, listening);
    }

    /**
     * The long id is sent under the lower-case key subjectid; a value of 42 goes out as "42".
     */
    public static void passpointgrade(long subjecid, OwinResposeListening<String> listening) {
        String url = MyInterface.URL + MyInterface.URL_QUESTION_GRADE;
        Map<String, String> map = new HashMap<>();
        map.put("qcToken", SpUtils.getAppPreferences().getString(MySpKey.SP_USER_TOKEN_KEY,""));
        map.put("subjectid", subjecid + "");
        OkHttpHelper.Get(url, map, listening);
    }

    /**
     * The from flag picks both the endpoint and the key name under which the same id travels, so
     * the id must match the kind of question set requested.
     */
    public static void passpointquestion(int from, long subjecid, OwinResposeListening<String> listening) {
        String url;
        Map<String, String> map = new HashMap<>();
        map.put("qcToken", SpUtils.getAppPreferences().getString(MySpKey.SP_USER_TOKEN_KEY,""));
        // Only the exact value 1 takes this branch, which uses the checkpoint question path and
        // sends the id as checkPointId, so from=1 with id 42 gives checkPointId=42.
        if (from == 1) {
            url = MyInterface.URL + "questions/getCheckPointQuestions";
            map.put("checkPointId", "" + subjecid);
        } else {
            // Any other from value, including 0 or negatives, takes this branch and sends the id
            // under subjectid to the endpoint from MyInterface.
            url = MyInterface.URL + MyInterface.URL_QUESTION_PASS_POINT_QUESTION_INTERFACE;
            map.put("subjectid", "" + subjecid);
        }
        OkHttpHelper.Get(url, map, listening);

    }

    /**
     * Submits answers for either of the two question flows picked by from, matching
     * passpointquestion, so callers should pass the same from value to both.
     */
    public static void passdatasubmit(int from, long length, long subjectId, long parentid, long subjectorderid, long parentorderid, String answers, OwinResposeListening<String> listening) {
        String url;
        Map<String, String> map = new HashMap<>();
        map.put("qcToken", SpUtils.getAppPreferences().getString(MySpKey.SP_USER_TOKEN_KEY,""));
        // With from equal to 1 only three fields besides the token are sent; parentid,
        // subjectorderid and parentorderid are left out of the map.
        if (from == 1) {
            url = MyInterface.URL + "questions/submitCheckPoint";
            // The subjectId argument is sent under checkPointId here, and length is sent under
            // costTime, so the same arguments carry different key names on each branch.
            map.put("checkPointId", "" + subjectId);
            map.put("costTime", "" + length);
            map.put("submitJson", answers);
        } else {
            // Every other from value sends all five numeric fields as decimal text plus the
            // answers under questioninfos.
            url = MyInterface.URL + MyInterface.URL_QUESTION_PASSDATA_SUBMIT_INTERFACE;
            map.put("length", "" + length);
            map.put("subjectid", "" + subjectId);
            map.put("parentid", "" + parentid);
            map.put("subjectorderid", "" + subjectorderid);
            map.put("parentorderid", "" + parentorderid);
            map.put("questioninfos", answers);

        }
        OkHttpHelper.Post(url, map, listening);

    }

    /**
     * The long subject id is sent under subjectid, as in passpointgrade.
     */
    public static void getuserpassrank(long subjectId, OwinResposeListening<String> listening) {
        String url = MyInterface.URL + MyInterface.URL_QUESTION_GET_USER_PASSRANK_INTERFACE;
        Map<String, String> map = new HashMap<>();
        map.put("qcToken", SpUtils.getAppPreferences().getString(MySpKey.SP_USER_TOKEN_KEY,""));
        map.put("subjectid", "" + subjectId);
        OkHttpHelper.Get(url, map, listening);

    }

    /**
     * The header id becomes decimal text and is posted with the token.
     */
    public static void updateLevelPHeader(int pHeaderId, OwinResposeListening<String> listening){
        String url = MyInterface.URL + "home/updateLevelPHeader";
        Map<String, String> map = new HashMap<>();
        map.put("qcToken", SpUtils.getAppPreferences().getString(MySpKey.SP_USER_TOKEN_KEY,""));
        map.put("pHeaderId", pHeaderId+"");
        OkHttpHelper.Post(url, map, listening);
    }

    /**
     * Both time bounds are longs turned into decimal text; their unit is set by the caller.
     */
    public static void listScoreDetails(long startTime, long endTime, int pageIndex, OwinResposeListening<String> listening){
        String url = MyInterface.URL + "home/listScoreDetails";
        Map<String, String> map = new HashMap<>();
        map.put("qcToken", SpUtils.getAppPreferences().getString(MySpKey.SP_USER_TOKEN_KEY,""));
        map.put("startTime", startTime+"");
        map.put("endTime", endTime+"");
        map.put("pageIndex", pageIndex+"");
        // The page size is fixed at 20 here, so callers choose only the page index.
        map.put("pageSize", "20");
        OkHttpHelper.Get(url, map, listening);
    }

    //获取用户是否加入讨论组
    public static void isJoinDiscuss(OwinResposeListening<String> listening){
        // Needs only the stored token.
        String url = MyInterface.URL + MyInterface.URL_HOMEWORK_DISCUSS_IS_JOIN_INTERFACE;
        Map<String, String> map = new HashMap<>();
        map.put("qcToken", SpUtils.getAppPreferences().getString(MySpKey.SP_USER_TOKEN_KEY,""));
        OkHttpHelper.Get(url, map, listening);
    }

    //获取作业详情数据
    public static void homeworkdetails(long id,OwinResposeListening<String> listening){
        // The long id is sent under homeworkid.
        String url = MyInterface.URL + MyInterface.URL_HOMEWORK_DETAIL_INTERFACE;
        Map<String, String> map = new HashMap<>();
        map.put("qcToken", SpUtils.getAppPreferences().getString(MySpKey.SP_USER_TOKEN_KEY,""));
        map.put("homeworkid", ""+id);
        OkHttpHelper.Get(url, map, listening);}

    //获取邀请码
    public static void getCode(OwinResposeListening<String> listening){
        // Fetches the user's own invite code, with only the token.
        String url = MyInterface.URL + "invite/getCode";
        Map<String, String> map = new HashMap<>();
        map.put("qcToken", SpUtils.getAppPreferences().getString(MySpKey.SP_USER_TOKEN_KEY,""));
        OkHttpHelper.Get(url, map, listening);
    }

    //检验邀请码
    public static void addInviteUser(String code,OwinResposeListening<String> listening){
        // The entered code is posted unchanged for the server to check.
        String url = MyInterface.URL + "invite/addInviteUser";
        Map<String, String> map = new HashMap<>();
        map.put("qcToken", SpUtils.getAppPreferences().getString(MySpKey.SP_USER_TOKEN_KEY,""));
        map.put("code", code);
        OkHttpHelper.Post(url, map, listening);
    }

    //查询累计邀请奖励
    public static void listInviteAddScore(OwinResposeListening<String> listening){
        // The path is invite/listInviteReward, which differs from the method name, so search by
        // the path when tracing this call.
        String url = MyInterface.URL + "invite/listInviteReward";
        Map<String, String> map = new HashMap<>();
        map.put("qcToken", SpUtils.getAppPreferences().getString(MySpKey.SP_USER_TOKEN_KEY,""));
        OkHttpHelper.Get(url, map, listening);
    }

    //领取累计邀请奖励
    public static void takeInviteScore(int type, OwinResposeListening<String> listening){
        // The int type becomes decimal text; which values are valid is defined by the server.
        String url = MyInterface.URL + "invite/takeInviteScore";
        Map<String, String> map = new HashMap<>();
        map.put("qcToken", SpUtils.getAppPreferences().getString(MySpKey.SP_USER_TOKEN_KEY,""));
        map.put("type", type+"");
        OkHttpHelper.Post(url, map, listening);
    }

    //查询我的申请状态
    public static void getNowInviteStatus(OwinResposeListening<String> listening){
        // Status lookup keyed only by the token.
        String url = MyInterface.URL + "invite/getNowStatus";
        Map<String, String> map = new HashMap<>();
        map.put("qcToken", SpUtils.getAppPreferences().getString(MySpKey.SP_USER_TOKEN_KEY,""));
        OkHttpHelper.Get(url, map, listening);
    }

    //荣誉接口
    public static void listAll(String qcToken,OwinResposeListening<String> listening){
        // The token comes from the caller, not from preferences, unlike listMy just below.
        String url = MyInterface.URL + "honor/listAll";
        Map<String, String> map = new HashMap<>();
        map.put("qcToken", qcToken);
        OkHttpHelper.Get(url, map, listening);
    }

    /**
     * Lists the honors of the user named by the stored token.
     */
    public static void listMy(OwinResposeListening<String> listening){
        String url = MyInterface.URL + "honor/listMy";
        Map<String, String> map = new HashMap<>();
        map.put("qcToken", SpUtils.getAppPreferences().getString(MySpKey.SP_USER_TOKEN_KEY,""));
        OkHttpHelper.Get(url, map, listening);
    }

    /**
     * honorIdListStr is sent as one string; how the ids are joined is left to the caller.
     */
    public static void setNowHonors(String honorIdListStr,OwinResposeListening<String> listening){
        String url = MyInterface.URL + "honor/setNowHonors";
        Map<String, String> map = new HashMap<>();
        map.put("qcToken", SpUtils.getAppPreferences().getString(MySpKey.SP_USER_TOKEN_KEY,""));
        map.put("honorIdListStr", honorIdListStr);
        OkHttpHelper.Post(url, map, listening);
    }

    /**
     * rewardType and receiveStr are Strings and go out unchanged alongside the name.
     */
    public static void submitApply(String name,String rewardType,String receiveStr,OwinResposeListening<String> listening){
        String url = MyInterface.URL + "invite/submitApply";
        Map<String, String> map = new HashMap<>();
        map.put("qcToken", SpUtils.getAppPreferences().getString(MySpKey.SP_USER_TOKEN_KEY,""));
        map.put("name", name);
        map.put("rewardType", rewardType);
        map.put("receiveStr", receiveStr);
        OkHttpHelper.Post(url, map, listening);
    }

    /**
     * A Get with only the token.
     */
    public static void hasNewHonor(OwinResposeListening<String> listening){
        String url = MyInterface.URL + "honor/hasNewHonor";
        Map<String, String> map = new HashMap<>();
        map.put("qcToken", SpUtils.getAppPreferences().getString(MySpKey.SP_USER_TOKEN_KEY,""));
        OkHttpHelper.Get(url, map, listening);
    }

    /**
     * Marking an honor read is sent as a Get, with the int id as decimal text.
     */
    public static void markedHonorRead(int honorId,OwinResposeListening<String> listening){
        String url = MyInterface.URL + "honor/markedHonorRead";
        Map<String, String> map = new HashMap<>();
        map.put("qcToken", SpUtils.getAppPreferences().getString(MySpKey.SP_USER_TOKEN_KEY,""));
        map.put("honorId", honorId+"");
        OkHttpHelper.Get(url, map, listening);
    }

    /**
     * A Get with only the token.
     */
    public static void getNewHonorList(OwinResposeListening<String> listening){
        String url = MyInterface.URL + "honor/getNewHonorList";
        Map<String, String> map = new HashMap<>();
        map.put("qcToken", SpUtils.getAppPreferences().getString(MySpKey.SP_USER_TOKEN_KEY,""));
        OkHttpHelper.Get(url, map, listening);
    }

    /**
     * 获取申请的流程
     */
    public static void getMyApply(OwinResposeListening<String> listening){
        // A Get with only the token.
        String url = MyInterface.URL + "invite/getMyApply";
        Map<String, String> map = new HashMap<>();
        map.put("qcToken", SpUtils.getAppPreferences().getString(MySpKey.SP_USER_TOKEN_KEY,""));
        OkHttpHelper.Get(url, map, listening);
    }

    /**
     * 获取各个模块消息数量
     */
    public static void getIndexModulesCount(OwinResposeListening<String> listening){
        // Returns the counts for the home modules in one call for the stored token.
        String url = MyInterface.URL + "user/getIndexModulesCount";
        Map<String, String> map = new HashMap<>();
        map.put("qcToken", SpUtils.getAppPreferences().getString(MySpKey.SP_USER_TOKEN_KEY,""));
        OkHttpHelper.Get(url, map, listening);
    }

    /**
     * 清除不同类型的消息
     */
    public static void addCount(int type,OwinResposeListening<String> listening){
        // The int type picks which message kind is cleared, sent as a Get with decimal text.
        String url = MyInterface.URL + "user/addCount";
        Map<String, String> map = new HashMap<>();
        map.put("qcToken", SpUtils.getAppPreferences().getString(MySpKey.SP_USER_TOKEN_KEY,""));
        map.put("type", type+"");
        OkHttpHelper.Get(url, map, listening);
    }

    //获取积分卡列表数据
    public static void getTopicCard(OwinResposeListening<String> listening){
        // A Get with only the token; unlike getTopicCardBySubjectId, it passes no subject.
        String url = MyInterface.URL + "question/getTopicCard";
        Map<String, String> map = new HashMap<>();
        map.put("qcToken", SpUtils.getAppPreferences().getString(MySpKey.SP_USER_TOKEN_KEY,""));
        OkHttpHelper.Get(url, map, listening);
    }

    //获取钻石卡列表数据
    public static void getTopicCardBySubjectId(long subjectId,OwinResposeListening<String> listening){
        // The long subject id is sent under subjectId, with a capital I, not the lower-case
        // subjectid used by the pass-point calls.
        String url = MyInterface.URL + "question/getTopicCardBySubjectId";
        Map<String, String> map = new HashMap<>();
        map.put("qcToken", SpUtils.getAppPreferences().getString(MySpKey.SP_USER_TOKEN_KEY,""));
        map.put("subjectId", subjectId + "");
        OkHttpHelper.Get(url, map, listening);
    }

    /**
     * 邀请记录查询
     */
    public static void inviteLog(OwinResposeListening<String> listening){
        // Invite records for the stored token, with no paging.
        String url = MyInterface.URL + "invite/inviteLog";
        Map<String, String> map = new HashMap<>();
        map.put("qcToken", SpUtils.getAppPreferences().getString(MySpKey.SP_USER_TOKEN_KEY,""));
        OkHttpHelper.Get(url, map, listening);
    }

    /**
     * 通知接口
     */
    public static void listMessages(int pageIndex,int pageSize,OwinResposeListening<String> listening){
        // Paged with pageIndex and pageSize, both supplied by the caller.
        String url = MyInterface.URL + "message/listMessages";
        Map<String, String> map = new HashMap<>();
        map.put("qcToken", SpUtils.getAppPreferences().getString(MySpKey.SP_USER_TOKEN_KEY,""));
        map.put("pageIndex", pageIndex +"");
        map.put("pageSize", pageSize +"");
        OkHttpHelper.Get(url, map, listening);
    }

    /**
     * 获取今日任务列表
     */
    public static void getTodayTaskList(OwinResposeListening<String> listening){
        // A Get with only the token.
        String url = MyInterface.URL + "home/getTodayTaskList";
        Map<String, String> map = new HashMap<>();
        map.put("qcToken", SpUtils.getAppPreferences().getString(MySpKey.SP_USER_TOKEN_KEY,""));
        OkHttpHelper.Get(url, map, listening);
    }

    /**
     * 领取每日奖励接口
     */
    public static void takeDailyReward(String taskId,OwinResposeListening<String> listening){
        // taskId is a String here and is posted unchanged.
        String url = MyInterface.URL + "home/takeDailyReward";
        Map<String, String> map = new HashMap<>();
        map.put("qcToken", SpUtils.getAppPreferences().getString(MySpKey.SP_USER_TOKEN_KEY,""));
        map.put("taskId", taskId);
        OkHttpHelper.Post(url, map, listening);
    }

    /**
     * 全国排行榜接口
     */
    public static void listRank(int type,OwinResposeListening<String> listening){
        // The int type becomes decimal text to pick which ranking is returned.
        String url = MyInterface.URL + "user/listRank";
        Map<String, String> map = new HashMap<>();
        map.put("qcToken", SpUtils.getAppPreferences().getString(MySpKey.SP_USER_TOKEN_KEY,""));
        map.put("type", type + "");
        OkHttpHelper.Get(url, map, listening);
    }

    /**
     * 查询小组本月成员积分
     */
    public static void listDiscussAllMemberMonthFlowerCount(String discussUuid,String startTime,String endTime,OwinResposeListening<String> listening){
        // The start and end times are Strings passed straight through, so their format is the
        // caller's responsibility.
        String url = MyInterface.URL + "discuss/listDiscussAllMemberMonthFlowerCount";
        Map<String, String> map = new HashMap<>();
        map.put("qcToken", SpUtils.getAppPreferences().getString(MySpKey.SP_USER_TOKEN_KEY,""));
        map.put("discussUuid", discussUuid);
        map.put("startTime", startTime);
        map.put("endTime", endTime);
        OkHttpHelper.Get(url, map, listening);
    }

    /**
     * 上传图片
     */
    public static void uploadImg(String keyName, String fileName, File imageFile, OwinResposeListening<String> listening){
        // Same PostFile shape as userHeaderUpLoad, with the path image/uploadImg; the caller picks
        // the form field name.
        String url = MyInterface.URL + "image/uploadImg";
        Map<String, String> map = new HashMap<>();
        map.put("qcToken", SpUtils.getAppPreferences().getString(MySpKey.SP_USER_TOKEN_KEY,""));
        OkHttpHelper.PostFile(url, keyName, fileName, map, imageFile, listening);
    }

    /**
     * 分享用户主页
     */
    public static void shareUserHomePage(OwinResposeListening<String> listening){
        // A Get with only the token.
        String url = MyInterface.URL + "user/shareUserHomePage";
        Map<String, String> map = new HashMap<>();
        map.put("qcToken", SpUtils.getAppPreferences().getString(MySpKey.SP_USER_TOKEN_KEY,""));
        OkHttpHelper.Get(url, map, listening);
    }

    /**
     * 获取绑定手机验证码
     */
    public static void getBindPhoneCode(String phone, OwinResposeListening<String> listening){
        // Getting the code is a Get, while userBindPhone, which uses it, is a Post.
        String url = MyInterface.URL + "verify/getBindPhoneCode";
        Map<String, String> map = new HashMap<>();
        map.put("qcToken", SpUtils.getAppPreferences().getString(MySpKey.SP_USER_TOKEN_KEY,""));
        map.put("phone", phone);
        OkHttpHelper.Get(url, map, listening);
    }

    /**
     * 用户绑定手机号
     */
    public static void userBindPhone(String phone,String verifyCode, OwinResposeListening<String> listening){
        // The phone and the code the user received are posted together with the token.
        String url = MyInterface.URL + "home/userBindPhone";
        Map<String, String> map = new HashMap<>();
        map.put("qcToken", SpUtils.getAppPreferences().getString(MySpKey.SP_USER_TOKEN_KEY,""));
        map.put("phone", phone);
        map.put("verifyCode", verifyCode);
        OkHttpHelper.Post(url, map, listening);
    }

    /**
     * 检查是否重复用户名
     */
    public static void checkExistLoginName(String newLoginName, OwinResposeListening<String> listening){
        // Checks the candidate name before changeLoginName is called; both send it under
        // newLoginName.
        String url = MyInterface.URL + "home/checkExistLoginName";
        Map<String, String> map = new HashMap<>();
        map.put("qcToken", SpUtils.getAppPreferences().getString(MySpKey.SP_USER_TOKEN_KEY,""));
        map.put("newLoginName", newLoginName);
        OkHttpHelper.Get(url, map, listening);
    }

    /**
     * 修改用户名
     */
    public static void changeLoginName(String newLoginName, OwinResposeListening<String> listening){
        // Posts the new login name with the token.
        String url = MyInterface.URL + "home/changeLoginName";
        Map<String, String> map = new HashMap<>();
        map.put("qcToken", SpUtils.getAppPreferences().getString(MySpKey.SP_USER_TOKEN_KEY,""));
        map.put("newLoginName", newLoginName);
        OkHttpHelper.Post(url, map, listening);
    }

    /**
     * 历史意见反馈
     */
    public static void historyAdvices(OwinResposeListening<String> listening){
        // A Get with only the token.
        String url = MyInterface.URL + "common/historyAdvices";
        Map<String, String> map = new HashMap<>();
        map.put("qcToken", SpUtils.getAppPreferences().getString(MySpKey.SP_USER_TOKEN_KEY,""));
        OkHttpHelper.Get(url, map, listening);
    }

    /**
     * 常用消息格式 - banner
     */
    public static void banners(OwinResposeListening<String> listening){
        // A Get with only the token.
        String url = MyInterface.URL + "common/banners";
        Map<String, String> map = new HashMap<>();
        map.put("qcToken", SpUtils.getAppPreferences().getString(MySpKey.SP_USER_TOKEN_KEY,""));
        OkHttpHelper.Get(url, map, listening);
    }

    /**
     * 查询活动列表
     */
    public static void activities(OwinResposeListening<String> listening){
        // A Get with only the token.
        String url = MyInterface.URL + "common/activities";
        Map<String, String> map = new HashMap<>();
        map.put("qcToken", SpUtils.getAppPreferences().getString(MySpKey.SP_USER_TOKEN_KEY,""));
        OkHttpHelper.Get(url, map, listening);
    }

    /**
     * 开心岛查询
     */
    public static void todayUndoCount(OwinResposeListening<String> listening){
        // A Get with only the token.
        String url = MyInterface.URL + "discovery/todayUndoCount";
        Map<String, String> map = new HashMap<>();
        map.put("qcToken", SpUtils.getAppPreferences().getString(MySpKey.SP_USER_TOKEN_KEY,""));
        OkHttpHelper.Get(url, map, listening);
    }

    /**
     * 获取图例
     */
    public static void getStudentResultChart(String classId,OwinResposeListening<String> listening){
        // classId is forwarded as a String.
        String url = MyInterface.URL + "studentqudata/getStudentResultChart";
        Map<String, String> map = new HashMap<>();
        map.put("qcToken", SpUtils.getAppPreferences().getString(MySpKey.SP_USER_TOKEN_KEY,""));
        map.put("classId", classId);
        OkHttpHelper.Get(url, map, listening);
    }

    /**
     * 闯关大赛获取本场比赛的信息，根据 matchType 初级赛决赛获取对应的结果
     */
    public static void getMyMatchResult(String matchType,OwinResposeListening<String> listening){
        // The matchId is the fixed text "2", as in every match/ call below, so all of them target
        // one match id; matchType is passed unchanged.
        String url = MyInterface.URL + "match/getMyResult";
        Map<String, String> map = new HashMap<>();
        map.put("qcToken", SpUtils.getAppPreferences().getString(MySpKey.SP_USER_TOKEN_KEY,""));
        map.put("matchType", matchType);
        map.put("matchId", "2");
        OkHttpHelper.Get(url, map, listening);
    }

    /**
     * 闯关大赛获取本场比赛的题目列表，初级赛，决赛，由后端判断传递
     */
    public static void matchQuestion(int matchType,int gradeId,OwinResposeListening<String> listening){
        // The int matchType and gradeId become decimal text, and matchId is again fixed at "2".
        String url = MyInterface.URL + "match/getMatchQuestionList";
        Map<String, String> map = new HashMap<>();
        map.put("qcToken", SpUtils.getAppPreferences().getString(MySpKey.SP_USER_TOKEN_KEY,""));
        map.put("matchType", matchType +"");
        map.put("gradeId", gradeId +"");
        map.put("matchId", "2");
        OkHttpHelper.Get(url, map, listening);
    }

    /**
     * 闯关大赛本场比赛的结果提交入口
     */
    public static void matchQuestionSubmit(int matchType,long costTimeM,long startTimeM,String questionJsonStr,OwinResposeListening<String> listening){
        // costTimeM is a long turned into decimal text, and questionJsonStr is sent as one text
        // field built by the caller.
        String url = MyInterface.URL + "match/submitMatchResult";
        Map<String, String> map = new HashMap<>();
        map.put("qcToken", SpUtils.getAppPreferences().getString(MySpKey.SP_USER_TOKEN_KEY,""));
        map.put("costTimeM", costTimeM +"");
        map.put("matchType", matchType +"");
        map.put("questionJsonStr", questionJsonStr);
        map.put("matchId", "2");
        OkHttpHelper.Post(url, map, listening);
    }

    /**
     * 是否有资格进入复赛
     */
    public static void checkQualification(OwinResposeListening<String> listening){
        // Writing 2 + "" gives the same text "2" as the literal used above.
        String url = MyInterface.URL + "match/hasQuaToSecondMatch";
        Map<String, String> map = new HashMap<>();
        map.put("qcToken", SpUtils.getAppPreferences().getString(MySpKey.SP_USER_TOKEN_KEY,""));
        map.put("matchId", 2 +"");
        OkHttpHelper.Get(url, map, listening);
    }

    /**
     * 排行榜
     */
    public static void getRankList(String matchType,String gradeId,OwinResposeListening<String> listening){
        // matchType and gradeId are Strings here, unlike matchQuestion, where they are ints.
        String url = MyInterface.URL + "match/listMatchResultRank";
        Map<String, String> map = new HashMap<>();
        map.put("qcToken", SpUtils.getAppPreferences().getString(MySpKey.SP_USER_TOKEN_KEY,""));
        map.put("matchType", matchType);
        map.put("gradeId", gradeId);
        map.put("matchId", 2 +"");
        OkHttpHelper.Get(url, map, listening);
    }

    /**
     * 比赛详情
     */
    public static void listUserMatchLog(String matchType,String userUuid,OwinResposeListening<String> listening){
        // userUuid picks whose match log is returned, so it need not be the logged-in user.
        String url = MyInterface.URL + "match/listUserMatchLog";
        Map<String, String> map = new HashMap<>();
        map.put("qcToken", SpUtils.getAppPreferences().getString(MySpKey.SP_USER_TOKEN_KEY,""));
        map.put("matchType", matchType);
        map.put("userUuid", userUuid);
        map.put("matchId", 2 +"");
        OkHttpHelper.Get(url, map, listening);
    }

    /**
     * 故事列表
     */
    public static void storySubjects(int pageNum,int pageSize,OwinResposeListening<String> listening){
        // This list uses pageNum rather than pageIndex and is sent as a Post.
        String url = MyInterface.URL + "common/storySubjects";
        Map<String, String> map = new HashMap<>();
        map.put("qcToken", SpUtils.getAppPreferences().getString(MySpKey.SP_USER_TOKEN_KEY,""));
        map.put("pageNum", pageNum +"");
        map.put("pageSize", pageSize +"");
        OkHttpHelper.Post(url, map, listening);
    }

    /**
     * 点击故事之后展示的界面
     */
    public static void storySubjectDetail(int storySubjectId,int pageNum,int pageSize,OwinResposeListening<String> listening){
        // Paging applies inside the selected story, identified by storySubjectId.
        String url = MyInterface.URL + "common/storySubjectDetail";
        Map<String, String> map = new HashMap<>();
        map.put("qcToken", SpUtils.getAppPreferences().getString(MySpKey.SP_USER_TOKEN_KEY,""));
        map.put("storySubjectId", storySubjectId +"");
        map.put("pageNum", pageNum +"");
        map.put("pageSize", pageSize +"");
        OkHttpHelper.Post(url, map, listening);
    }

    /**
     * 点赞 取消点赞
     */
    public static void increase(int id,String increaseType,OwinResposeListening<String> listening){
        // increaseType is a String chosen by the caller; this method does not decide between
        // liking and unliking.
        String url = MyInterface.URL + "common/increase";
        Map<String, String> map = new HashMap<>();
        map.put("qcToken", SpUtils.getAppPreferences().getString(MySpKey.SP_USER_TOKEN_KEY,""));
        map.put("id", id +"");
        map.put("increaseType", increaseType);
        OkHttpHelper.Post(url, map, listening);
    }

    /**
     * 最底层评论
     */
    public static void addComment(int storySubjectId,String commentPicUrls,String commentContent,OwinResposeListening<String> listening){
        // A top-level comment on a story; commentPicUrls is a String the caller builds, for
        // example from URLs returned by uploadCommentPic.
        String url = MyInterface.URL + "common/addComment";
        Map<String, String> map = new HashMap<>();
        map.put("qcToken", SpUtils.getAppPreferences().getString(MySpKey.SP_USER_TOKEN_KEY,""));
        map.put("storySubjectId", storySubjectId +"");
        // replyUserUuid is read from the stored user id, not from an argument, so the comment is
        // tagged with the logged-in user; an empty string is sent if no id is stored.
        map.put("replyUserUuid", SpUtils.getAppPreferences().getString(MySpKey.SP_USER_ID_KEY,""));
        map.put("commentPicUrls", commentPicUrls);
        map.put("commentContent", commentContent);
        OkHttpHelper.Post(url, map, listening);
    }

    /**
     * 同校的学友排名
     */
    public static void sameSchool(int pageIndex,OwinResposeListening<String> listening){
        // Paged by pageIndex only; page size is left to the server.
        String url = MyInterface.URL + "friend/sameSchool";
        Map<String, String> map = new HashMap<>();
        map.put("qcToken", SpUtils.getAppPreferences().getString(MySpKey.SP_USER_TOKEN_KEY,""));
        map.put("pageIndex", pageIndex +"");
        OkHttpHelper.Get(url, map, listening);
    }

    /**
     * 查询好友
     */
    public static void findFriend(String keyword,OwinResposeListening<String> listening){
        // The keyword is posted unchanged.
        String url = MyInterface.URL + "friend/find";
        Map<String, String> map = new HashMap<>();
        map.put("qcToken", SpUtils.getAppPreferences().getString(MySpKey.SP_USER_TOKEN_KEY,""));
        map.put("keyword", keyword);
        OkHttpHelper.Post(url, map, listening);
    }

    /**
     * 最底层发送图片
     */
    public static void uploadCommentPic(File commentPic,String fileNme,OwinResposeListening<String> listening){
        // Argument order differs from the other uploads: the File comes first and the file name
        // second.
        String url = MyInterface.URL + "common/uploadCommentPic";
        Map<String, String> map = new HashMap<>();
        map.put("qcToken", SpUtils.getAppPreferences().getString(MySpKey.SP_USER_TOKEN_KEY,""));
        // The form field name is fixed to commentPic here instead of being supplied by the caller.
        OkHttpHelper.PostFile(url, "commentPic", fileNme,map, commentPic,listening);
    }

    /**
     * 最底层一下的回复
     */
    public static void addReply(int storySubjectId,int commentId,String reReplyUserUuid,String replyUserUuid,String commentContent,boolean commentReplyFlag, OwinResposeListening<String> listening){
        // Both reReplyUserUuid and replyUserUuid come from the caller, unlike addComment, which
        // takes the replier from preferences.
        String url = MyInterface.URL + "common/addReply";
        Map<String, String> map = new HashMap<>();
        map.put("qcToken", SpUtils.getAppPreferences().getString(MySpKey.SP_USER_TOKEN_KEY,""));
        map.put("storySubjectId", storySubjectId +"");
        map.put("commentId", commentId +"");
        map.put("reReplyUserUuid", reReplyUserUuid);
        map.put("replyUserUuid", replyUserUuid);
        map.put("commentContent", commentContent);
        // The boolean is sent as the text "true" or "false".
        map.put("commentReplyFlag", commentReplyFlag+"");
        OkHttpHelper.Post(url, map, listening);
    }

    /**
     * The path is discuss/sameSchool, not the friend/sameSchool used by sameSchool, and this call
     * has no paging.
     */
    public static void sameDiscuss(OwinResposeListening<String> listening){
        String url = MyInterface.URL + "discuss/sameSchool";
        Map<String, String> map = new HashMap<>();
        map.put("qcToken", SpUtils.getAppPreferences().getString(MySpKey.SP_USER_TOKEN_KEY,""));
        OkHttpHelper.Get(url, map, listening);
    }

    //参赛选择年级
    public static void updateUserGradeForMatch(String gradeId, String gradeName, OwinResposeListening<String> listening) {
        // Same fields as updateUserGrade but a different path, so choosing a grade for a match
        // goes through its own endpoint.
        String url = MyInterface.URL + "home/matchSelectedGrade";
        Map<String, String> map = new HashMap<>();
        map.put("qcToken", SpUtils.getAppPreferences().getString(MySpKey.SP_USER_TOKEN_KEY,""));
        map.put("gradeId", gradeId);
        map.put("gradeName", gradeName);
        OkHttpHelper.Post(url, map, listening);
    }

    //闯关大赛用于检验是否选择过年级信息
    public static void checkIsGradeChooseed(OwinResposeListening<String> listening) {
        // Checks against the fixed matchId "2", as the other match calls do.
        String url = MyInterface.URL + "match/selectedGrade";
        Map<String, String> map = new HashMap<>();
        map.put("qcToken", SpUtils.getAppPreferences().getString(MySpKey.SP_USER_TOKEN_KEY,""));
        map.put("matchId", 2 +"");
        OkHttpHelper.Get(url, map, listening);
    }

    //开心校园检验是否显示弹框
    public static void checkShowGardenDialog(OwinResposeListening<String> listening) {
        // A Get with only the token.
        String url = MyInterface.URL + "flower/ifNeedShowDialog";
        Map<String, String> map = new HashMap<>();
        map.put("qcToken", SpUtils.getAppPreferences().getString(MySpKey.SP_USER_TOKEN_KEY,""));
        OkHttpHelper.Get(url, map, listening);
    }

    //开心校园初始化种子(获取种子)
    public static void getSeed(OwinResposeListening<String> listening) {
        // A Get with only the token; whether a seed is created is decided by the server.
        String url = MyInterface.URL + "flower/initSeedIfNeed";
        Map<String, String> map = new HashMap<>();
        map.put("qcToken", SpUtils.getAppPreferences().getString(MySpKey.SP_USER_TOKEN_KEY,""));
        OkHttpHelper.Get(url, map, listening);
    }

    //获取我的开心校园信息
    public static void getMyGardenInfo(OwinResposeListening<String> listening) {
        // A Get with only the token.
        String url = MyInterface.URL + "flower/gardenOutLine";
        Map<String, String> map = new HashMap<>();
        map.put("qcToken", SpUtils.getAppPreferences().getString(MySpKey.SP_USER_TOKEN_KEY,""));
        OkHttpHelper.Get(url, map, listening);
    }

    //获取好友花园信息
    public static void getOtherGardenInfo(String friendUuid, OwinResposeListening<String> listening) {
        // friendUuid picks whose garden is shown.
        String url = MyInterface.URL + "flower/friendGarden";
        Map<String, String> map = new HashMap<>();
        map.put("qcToken", SpUtils.getAppPreferences().getString(MySpKey.SP_USER_TOKEN_KEY,""));
        map.put("friendUuid", friendUuid);
        OkHttpHelper.Get(url, map, listening);
    }

    //获取好友动态
    public static void getFriendDongtai(String friendUuid,int pageNum,int pageSize, OwinResposeListening<String> listening) {
        // Paged with pageNum and pageSize, plus the friend's uuid.
        String url = MyInterface.URL + "flower/friendNews";
        Map<String, String> map = new HashMap<>();
        map.put("qcToken", SpUtils.getAppPreferences().getString(MySpKey.SP_USER_TOKEN_KEY,""));
        map.put("pageNum", pageNum +"");
        map.put("pageSize", pageSize +"");
        map.put("friendUuid", friendUuid);
        OkHttpHelper.Get(url, map, listening);
    }

    //获取花产出历史
    public static void getFlowerOutputHistory(String friendUuid, OwinResposeListening<String> listening) {
        // The friend filter is optional, but friendUuid must not be null, because length() is
        // called on it.
        String url = MyInterface.URL + "flower/flowerOutPuts";
        Map<String, String> map = new HashMap<>();
        map.put("qcToken", SpUtils.getAppPreferences().getString(MySpKey.SP_USER_TOKEN_KEY,""));
        // An empty string leaves friendUuid out of the map entirely, so the request covers the
        // user's own history; a non-empty uuid asks for that friend's.
        if (friendUuid.length() > 0) {
            map.put("friendUuid", friendUuid);
        }
        OkHttpHelper.Get(url, map, listening);
    }

    //获取其他更多动态
    public static void getMoreDongtai(int pageNum, int pageSize, OwinResposeListening<String> listening) {
        // Paged with pageNum and pageSize.
        String url = MyInterface.URL + "flower/moreLastNews";
        Map<String, String> map = new HashMap<>();
        map.put("qcToken", SpUtils.getAppPreferences().getString(MySpKey.SP_USER_TOKEN_KEY,""));
        map.put("pageNum", pageNum +"");
        map.put("pageSize", pageSize +"");
        OkHttpHelper.Get(url, map, listening);
    }

    //获取排行榜
    public static void getMoreRank(int pageNum,int pageSize, OwinResposeListening<String> listening) {
        // Paged with pageNum and pageSize.
        String url = MyInterface.URL + "flower/allFriendsRankList";
        Map<String, String> map = new HashMap<>();
        map.put("qcToken", SpUtils.getAppPreferences().getString(MySpKey.SP_USER_TOKEN_KEY,""));
        map.put("pageNum", pageNum +"");
        map.put("pageSize", pageSize +"");
        OkHttpHelper.Get(url, map, listening);
    }

    //校园添花，获取可被赠送的老师信息列表
    public static void getSendFlowerInfo(OwinResposeListening<String> listening) {
        // A Get with only the token.
        String url = MyInterface.URL + "flower/sendFlowerInfo";
        Map<String, String> map = new HashMap<>();
        map.put("qcToken", SpUtils.getAppPreferences().getString(MySpKey.SP_USER_TOKEN_KEY,""));
        OkHttpHelper.Get(url, map, listening);
    }

    //校园添花，赠送老师：有老师uuid时传uuid，有老师手机号时传手机号
    public static void sendFlower(String teacherUuid, String teacherPhone, OwinResposeListening<String> listening) {
        // Both arguments must be non-null Strings, since length() is called on each; pass an empty
        // string to leave one out.
        String url = MyInterface.URL + "flower/sendFlowerToTeacher";
        Map<String, String> map = new HashMap<>();
        map.put("qcToken", SpUtils.getAppPreferences().getString(MySpKey.SP_USER_TOKEN_KEY,""));
        // Each identifier is added only when non-empty, so passing both sends both, and passing
        // two empty strings sends only the token.
        if (teacherUuid.length() > 0) {
            map.put("teacherUuid", teacherUuid);
        }
        if (teacherPhone.length() > 0) {
            map.put("teacherPhone", teacherPhone);
        }
        OkHttpHelper.Post(url, map, listening);
    }

    //捐花
    public static void juanFlower(OwinResposeListening<String> listening) {
        // A Post with only the token.
        String url = MyInterface.URL + "flower/donateFlower";
        Map<String, String> map = new HashMap<>();
        map.put("qcToken", SpUtils.getAppPreferences().getString(MySpKey.SP_USER_TOKEN_KEY,""));
        OkHttpHelper.Post(url, map, listening);
    }

    //浇水
    public static void waterFriend(String friendUuid, OwinResposeListening<String> listening) {
        // friendUuid names the friend whose garden is watered.
        String url = MyInterface.URL + "flower/waterFriend";
        Map<String, String> map = new HashMap<>();
        map.put("qcToken", SpUtils.getAppPreferences().getString(MySpKey.SP_USER_TOKEN_KEY,""));
        map.put("friendUuid", friendUuid);
        OkHttpHelper.Post(url, map, listening);
    }

    //开心校园活动开始了么
    public static void checkActionBegin(OwinResposeListening<String> listening) {
        String url = MyInterface.URL + "flower/checkIfActivityIsStartForStud";
        Map<String, String> map = new HashMap<>();
        map.put("qcToken", SpUtils.getAppPreferences().getString(MySpKey.SP_USER_TOKEN_KEY,""));
        // from is always the fixed text "1" for this call.
        map.put("from", "1");
        OkHttpHelper.Get(url, map, listening);
    }

    /**
     * The int id becomes decimal text under id, the same key increase uses.
     */
    public static void increaseReadingNum(int id,OwinResposeListening<String> listening){
        String url = MyInterface.URL + "common/increaseReadingNum";
        Map<String, String> map = new HashMap<>();
        map.put("qcToken", SpUtils.getAppPreferences().getString(MySpKey.SP_USER_TOKEN_KEY,""));
        map.put("id", id+"");
        OkHttpHelper.Get(url, map, listening);
    }



    /**
     * 获取知识点首页信息
     */
    public static void getCheckPointIndex(OwinResposeListening<String> listening){
        // A Get with only the token.
        String url = MyInterface.URL + "questions/getCheckPointIndex";
        Map<String, String> map = new HashMap<>();
        map.put("qcToken", SpUtils.getAppPreferences().getString(MySpKey.SP_USER_TOKEN_KEY,""));
        OkHttpHelper.Get(url, map, listening);
    }

    /**
     * 获取章节内容
     */
    public static void getCheckPointDetail(int gradeId,int termId,OwinResposeListening<String> listening){
        // gradeId and termId are ints sent as decimal text.
        String url = MyInterface.URL + "questions/getCheckPointDetail";
        Map<String, String> map = new HashMap<>();
        map.put("qcToken", SpUtils.getAppPreferences().getString(MySpKey.SP_USER_TOKEN_KEY,""));
        map.put("gradeId", gradeId + "");
        map.put("termId", termId+"");
        OkHttpHelper.Get(url, map, listening);
    }

    /**
     * 知识点获取题目列表
     */
    public static void getCheckPointQuestions(int checkPointId,OwinResposeListening<String> listening){
        // Same path and key as the from equal to 1 branch of passpointquestion, but the id here is
        // an int rather than a long.
        String url = MyInterface.URL + "questions/getCheckPointQuestions";
        Map<String, String> map = new HashMap<>();
        map.put("qcToken", SpUtils.getAppPreferences().getString(MySpKey.SP_USER_TOKEN_KEY,""));
        map.put("checkPointId", checkPointId + "");
        OkHttpHelper.Get(url, map, listening);
    }

    /**
     * 知识点获取所有关于本次知识点的排名
     */
    public static void getCheckPointRank(int checkPointId,OwinResposeListening<String> listening){
        // Rank for the given checkPointId, sent as decimal text.
        String url = MyInterface.URL + "questions/getCheckPointRank";
        Map<String, String> map = new HashMap<>();
        map.put("qcToken", SpUtils.getAppPreferences().getString(MySpKey.SP_USER_TOKEN_KEY,""));
        map.put("checkPointId", checkPointId + "");
        OkHttpHelper.Get(url, map, listening);
    }

    /**
     * 查询当前知识点各个状态的数量
     */
    public static void getCheckPointDetailCountMap(int gradeId,int termId,OwinResposeListening<String> listening){
        // Same parameters as getCheckPointDetail, so both calls can share one grade and term pair.
        String url = MyInterface.URL + "questions/getCheckPointDetailCountMap";
        Map<String, String> map = new HashMap<>();
        map.put("qcToken", SpUtils.getAppPreferences().getString(MySpKey.SP_USER_TOKEN_KEY,""));
        map.put("gradeId", gradeId + "");
        map.put("termId", termId+"");
        OkHttpHelper.Get(url, map, listening);
    }
}
