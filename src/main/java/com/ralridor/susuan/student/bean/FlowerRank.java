package com.ralridor.susuan.student.bean;

import java.util.List;

/**
 * Flowers each member of a group got in a period, parsed with Gson from the whole response.
 */
public class FlowerRank {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String userName;
        private String headerUrl;
        private int flowerCount;

        public String getUserName() {
            return userName;
        }

        public String getHeaderUrl() {
            return headerUrl;
        }

        public int getFlowerCount() {
            return flowerCount;
        }
    }
}
