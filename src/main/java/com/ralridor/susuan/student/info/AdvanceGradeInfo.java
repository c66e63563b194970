/*
 * Mutable holder for one practice module: the parser sets each value through its setter, and the
 * getters return it unchanged, with no check or derived value. Fields never set stay 0 or null.
 */
package com.ralridor.susuan.student.info;

/**
 * One module of the level-by-level practice, filled by JsonUtils.getAdvanceGradeInfo and
 * getTopicCard. alreadyPass is how many of its subCount sub-levels the user has passed; isHead
 * marks the module that opens a page (parent).
 */
public class AdvanceGradeInfo {

    private long subjectId;
    private String subjectName;
    /**
     * Nothing here keeps alreadyPass within subCount; 3 passed of 8 is simply stored as the two
     * numbers 3 and 8.
     */
    private int subCount;
    private int orderID;
    /**
     * Together with parentName, this ties the module to the page it belongs to, stored as given.
     */
    private long parentId;
    private String parentName;
    private String headPath;
    /**
     * An int flag rather than a boolean, so a test on it must compare against the value the parser
     * stores.
     */
    private int isHead;
    private int alreadyPass;

    public long getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(long subjectId) {
        this.subjectId = subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public int getSubCount() {
        return subCount;
    }

    public void setSubCount(int subCount) {
        this.subCount = subCount;
    }

    public int getOrderID() {
        return orderID;
    }

    public void setOrderID(int orderID) {
        this.orderID = orderID;
    }

    public long getParentId() {
        return parentId;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public String getHeadPath() {
        return headPath;
    }

    public void setHeadPath(String headPath) {
        this.headPath = headPath;
    }

    public int getIsHead() {
        return isHead;
    }

    public void setIsHead(int isHead) {
        this.isHead = isHead;
    }

    public int getAlreadyPass() {
        return alreadyPass;
    }

    public void setAlreadyPass(int alreadyPass) {
        this.alreadyPass = alreadyPass;
    }
}
