/*
 * Carries one user's summary: identity, avatar and pot path, energy, garden size, gender and four
 * flags for what the user has done today. Every field is private and reached only through its
 * paired accessor, with no validation or derived value. Unset booleans read false, ints read 0 and
 * strings read null.
 */
package com.ralridor.susuan.student.info;

/**
 * Class:用户简介
 */
public class OutLine {
    /*用户uuid*/
    private String userUuid;
    /*用户名*/
    private String userName;
    /*用户头像*/
    private String userHeaderAUrl;
    /*认证用户：false新手，true认证用户*/
    private boolean authUser;
    /*用户能量*/
    private int energy;
    /*今日是否已pked*/
    private boolean hasPkedToday;
    /*今日是否已pkpass*/
    private boolean hasPassedToday;
    /*今日话否已执行发花动作*/
    private boolean hasExecutedToday;
    /*是否登记今日作业*/
    private boolean hasHworkToday;
    /*花园大小*/
    private int outputSize;
    /*自有花盆ID*/
    private int levelPHeaderId;
    /*自有花盆*/
    private String levelPHeaderAPath;
    /**
     * 性别
     */
    private int gender;

    public String getUserUuid() {
        return userUuid;
    }

    public void setUserUuid(String userUuid) {
        this.userUuid = userUuid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserHeaderAUrl() {
        return userHeaderAUrl;
    }

    public void setUserHeaderAUrl(String userHeaderAUrl) {
        this.userHeaderAUrl = userHeaderAUrl;
    }

    /**
     * Unset, this reads false, which by the field note marks a new user rather than an
     * authenticated one; the is prefix makes bean-style tools see the property as authUser.
     */
    public boolean isAuthUser() {
        return authUser;
    }

    public void setAuthUser(boolean authUser) {
        this.authUser = authUser;
    }

    public int getEnergy() {
        return energy;
    }

    /**
     * Stores any int, including negatives; nothing here caps or checks energy.
     */
    public void setEnergy(int energy) {
        this.energy = energy;
    }

    public boolean isHasPkedToday() {
        return hasPkedToday;
    }

    public void setHasPkedToday(boolean hasPkedToday) {
        this.hasPkedToday = hasPkedToday;
    }

    public boolean isHasPassedToday() {
        return hasPassedToday;
    }

    public void setHasPassedToday(boolean hasPassedToday) {
        this.hasPassedToday = hasPassedToday;
    }

    public boolean isHasExecutedToday() {
        return hasExecutedToday;
    }

    public void setHasExecutedToday(boolean hasExecutedToday) {
        this.hasExecutedToday = hasExecutedToday;
    }

    public boolean isHasHworkToday() {
        return hasHworkToday;
    }

    public void setHasHworkToday(boolean hasHworkToday) {
        this.hasHworkToday = hasHworkToday;
    }

    public int getOutputSize() {
        return outputSize;
    }

    public void setOutputSize(int outputSize) {
        this.outputSize = outputSize;
    }

    /**
     * The pot id and pot path are separate fields with no link kept between them, so setting one
     * does not change the other.
     */
    public int getLevelPHeaderId() {
        return levelPHeaderId;
    }

    public void setLevelPHeaderId(int levelPHeaderId) {
        this.levelPHeaderId = levelPHeaderId;
    }

    public String getLevelPHeaderAPath() {
        return levelPHeaderAPath;
    }

    public void setLevelPHeaderAPath(String levelPHeaderAPath) {
        this.levelPHeaderAPath = levelPHeaderAPath;
    }

    /**
     * Gender is a bare int with no named values defined here; unset, it reads 0.
     */
    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }
}
