package com.ralridor.susuan.student.bean;

/**
 * The user's own place in a match, parsed with Gson from the whole response of getMyMatchResult.
 * Rates are fractions (0..1), times milliseconds.
 */
public class MyRankInfo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * avgRate and avgCostTime are over all the user's tries; matchResultCRate and
     * matchResultCTime are the result that counts for the match, 0 when there is none.
     */
    public static class DataBean {

        private String userName;
        private int rank;
        private double avgRate;
        private long avgCostTime;
        private double matchResultCRate;
        private long matchResultCTime;

        public String getUserName() {
            return userName;
        }

        public int getRank() {
            return rank;
        }

        public double getAvgRate() {
            return avgRate;
        }

        public long getAvgCostTime() {
            return avgCostTime;
        }

        public double getMatchResultCRate() {
            return matchResultCRate;
        }

        public long getMatchResultCTime() {
            return matchResultCTime;
        }
    }
}
