/*
 * Carries one row of a checkpoint ranking: the user's uuid, avatar path and name, their ranking,
 * and their right, wrong and total counts, exposed only through getters and setters. In the
 * sample, rightCount 20 plus wrongCount 0 equals totalCount 20, and length is also 20. No method
 * checks or computes these values, so each field holds whatever is set.
 */
package com.ralridor.susuan.student.bean;

public class CheckPointRank {

    /**
     * userUuid :
     * headPath :
     * realName :
     * ranking : 1
     * length : 20
     * rightCount : 20
     * wrongCount : 0
     * totalCount : 20
     */

    private String userUuid;
    private String headPath;
    private String realName;
    /**
     * Reads 0 until set, not the 1 shown in the sample.
     */
    private int ranking;
    private int length;
    private int rightCount;
    private int wrongCount;
    private int totalCount;

    public String getUserUuid() {
        return userUuid;
    }

    public void setUserUuid(String userUuid) {
        this.userUuid = userUuid;
    }

    public String getHeadPath() {
        return headPath;
    }

    public void setHeadPath(String headPath) {
        this.headPath = headPath;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public int getRanking() {
        return ranking;
    }

    public void setRanking(int ranking) {
        this.ranking = ranking;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public int getRightCount() {
        return rightCount;
    }

    public void setRightCount(int rightCount) {
        this.rightCount = rightCount;
    }

    public int getWrongCount() {
        return wrongCount;
    }

    public void setWrongCount(int wrongCount) {
        this.wrongCount = wrongCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
