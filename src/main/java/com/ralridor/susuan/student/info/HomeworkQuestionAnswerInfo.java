package com.ralridor.susuan.student.info;

import java.io.Serializable;

/**
 * One answer of a question, filled by JsonUtils. isright 2 marks a right answer. Kept inside the
 * Serializable question beans, hence Serializable.
 */
public class HomeworkQuestionAnswerInfo implements Serializable {

    private long answerID;
    private String content;
    private String sign;
    private int isright;

    public long getAnswerID() {
        return answerID;
    }

    public void setAnswerID(long answerID) {
        this.answerID = answerID;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public int getIsright() {
        return isright;
    }

    public void setIsright(int isright) {
        this.isright = isright;
    }
}
