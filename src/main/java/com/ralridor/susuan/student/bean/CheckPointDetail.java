package com.ralridor.susuan.student.bean;

import java.util.List;

/**
 * One group of check points of a grade and term, parsed with Gson from the data array of
 * getCheckPointDetail. Field names are the JSON keys.
 */
public class CheckPointDetail {

    private String name;
    private List<ListBean> list;

    public String getName() {
        return name;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One check point: its status (1 = not open), the best result of all users and the user's own.
     * best and my are null when nobody, or the user, has passed it.
     */
    public static class ListBean {

        private int checkPointId;
        private String name;
        private int status;
        private BestBean best;
        private MyBean my;

        public int getCheckPointId() {
            return checkPointId;
        }

        public String getName() {
            return name;
        }

        public int getStatus() {
            return status;
        }

        public BestBean getBest() {
            return best;
        }

        public MyBean getMy() {
            return my;
        }

        /**
         * accuracy is a fraction (0..1), costTime milliseconds.
         */
        public static class BestBean {

            private String userUuid;
            private String headerAUrl;
            private double accuracy;
            private long costTime;

            public String getUserUuid() {
                return userUuid;
            }

            public String getHeaderAUrl() {
                return headerAUrl;
            }

            public double getAccuracy() {
                return accuracy;
            }

            public long getCostTime() {
                return costTime;
            }
        }

        public static class MyBean {

            private double accuracy;
            private long costTime;

            public double getAccuracy() {
                return accuracy;
            }

            public long getCostTime() {
                return costTime;
            }
        }
    }
}
