/*
 * Holds one question with its answer lists. The parser fills the lists, and a screen later sets
 * right after checking the user's answer. The getters return the stored lists themselves, so
 * changes made through getAnswers or getRightAnswer alter this object.
 */
package com.ralridor.susuan.student.info;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One question to answer, filled by JsonUtils.getHomeworkQuestionList. rightAnswer holds the
 * answers whose isright is 2; right is whether the user answered it right, false when parsed.
 * Handed on in a Bundle, hence Serializable.
 */
public class HomeworkQuestionItemInfo implements Serializable {

    private long questionID;
    private String content;
    private int typeID;
    private int accuracy;
    private long wrongId;
    private int hardId;
    private long subjectId;
    /**
     * Either list stays null until set, and nothing here checks that rightAnswer's items also
     * appear in answers.
     */
    private ArrayList<HomeworkQuestionAnswerInfo> answers;
    private ArrayList<HomeworkQuestionAnswerInfo> rightAnswer;
    /**
     * Since the bean is Serializable, right travels with it in a Bundle, so a receiver sees
     * whatever value the sender last set, not a fresh false.
     */
    private boolean right;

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

    public void setAccuracy(int accuracy) {
        this.accuracy = accuracy;
    }

    public void setWrongId(long wrongId) {
        this.wrongId = wrongId;
    }

    public int getHardId() {
        return hardId;
    }

    public void setHardId(int hardId) {
        this.hardId = hardId;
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

    public ArrayList<HomeworkQuestionAnswerInfo> getRightAnswer() {
        return rightAnswer;
    }

    public void setRightAnswer(ArrayList<HomeworkQuestionAnswerInfo> rightAnswer) {
        this.rightAnswer = rightAnswer;
    }

    public boolean isRight() {
        return right;
    }

    public void setRight(boolean right) {
        this.right = right;
    }
}
