/*
 * Serializable holder for one friend's display data, filled through setters and read by the list
 * screens. sortLetters is the key PinyinComparator orders by, with "#" for names without a letter.
 */
package com.ralridor.susuan.student.activity.other;

import java.io.Serializable;

/**
 * A friend in the lists indexed by letter. userType 2 is a teacher.
 */
public class SortModel implements Serializable {

    private String name;
    private String uUid;
    private String schoolName;
    private String userHeader;
    private String levelPHeaderAPath;
    private String levelPMedalAPath;
    /**
     * PinyinComparator calls compareTo on this value without checking for null, so it must be set
     * before a list is sorted.
     */
    private String sortLetters;
    /**
     * 0 when never set.
     */
    private int userType;
    private boolean authUser;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getuUid() {
        return uUid;
    }

    public void setuUid(String uUid) {
        this.uUid = uUid;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getUserHeader() {
        return userHeader;
    }

    public void setUserHeader(String userHeader) {
        this.userHeader = userHeader;
    }

    public String getLevelPHeaderAPath() {
        return levelPHeaderAPath;
    }

    public void setLevelPHeaderAPath(String levelPHeaderAPath) {
        this.levelPHeaderAPath = levelPHeaderAPath;
    }

    public String getLevelPMedalAPath() {
        return levelPMedalAPath;
    }

    public void setLevelPMedalAPath(String levelPMedalAPath) {
        this.levelPMedalAPath = levelPMedalAPath;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public boolean isAuthUser() {
        return authUser;
    }

    public void setAuthUser(boolean authUser) {
        this.authUser = authUser;
    }
}
