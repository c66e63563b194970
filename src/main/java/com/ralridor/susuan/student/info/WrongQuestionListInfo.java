/*
 * Holds one server page of wrong questions: the paging numbers and the rows of that page. Nothing
 * here checks that the list length matches pageSize or total.
 */
package com.ralridor.susuan.student.info;

import java.util.ArrayList;

/**
 * One page of wrong questions, filled by JsonUtils.getWrongQuestionListInfo.
 */
public class WrongQuestionListInfo {

    /**
     * Covers every page, not only this list's rows, so it can exceed wrongQuestionList.size().
     */
    private int total;
    private int pageIndex;
    private int pageSize;
    private ArrayList<WrongQuestionList> wrongQuestionList;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public ArrayList<WrongQuestionList> getWrongQuestionList() {
        return wrongQuestionList;
    }

    public void setWrongQuestionList(ArrayList<WrongQuestionList> wrongQuestionList) {
        this.wrongQuestionList = wrongQuestionList;
    }
}
