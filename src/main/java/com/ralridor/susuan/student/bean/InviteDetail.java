package com.ralridor.susuan.student.bean;

import java.util.List;

/**
 * The users the current user has invited, parsed with Gson from the whole response of inviteLog.
 */
public class InviteDetail {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One invited user, as InviteDetailAdapter shows it.
     */
    public static class DataBean {

        private String name;
        private String userHeaderAUrl;
        private long createTime;

        public String getName() {
            return name;
        }

        public String getUserHeaderAUrl() {
            return userHeaderAUrl;
        }

        public long getCreateTime() {
            return createTime;
        }
    }
}
