package com.ralridor.susuan.student.info;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The wrong questions of one day, filled by JsonUtils.getWrongList. Sent as a Serializable extra,
 * hence Serializable.
 */
public class WrongList implements Serializable {

    private String dateStr;
    private int total;
    private ArrayList<Long> questionIdList;

    public String getDateStr() {
        return dateStr;
    }

    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public ArrayList<Long> getQuestionIdList() {
        return questionIdList;
    }

    public void setQuestionIdList(ArrayList<Long> questionIdList) {
        this.questionIdList = questionIdList;
    }
}
