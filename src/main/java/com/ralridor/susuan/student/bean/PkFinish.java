/*
 * Plain data holder for a paged result: a top-level success flag, an integer code and a message
 * wrap a DataBean, which carries paging numbers, a user uuid and a list of DataListBean records.
 * Each record pairs a from side and a to side, each with a name, uuid, header string, right count,
 * score, time and two level image paths, plus a shared pk uuid and total count. Every member is a
 * plain getter or setter with no checks or derived values, so whatever is set comes back
 * unchanged; unset ints read as 0 and unset objects as null.
 */
package com.ralridor.susuan.student.bean;

import java.util.List;

public class PkFinish {



    /**
     * Nothing ties success to code; the class never derives one from the other, so callers must
     * read both as they were set.
     */
    private boolean success;
    private int code;
    private String msg;
    /**
     * This is null until setData is called, and getData returns it as is, so callers reading
     * getData().getDataList() must handle a null at either step.
     */
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so instances can be created without an enclosing PkFinish.
     */
    public static class DataBean {

        /**
         * Paging numbers are stored as given; nothing here checks that start, pageIndex and
         * pageSize agree or that total is at least the list size.
         */
        private int pageIndex;
        private int pageSize;
        private int total;
        private int start;
        private String userUuid;
        /**
         * The setter keeps the caller's list reference and the getter returns it, so changes made
         * through either list show in this object.
         */
        private List<DataListBean> dataList;

        /**
         * Paging getters return the raw stored ints; an unset value reads as 0, so 0 cannot be
         * told apart from a missing value.
         */
        public int getPageIndex() {
            return pageIndex;
        }

        public void setPageIndex(int pageIndex) {
            this.pageIndex = pageIndex;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public int getStart() {
            return start;
        }

        public void setStart(int start) {
            this.start = start;
        }

        public String getUserUuid() {
            return userUuid;
        }

        public void setUserUuid(String userUuid) {
            this.userUuid = userUuid;
        }

        public List<DataListBean> getDataList() {
            return dataList;
        }

        public void setDataList(List<DataListBean> dataList) {
            this.dataList = dataList;
        }

        /**
         * Each record holds two mirrored sets of fields, from and to; code that shows one side
         * must use the matching prefix for every value, or the two sides' data mix.
         */
        public static class DataListBean {

            private String fromHeader;
            /**
             * Counts, scores and times are ints with no range checks, and this class fixes no
             * units for them.
             */
            private int fromRightCount;
            private int fromScore;
            private int fromTime;
            private String fromUserName;
            private String fromUserUuid;
            private String pkUuid;
            private String toHeader;
            private int toRightCount;
            private int toScore;
            private int toTime;
            private String toUserName;
            private String toUserUuid;
            /**
             * Kept per record and separate from DataBean's total; nothing here relates the two.
             */
            private int totalCount;
            /**
             * The four level paths follow the same from/to split as the header strings and are
             * stored as given.
             */
            private String fromLevelPHeaderAPath;
            private String fromLevelPMedalAPath;
            private String toLevelPHeaderAPath;
            private String toLevelPMedalAPath;

            public String getPkUuid() {
                return pkUuid;
            }

            public void setPkUuid(String pkUuid) {
                this.pkUuid = pkUuid;
            }

            public int getTotalCount() {
                return totalCount;
            }

            public void setTotalCount(int totalCount) {
                this.totalCount = totalCount;
            }

            public String getFromUserUuid() {
                return fromUserUuid;
            }

            public void setFromUserUuid(String fromUserUuid) {
                this.fromUserUuid = fromUserUuid;
            }

            public String getFromUserName() {
                return fromUserName;
            }

            public void setFromUserName(String fromUserName) {
                this.fromUserName = fromUserName;
            }

            public String getFromHeader() {
                return fromHeader;
            }

            public void setFromHeader(String fromHeader) {
                this.fromHeader = fromHeader;
            }

            public int getFromRightCount() {
                return fromRightCount;
            }

            public void setFromRightCount(int fromRightCount) {
                this.fromRightCount = fromRightCount;
            }

            public int getFromTime() {
                return fromTime;
            }

            public void setFromTime(int fromTime) {
                this.fromTime = fromTime;
            }

            public int getFromScore() {
                return fromScore;
            }

            public void setFromScore(int fromScore) {
                this.fromScore = fromScore;
            }

            public String getToUserUuid() {
                return toUserUuid;
            }

            public void setToUserUuid(String toUserUuid) {
                this.toUserUuid = toUserUuid;
            }

            public String getToUserName() {
                return toUserName;
            }

            public void setToUserName(String toUserName) {
                this.toUserName = toUserName;
            }

            public String getToHeader() {
                return toHeader;
            }

            public void setToHeader(String toHeader) {
                this.toHeader = toHeader;
            }

            public int getToRightCount() {
                return toRightCount;
            }

            public void setToRightCount(int toRightCount) {
                this.toRightCount = toRightCount;
            }

            public int getToTime() {
                return toTime;
            }

            public void setToTime(int toTime) {
                this.toTime = toTime;
            }

            public int getToScore() {
                return toScore;
            }

            public void setToScore(int toScore) {
                this.toScore = toScore;
            }

            public String getFromLevelPHeaderAPath() {
                return fromLevelPHeaderAPath;
            }

            public void setFromLevelPHeaderAPath(String fromLevelPHeaderAPath) {
                this.fromLevelPHeaderAPath = fromLevelPHeaderAPath;
            }

            public String getFromLevelPMedalAPath() {
                return fromLevelPMedalAPath;
            }

            public void setFromLevelPMedalAPath(String fromLevelPMedalAPath) {
                this.fromLevelPMedalAPath = fromLevelPMedalAPath;
            }

            public String getToLevelPHeaderAPath() {
                return toLevelPHeaderAPath;
            }

            public void setToLevelPHeaderAPath(String toLevelPHeaderAPath) {
                this.toLevelPHeaderAPath = toLevelPHeaderAPath;
            }

            public String getToLevelPMedalAPath() {
                return toLevelPMedalAPath;
            }

            public void setToLevelPMedalAPath(String toLevelPMedalAPath) {
                this.toLevelPMedalAPath = toLevelPMedalAPath;
            }
        }
    }
}
