package com.ralridor.susuan.student.bean;

import java.util.List;

/**
 * The user's feedback and its replies, parsed with Gson from the whole response.
 */
public class ReplyContent {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * questionId is 0 when the feedback is not about a question; score is the reward given with
     * the reply.
     */
    public static class DataBean {

        private String content;
        private long questionId;
        private long createTime;
        private boolean reply;
        private String replyContent;
        private int score;

        public String getContent() {
            return content;
        }

        public long getQuestionId() {
            return questionId;
        }

        public long getCreateTime() {
            return createTime;
        }

        public boolean isReply() {
            return reply;
        }

        public String getReplyContent() {
            return replyContent;
        }

        public int getScore() {
            return score;
        }
    }
}
