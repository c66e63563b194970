/*
 * Stores one card's fields through setters. The numeric fields stay 0 and the strings stay null
 * until the parser sets them.
 */
package com.ralridor.susuan.student.info;

/**
 * One topic card, filled by JsonUtils.getTopicCardList. subNodeList is kept as raw JSON text.
 */
public class TopicCardInfo {

    private long subjectId;
    private String subjectName;
    private long parentId;
    private String parentAll;
    private int questionCount;
    private int lastSelectCount;
    /**
     * Not decoded into objects here. A reader must parse this JSON text itself, and it stays null
     * when the parser never set it.
     */
    private String subNodeList;

    public void setSubjectId(long subjectId) {
        this.subjectId = subjectId;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public void setParentAll(String parentAll) {
        this.parentAll = parentAll;
    }

    public void setQuestionCount(int questionCount) {
        this.questionCount = questionCount;
    }

    public void setLastSelectCount(int lastSelectCount) {
        this.lastSelectCount = lastSelectCount;
    }

    public void setSubNodeList(String subNodeList) {
        this.subNodeList = subNodeList;
    }
}
