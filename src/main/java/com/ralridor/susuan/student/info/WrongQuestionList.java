/*
 * Describes one wrongly answered question: its id, content, type and hard ids, accuracy and
 * subject, when it was added and cleared, its answer list and what the user answered, both as text
 * and as selected options. Each field has a getter and setter that store and return values
 * unchanged, and the list getters hand back the same list instance, so a caller's edits to it show
 * in this object.
 */
package com.ralridor.susuan.student.info;

import java.util.ArrayList;

/**
 * Class:错题实体类
 */
public class WrongQuestionList {
    private long questionID;
    private String content;
    private int typeID;
    private int hardID;
    private int accuracy;
    private long subjectId;
    /**
     * Clear and add times are longs stored as given; no unit is fixed here, and an unset clear
     * time reads 0.
     */
    private long clearTime;//错题清除时间
    private long addTime;//添加时间
    /**
     * Answers and selectUserAnswer have package access, so classes in this package can read or
     * replace them directly without the setters.
     */
    ArrayList<HomeworkQuestionAnswerInfo> answers;
    /**
     * The user's answer is kept twice, as text here and as chosen options in selectUserAnswer;
     * nothing keeps the two in step.
     */
    private String userAnswerContent;
    ArrayList<SelectContent> selectUserAnswer;

    public long getQuestionID() {
        return questionID;
    }

    public void setQuestionID(long questionID) {
        this.questionID = questionID;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getTypeID() {
        return typeID;
    }

    public void setTypeID(int typeID) {
        this.typeID = typeID;
    }

    public int getHardID() {
        return hardID;
    }

    public void setHardID(int hardID) {
        this.hardID = hardID;
    }

    public int getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(int accuracy) {
        this.accuracy = accuracy;
    }

    public long getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(long subjectId) {
        this.subjectId = subjectId;
    }

    public ArrayList<HomeworkQuestionAnswerInfo> getAnswers() {
        return answers;
    }

    public void setAnswers(ArrayList<HomeworkQuestionAnswerInfo> answers) {
        this.answers = answers;
    }

    public String getUserAnswerContent() {
        return userAnswerContent;
    }

    public void setUserAnswerContent(String userAnswerContent) {
        this.userAnswerContent = userAnswerContent;
    }

    public long getClearTime() {
        return clearTime;
    }

    public void setClearTime(long clearTime) {
        this.clearTime = clearTime;
    }

    public long getAddTime() {
        return addTime;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public ArrayList<SelectContent> getSelectUserAnswer() {
        return selectUserAnswer;
    }

    public void setSelectUserAnswer(ArrayList<SelectContent> selectUserAnswer) {
        this.selectUserAnswer = selectUserAnswer;
    }
}
