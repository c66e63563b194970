/*
 * Holds the profile as plain fields that Gson writes straight from the JSON by name. A missing key
 * leaves null, 0 or false. The setters let callers change a subset of values after parsing: name,
 * login name, phone, place, school, grade, avatar and the bind flags.
 */
package com.ralridor.susuan.student.main.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The signed-in user's profile, parsed with Gson from the data part of getInfo and cached by
 * SpUtils.putBean under MySpKey.USER_INFO (read back by AndroidUtils.getInfo). Field names are the
 * JSON keys. gender 1 is male, 2 female, 3 not told; authUser marks a verified user; the bind flags
 * tell which third-party sign-ins are linked.
 */
public class UserInfo implements Serializable {

    private String uuid;
    private String loginName;
    /**
     * Getter only: the value comes from the server, and nothing in this class changes it.
     */
    private boolean modifyLoginName;
    private String name;
    private String phone;
    /**
     * Stays 0 when the key is missing, which is none of 1, 2 or 3, so a display switch on it needs
     * a default branch.
     */
    private int gender;
    private String provinceName;
    private String cityName;
    private String areaName;
    private String schoolName;
    /**
     * gradeId and gradeName are set separately and nothing keeps them in step, so a caller
     * changing one must change the other.
     */
    private int gradeId;
    private String gradeName;
    private String userHeaderAUrl;
    /**
     * From here through homeworkCount the fields have getters only, so nothing in this class can
     * change them after parsing.
     */
    private int levelPHeaderId;
    private String levelPHeaderAPath;
    private String levelPMedalAPath;
    private int levelId;
    private int totalScore;
    private String nowBreakthroughStr;
    /**
     * Raw counts. A win rate needs floating-point division and a guard for a zero total: 3 and 4
     * give 0.75, but integer division gives 0, and 0 of 0 would divide by zero.
     */
    private int pkWinCount;
    private int pkTotalCount;
    private int homeworkCount;
    /**
     * Null, not empty, when the key is missing. The getter returns the list itself, so changes
     * made through it alter this bean.
     */
    private List<Integer> honorIdList;
    private boolean authUser;
    /**
     * The three bind flags are the only booleans here with setters, unlike authUser and
     * modifyLoginName.
     */
    private boolean bindQQ;
    private boolean bindWechat;
    private boolean bindWeibo;

    public String getUuid() {
        return uuid;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public boolean isModifyLoginName() {
        return modifyLoginName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public int getGradeId() {
        return gradeId;
    }

    public void setGradeId(int gradeId) {
        this.gradeId = gradeId;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public String getUserHeaderAUrl() {
        return userHeaderAUrl;
    }

    public void setUserHeaderAUrl(String userHeaderAUrl) {
        this.userHeaderAUrl = userHeaderAUrl;
    }

    public int getLevelPHeaderId() {
        return levelPHeaderId;
    }

    public String getLevelPHeaderAPath() {
        return levelPHeaderAPath;
    }

    public String getLevelPMedalAPath() {
        return levelPMedalAPath;
    }

    public int getLevelId() {
        return levelId;
    }

    public int getTotalScore() {
        return totalScore;
    }

    public String getNowBreakthroughStr() {
        return nowBreakthroughStr;
    }

    public int getPkWinCount() {
        return pkWinCount;
    }

    public int getPkTotalCount() {
        return pkTotalCount;
    }

    public int getHomeworkCount() {
        return homeworkCount;
    }

    public List<Integer> getHonorIdList() {
        return honorIdList;
    }

    public boolean isAuthUser() {
        return authUser;
    }

    public boolean isBindQQ() {
        return bindQQ;
    }

    public void setBindQQ(boolean bindQQ) {
        this.bindQQ = bindQQ;
    }

    public boolean isBindWechat() {
        return bindWechat;
    }

    public void setBindWechat(boolean bindWechat) {
        this.bindWechat = bindWechat;
    }

    public boolean isBindWeibo() {
        return bindWeibo;
    }

    public void setBindWeibo(boolean bindWeibo) {
        this.bindWeibo = bindWeibo;
    }
}
