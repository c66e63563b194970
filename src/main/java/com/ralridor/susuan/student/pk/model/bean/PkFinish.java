/*
 * Holds one page of finished pk records as Gson fills it: dataList carries one DataListBean per
 * pk, and each bean pairs the starting side's figures with the other side's. There are no setters,
 * so every value comes from parsing and is only read back through the getters.
 */
package com.ralridor.susuan.student.pk.model.bean;

import java.util.List;

/**
 * One page of finished pks, parsed with Gson from the data part of listFinishPk. Each record has
 * both sides, "from" being the one who started it; times are seconds.
 */
public class PkFinish {

    /**
     * Gson leaves this null when the response has no dataList key, so callers get null rather than
     * an empty list.
     */
    private List<DataListBean> dataList;

    public List<DataListBean> getDataList() {
        return dataList;
    }

    public static class DataListBean {

        private String pkUuid;
        private int totalCount;
        /**
         * Only the starting side carries a uuid; the other side is known by name and header alone.
         */
        private String fromUserUuid;
        private String fromUserName;
        private String fromHeader;
        /**
         * Right count, score and time of the starting side, matched by the to-side fields below; a
         * key missing from the JSON leaves its int at 0.
         */
        private int fromRightCount;
        private int fromScore;
        private int fromTime;
        private String toUserName;
        private String toHeader;
        private int toRightCount;
        private int toScore;
        private int toTime;

        public String getPkUuid() {
            return pkUuid;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public String getFromUserUuid() {
            return fromUserUuid;
        }

        public String getFromUserName() {
            return fromUserName;
        }

        public String getFromHeader() {
            return fromHeader;
        }

        public int getFromRightCount() {
            return fromRightCount;
        }

        public int getFromScore() {
            return fromScore;
        }

        public int getFromTime() {
            return fromTime;
        }

        public String getToUserName() {
            return toUserName;
        }

        public String getToHeader() {
            return toHeader;
        }

        public int getToRightCount() {
            return toRightCount;
        }

        public int getToScore() {
            return toScore;
        }

        public int getToTime() {
            return toTime;
        }
    }
}
