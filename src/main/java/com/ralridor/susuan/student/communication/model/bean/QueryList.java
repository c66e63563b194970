package com.ralridor.susuan.student.communication.model.bean;

/**
 * A user found by a search or recommended, parsed with Gson from a data list. agreeStatus tells
 * where a friend request to the user stands (0: none sent); userType 2 is a teacher.
 */
public class QueryList {

    private String uuid;
    private String name;
    private String schoolName;
    private String gradeName;
    private String userHeaderAUrl;
    private String levelPHeaderAPath;
    private String levelPMedalAPath;
    private int userType;
    private boolean authUser;
    private int agreeStatus;

    public String getUuid() {
        return uuid;
    }

    public String getName() {
        return name;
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

    public String getLevelPMedalAPath() {
        return levelPMedalAPath;
    }

    public int getUserType() {
        return userType;
    }

    public boolean isAuthUser() {
        return authUser;
    }

    public int getAgreeStatus() {
        return agreeStatus;
    }

    public void setAgreeStatus(int agreeStatus) {
        this.agreeStatus = agreeStatus;
    }
}
