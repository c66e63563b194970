package com.ralridor.susuan.student.bean;

import java.util.List;

/**
 * The invite rewards, parsed with Gson from the whole response of listInviteAddScore.
 */
public class InviteType {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * A reward for totalCount invited users. flag 0 is unclaimed, 1 applied, 2 claimed; scoreType
     * 5 is the prize that needs an application form.
     */
    public static class DataBean {

        private int scoreType;
        private String des;
        private int totalCount;
        private int flag;

        public int getScoreType() {
            return scoreType;
        }

        public String getDes() {
            return des;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public int getFlag() {
            return flag;
        }
    }
}
