package com.ralridor.susuan.student.commom;

/**
 * Keys under which user state is saved and later read back. What gets stored is each string value,
 * not the field name. Renaming a field does no harm, but editing a value leaves earlier saved data
 * under the old key, where it can no longer be found. Every value must stay distinct: "user_grade"
 * and "sp_user_grade", for example, are two separate entries. The fields are not final, so
 * reassigning one at runtime redirects all later reads and writes.
 */
public class MySpKey {

    //SP 用户信息
    public static String USER_INFO = "user_info";

    //SP 用户名
    public static String SP_USER_NAME_KEY = "sp_user_name_key";

    //SP 用户sid
    public static String SP_USER_ID_KEY = "sp_user_id_key";
    //SP 用户年级
    public static String SP_USER_GRADEN = "sp_user_grade";

    //SP 用户密码
    public static String SP_USER_PWD_KEY = "sp_user_pwd_key";

    //SP 用户电话号码
    public static String SP_USER_PHONE_NUM = "sp_user_phone_num";

    //SP 用户token
    public static String SP_USER_TOKEN_KEY = "sp_user_token_key";

    //SP 是否完善信息
    public static String SP_USER_IS_COMPLETE_KEY = "sp_user_is_complete_key";

    //用户头像
    public static String USER_IMAGE_HEAD = "user_image_head";

    //SP 云信注册的Token
    public static String SP_RESTER_YUNXIN_TOKEN = "sp_rester_yunxin_token";

    //SP 云信登录的Token
    public static String SP_LOGIN_YUNXIN_TOKEN = "sp_login_yunxin_token";

    //是否记录了第一次更新选择  只是执行一次
    public static String SP_ADVANCE_ORDER_KEY = "sp_advance_order_key";

    //题目正式次序
    public static String SP_ADVANCE_SUBJECTID_KEY = "sp_advance_subjecid_key";

    //题卡排序
    public static String SP_CARD_ORDER_KEY = "sp_card_order_key";

    //题卡显示
    public static String SP_CARD_SHOW_KEY = "sp_card_show_key";

    //SP 学校
    public static String USER_SCHOOLL = "user_schooll";

    //学校ID
    public static String USER_SCHOOLLID = "user_schoollId";

    //SP 年级
    public static String USER_GRADE = "user_grade";

    //SP 年级ID
    public static String USER_GRADEID = "usre_graadeId";

    //SP 省
    public static String USER_PROVINCE = "user_province";

    //SP 省ID
    public static String USER_PROVINCE_ID = "user_province_id";

    //SP 市
    public static String USER_CITY = "user_city";

    //SP 市ID
    public static String USER_CITY_ID = "user_city_id";

    //SP 区
    public static String USER_AREA = "user_area";

    //SP 区ID
    public static String USER_AREA_ID = "user_area_id";

    //SP 学校类型
    public static String SCHOOL_TYPE_ID = "school_type_id";

    //SP 升级规则
    public static String LEVEL_RULES = "level_Rules";

    //SP 荣誉勋章头像
    public static String LEVEL_HEADER = "level_header";

    //SP 荣誉勋章
    public static String LEVEL_MEDAL = "level_medal";
    //SP 获取荣誉
    public static String HONOR_LISTALL = "honor_listAll";

    //SP 用户权限
    public static String USER_AUTH = "user_auth";

    //SP 用户主界面
    public static String MAIN_INDEX = "main_index";

    /**
     * 抢庄赛年级是否修改了
     */
    public static String MATCH_GRADE_IS_CHANGE = "match_grade_is_change";
    //SP 显示作业消息
    public static String MAIN_SHOW_HOMEWORK_KRY = "main_show_homework_key";
    /**
     * 是否开启背景音乐
     */
    public static String MUSIC_BACK_IS_OPEN_KEY = "music_back_is_open_key";
    /**
     * 点击的时候是否开启点击音效
     */
    public static String MUSIC_POINT_IS_OPEN_KEY = "music_point_is_open_key";
}
