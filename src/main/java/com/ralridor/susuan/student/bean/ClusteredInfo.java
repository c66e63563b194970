/*
 * Holds one discussion group's details under a single data object. The outer class and DataBean
 * have only getters, so any key the response lacks leaves its field at the default, null or 0.
 */
package com.ralridor.susuan.student.bean;

/**
 * A discussion group's details, parsed with Gson from the whole response.
 */
public class ClusteredInfo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String uuid;
        /**
         * The group's id on the IM side.
         */
        private String teamId;
        private String name;
        private String headerUrl;
        private String createUserName;
        private String createUserSchoolName;
        private long createTime;
        /**
         * A missing key leaves 0, so zero cannot tell an empty group from a count that was not
         * sent.
         */
        private int totalCount;

        public String getUuid() {
            return uuid;
        }

        public String getTeamId() {
            return teamId;
        }

        public String getName() {
            return name;
        }

        public String getHeaderUrl() {
            return headerUrl;
        }

        public String getCreateUserName() {
            return createUserName;
        }

        public String getCreateUserSchoolName() {
            return createUserSchoolName;
        }

        public long getCreateTime() {
            return createTime;
        }

        public int getTotalCount() {
            return totalCount;
        }
    }
}
