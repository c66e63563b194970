package com.ralridor.susuan.student.pk.model.bean;

/**
 * A friend one may challenge, parsed with Gson from the data array of
 * listMyFriendsWithoutTeacher. phone is the account the challenge is sent to.
 */
public class FriendsPkList {

    private String name;
    private String phone;
    private String schoolName;
    private String gradeName;
    private String userHeaderAUrl;
    private String levelPHeaderAPath;

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getGradeName() {
        return gradeName;
    }

    public String getUserHeaderAUrl() {
        return userHeaderAUrl;
    }

    public String getLevelPHeaderAPath() {
        return levelPHeaderAPath;
    }
}
