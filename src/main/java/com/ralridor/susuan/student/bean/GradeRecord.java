package com.ralridor.susuan.student.bean;

import java.util.List;

/**
 * The user's past match results, parsed with Gson from the whole response.
 */
public class GradeRecord {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * correctRate is a fraction (0..1); costTime is milliseconds, addTime a time stamp.
     */
    public static class DataBean {

        private double correctRate;
        private long costTime;
        private long addTime;

        public double getCorrectRate() {
            return correctRate;
        }

        public long getCostTime() {
            return costTime;
        }

        public long getAddTime() {
            return addTime;
        }
    }
}
