package com.ralridor.susuan.student.bean;

import java.util.List;

/**
 * One page of the user's score history, parsed with Gson from the whole response.
 */
public class ScoreDetail {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int total;
        private List<DataListBean> dataList;

        public int getTotal() {
            return total;
        }

        public List<DataListBean> getDataList() {
            return dataList;
        }

        /**
         * scoreTypeId tells what the score was given for; rawAddTime is a time stamp.
         */
        public static class DataListBean {

            private int scoreTypeId;
            private int score;
            private long rawAddTime;

            public int getScoreTypeId() {
                return scoreTypeId;
            }

            public int getScore() {
                return score;
            }

            public long getRawAddTime() {
                return rawAddTime;
            }
        }
    }
}
