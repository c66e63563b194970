/*
 * Holds one player's result from a match alongside their best and average figures, the runner-up's
 * rate and time, avatar, medal and school paths, today's counters and whether another match may
 * start. Every field is read and written only through its own getter and setter, with no checks or
 * derived values. An unset field keeps the Java default: 0 for numbers, false for allowJoinMatch
 * and null for strings. The class implements Serializable, and all of its fields are primitives or
 * strings.
 */
package com.ralridor.susuan.student.info;

import java.io.Serializable;

public class MatchResultInfo implements Serializable {

    /*排名*/
    private int rank;
    private String userUuid;//用户uuid
    private String userName;//用户名
    /**
     * The current-match rate and time sit beside the best and average figures with no link between
     * them; setting this match's values does not update the history fields, so callers fill each
     * one separately.
     */
    private double matchResultCRate;//本次对战正确率
    private double matchResultCTime;//本次对战用时
    private double bestRate;//历史最好正确率
    private double bestCostTime;//历史最好用时
    private double avgRate;//平均正确率
    private double avgCostTime;//平均用时
    /*用户头像url*/
    private String userHeaderAUrl;
    /*用户头像*/
    private String levelPHeaderAPath;
    /*勋章*/
    private String levelPMedalAPath;
    /*用户学校名*/
    private String schoolName;
    /**
     * The two daily counters are independent ints; nothing here keeps the remaining count tied to
     * joinGradeCount, so callers must set both consistently.
     */
    private int joinGradeCount;//今日参与次数
    private int todayRemainderGradeCount;//今日剩余获取奖励次数

    /**
     * The runner-up figures are kept in the same object as the player's own, so both can be
     * compared from one result.
     */
    private double secondRate;//第二名正确率
    private double secondCostTime;//第二名用时

    /**
     * Defaults to false, so a result built without calling setAllowJoinMatch reads as not allowed.
     */
    private boolean allowJoinMatch;//允许对战

    private String tips;//提示信息词条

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

    public int getRank() {
        return rank;
    }

    /**
     * Accepts any int, including zero or negatives; an unset rank reads back as 0.
     */
    public void setRank(int rank) {
        this.rank = rank;
    }

    public double getMatchResultCRate() {
        return matchResultCRate;
    }

    public void setMatchResultCRate(double matchResultCRate) {
        this.matchResultCRate = matchResultCRate;
    }

    public double getMatchResultCTime() {
        return matchResultCTime;
    }

    public void setMatchResultCTime(double matchResultCTime) {
        this.matchResultCTime = matchResultCTime;
    }

    public double getBestRate() {
        return bestRate;
    }

    public void setBestRate(double bestRate) {
        this.bestRate = bestRate;
    }

    public double getBestCostTime() {
        return bestCostTime;
    }

    public void setBestCostTime(double bestCostTime) {
        this.bestCostTime = bestCostTime;
    }

    public double getAvgRate() {
        return avgRate;
    }

    public void setAvgRate(double avgRate) {
        this.avgRate = avgRate;
    }

    public double getAvgCostTime() {
        return avgCostTime;
    }

    public void setAvgCostTime(double avgCostTime) {
        this.avgCostTime = avgCostTime;
    }

    public String getUserHeaderAUrl() {
        return userHeaderAUrl;
    }

    public void setUserHeaderAUrl(String userHeaderAUrl) {
        this.userHeaderAUrl = userHeaderAUrl;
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

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public int getJoinGradeCount() {
        return joinGradeCount;
    }

    public void setJoinGradeCount(int joinGradeCount) {
        this.joinGradeCount = joinGradeCount;
    }

    public int getTodayRemainderGradeCount() {
        return todayRemainderGradeCount;
    }

    public void setTodayRemainderGradeCount(int todayRemainderGradeCount) {
        this.todayRemainderGradeCount = todayRemainderGradeCount;
    }

    public double getSecondRate() {
        return secondRate;
    }

    public void setSecondRate(double secondRate) {
        this.secondRate = secondRate;
    }

    public double getSecondCostTime() {
        return secondCostTime;
    }

    public void setSecondCostTime(double secondCostTime) {
        this.secondCostTime = secondCostTime;
    }

    /**
     * Uses the is prefix for a boolean, so bean-style tools expose it as the property
     * allowJoinMatch.
     */
    public boolean isAllowJoinMatch() {
        return allowJoinMatch;
    }

    public void setAllowJoinMatch(boolean allowJoinMatch) {
        this.allowJoinMatch = allowJoinMatch;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }
}
