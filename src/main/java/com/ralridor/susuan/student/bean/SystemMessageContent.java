package com.ralridor.susuan.student.bean;

import java.util.List;

/**
 * One page of system messages, parsed with Gson from the whole response of listMessages.
 */
public class SystemMessageContent {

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
         * One message, as AwardMessageAdapter shows it; createTime is a time stamp.
         */
        public static class DataListBean {

            private String title;
            private String content;
            private long createTime;

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public long getCreateTime() {
                return createTime;
            }
        }
    }
}
