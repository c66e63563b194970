/*
 * Holds one answer choice as an id with plain and HTML versions of its text; it implements
 * Serializable, and WrongQuestionList keeps a list of these as the user's selected answers.
 */
package com.ralridor.susuan.student.info;

import java.io.Serializable;

public class SelectContent implements Serializable{

    private String answerContent;
    private String answerContentHtml;
    private String answerID;

    public String getAnswerID() {
        return answerID;
    }

    public void setAnswerID(String answerID) {
        this.answerID = answerID;
    }

    public String getAnswerContentHtml() {
        return answerContentHtml;
    }

    public void setAnswerContentHtml(String answerContentHtml) {
        this.answerContentHtml = answerContentHtml;
    }

    public String getAnswerContent() {
        return answerContent;
    }

    public void setAnswerContent(String answerContent) {
        this.answerContent = answerContent;
    }
}
