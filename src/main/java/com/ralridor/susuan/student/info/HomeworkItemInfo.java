/*
 * Carries one homework row from the parser to the list screen as plain get/set fields. Nothing is
 * computed or checked here, so an unset string stays null and an unset count stays 0.
 */
package com.ralridor.susuan.student.info;

/**
 * One homework of the list, filled by JsonUtils.getHomeworkItemInfo. indate is the time stamp as
 * text ("0" when missing) and month its year and month; the counts with 2 are the second try.
 */
public class HomeworkItemInfo {

    private long stulogId;
    private long workID;
    private String workName;
    private String want;
    private String classID;
    private String className;
    private String teacherID;
    private String teacherName;
    /**
     * Stays text, so a caller that wants the time must parse it and should expect "0" for a
     * missing stamp rather than null.
     */
    private String indate;
    private String month;
    private int state;
    /**
     * No relation among totalCount, rightCount and wrongCount is enforced here, so right plus
     * wrong need not equal total; for example, total 10 with right 7 and wrong 2 is stored as
     * given.
     */
    private int totalCount;
    private int rightCount;
    private int wrongCount;
    /**
     * Second-try counts sit beside the first-try ones and are stored independently. A homework
     * with no second try therefore reads 0 here, the same as a second try with no right answers.
     */
    private int rightCount2;
    private int wrongCount2;

    public long getStulogId() {
        return stulogId;
    }

    public void setStulogId(long stulogId) {
        this.stulogId = stulogId;
    }

    public long getWorkID() {
        return workID;
    }

    public void setWorkID(long workID) {
        this.workID = workID;
    }

    public String getWorkName() {
        return workName;
    }

    public void setWorkName(String workName) {
        this.workName = workName;
    }

    public String getWant() {
        return want;
    }

    public void setWant(String want) {
        this.want = want;
    }

    public void setClassID(String classID) {
        this.classID = classID;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setTeacherID(String teacherID) {
        this.teacherID = teacherID;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getIndate() {
        return indate;
    }

    public void setIndate(String indate) {
        this.indate = indate;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getRightCount() {
        return rightCount;
    }

    public void setRightCount(int rightCount) {
        this.rightCount = rightCount;
    }

    public void setWrongCount(int wrongCount) {
        this.wrongCount = wrongCount;
    }

    public int getRightCount2() {
        return rightCount2;
    }

    public void setRightCount2(int rightCount2) {
        this.rightCount2 = rightCount2;
    }

    public void setWrongCount2(int wrongCount2) {
        this.wrongCount2 = wrongCount2;
    }
}
