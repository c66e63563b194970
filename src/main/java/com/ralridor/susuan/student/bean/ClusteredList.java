/*
 * Wraps the user's groups under data; MyClusteredAdapter shows each item's name and headerUrl.
 */
package com.ralridor.susuan.student.bean;

import java.util.List;

/**
 * The user's discussion groups, parsed with Gson from the whole response.
 */
public class ClusteredList {

    /**
     * Stays null when the key is absent; MyClusteredAdapter then counts zero rows.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String uuid;
        private String teamId;
        private String name;
        private String headerUrl;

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
    }
}
