/*
 * Wraps a group's member list under data. Each DataBean gives one member's uuid, name, school,
 * picture URLs and flower count, read through getters only, so a key the response lacks leaves its
 * field at null or 0.
 */
package com.ralridor.susuan.student.bean;

import java.util.List;

/**
 * The members of a discussion group with their flowers, parsed with Gson from the whole response.
 */
public class MemberInfo {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String userUuid;
        private String name;
        private String schoolName;
        private String userHeaderAUrl;
        private String levelPHeaderAPath;
        private String levelPMedalAPath;
        /**
         * A missing key leaves 0, so zero cannot tell a member with no flowers from a count that
         * was not sent.
         */
        private int flowers;

        public String getUserUuid() {
            return userUuid;
        }

        public String getName() {
            return name;
        }

        public String getSchoolName() {
            return schoolName;
        }

        public String getUserHeaderAUrl() {
            return userHeaderAUrl;
        }

        public String getLevelPHeaderAPath() {
            return levelPHeaderAPath;
        }

        public String getLevelPMedalAPath() {
            return levelPMedalAPath;
        }

        public int getFlowers() {
            return flowers;
        }
    }
}
