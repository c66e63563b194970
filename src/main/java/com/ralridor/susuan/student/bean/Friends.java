/*
 * Wraps the friends list under data. Each DataBean gives one friend's id, name, school, picture
 * URLs, user type and auth flag. The class has only getters, so a key the response lacks leaves
 * its field at null, 0 or false.
 */
package com.ralridor.susuan.student.bean;

import java.util.List;

/**
 * The user's friends, parsed with Gson from the whole response of listMyFriends.
 */
public class Friends {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * userType 2 is a teacher.
     */
    public static class DataBean {

        private String uuid;
        private String name;
        private String schoolName;
        private String userHeaderAUrl;
        private String levelPHeaderAPath;
        private String levelPMedalAPath;
        /**
         * A missing key leaves 0, not 2, so that friend is not counted as a teacher.
         */
        private int userType;
        /**
         * False when the key is absent.
         */
        private boolean authUser;

        public String getUuid() {
            return uuid;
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

        public int getUserType() {
            return userType;
        }

        public boolean isAuthUser() {
            return authUser;
        }
    }
}
