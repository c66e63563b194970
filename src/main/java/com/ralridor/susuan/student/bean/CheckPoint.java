/*
 * Holds one parsed reply about checkpoints: a single best-result record and a list of checkpoint
 * entries, each a nested static class. The field names match the keys of the sample JSON in the
 * comments. The classes carry no logic, since every accessor only reads or writes its own field.
 * Nothing is defaulted, so best and checkPointList stay null until set.
 */
package com.ralridor.susuan.student.bean;

import java.util.List;

public class CheckPoint {

    /**
     * best : {"star":3,"msg":"","pointName":"","accuracy":50,"costTime":1,"rank":1,"today":0}
     * checkPointList : [{"name":"加法","gradeId":7,"termId":7,"totalLeafCount":3,"passCount":1,"lock":false},{"name":"减法","gradeId":7,"termId":7,"totalLeafCount":3,"passCount":1,"lock":false},{"name":"乘法","gradeId":7,"termId":7,"totalLeafCount":3,"passCount":1,"lock":true}]
     */

    private BestBean best;
    /**
     * The list keeps the order it is given. In the sample it has three entries, and only the third
     * has lock set to true.
     */
    private List<CheckPointListBean> checkPointList;

    public BestBean getBest() {
        return best;
    }

    public void setBest(BestBean best) {
        this.best = best;
    }

    public List<CheckPointListBean> getCheckPointList() {
        return checkPointList;
    }

    public void setCheckPointList(List<CheckPointListBean> checkPointList) {
        this.checkPointList = checkPointList;
    }

    /**
     * Static, so it can be created without a CheckPoint instance. Its int fields read 0 and its
     * strings read null until they are set.
     */
    public static class BestBean {
        /**
         * star : 3
         * msg :
         * pointName :
         * accuracy : 50
         * costTime : 1
         * rank : 1
         * today : 0
         */

        private int star;
        private String msg;
        private String pointName;
        /**
         * The only floating-point field here, so a value such as 50 in the sample reads back as
         * 50.0.
         */
        private double accuracy;
        private int costTime;
        private int rank;
        private int today;

        public int getStar() {
            return star;
        }

        public void setStar(int star) {
            this.star = star;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getPointName() {
            return pointName;
        }

        public void setPointName(String pointName) {
            this.pointName = pointName;
        }

        public double getAccuracy() {
            return accuracy;
        }

        public void setAccuracy(double accuracy) {
            this.accuracy = accuracy;
        }

        public int getCostTime() {
            return costTime;
        }

        public void setCostTime(int costTime) {
            this.costTime = costTime;
        }

        public int getRank() {
            return rank;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }

        public int getToday() {
            return today;
        }

        public void setToday(int today) {
            this.today = today;
        }
    }

    /**
     * One entry per checkpoint. In the sample, gradeId and termId both read 7, and passCount is 1
     * out of a totalLeafCount of 3.
     */
    public static class CheckPointListBean {
        /**
         * name : 加法
         * gradeId : 7
         * termId : 7
         * totalLeafCount : 3
         * passCount : 1
         * lock : false
         */

        private String name;
        private int gradeId;
        private int termId;
        private int totalLeafCount;
        private int passCount;
        private boolean lock;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getGradeId() {
            return gradeId;
        }

        public void setGradeId(int gradeId) {
            this.gradeId = gradeId;
        }

        public int getTermId() {
            return termId;
        }

        public void setTermId(int termId) {
            this.termId = termId;
        }

        public int getTotalLeafCount() {
            return totalLeafCount;
        }

        public void setTotalLeafCount(int totalLeafCount) {
            this.totalLeafCount = totalLeafCount;
        }

        public int getPassCount() {
            return passCount;
        }

        public void setPassCount(int passCount) {
            this.passCount = passCount;
        }

        /**
         * The boolean getter uses the is prefix, so the property is still named lock.
         */
        public boolean isLock() {
            return lock;
        }

        public void setLock(boolean lock) {
            this.lock = lock;
        }
    }
}
