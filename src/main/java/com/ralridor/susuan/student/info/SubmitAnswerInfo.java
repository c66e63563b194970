package com.ralridor.susuan.student.info;

/**
 * One answer the user gave on a question page: the chosen answer's id (0 for a choice question)
 * and the text entered or chosen.
 */
public class SubmitAnswerInfo {

    private long answerId;
    private String answerContent;
    /**
     * Never set here, so null.
     */
    private String answerContentHtml;

    public long getAnswerId() {
        return answerId;
    }

    public void setAnswerId(long answerId) {
        this.answerId = answerId;
    }

    public String getAnswerContent() {
        return answerContent;
    }

    public void setAnswerContent(String answerContent) {
        this.answerContent = answerContent;
    }

    public String getAnswerContentHtml() {
        return answerContentHtml;
    }
}
