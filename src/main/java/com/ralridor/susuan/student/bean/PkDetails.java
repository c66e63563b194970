package com.ralridor.susuan.student.bean;

import java.util.List;

/**
 * A finished pk with both sides' results and answers, parsed with Gson from the whole response of
 * getPKDetail. "from" is the side that started the pk, "to" the other.
 */
public class PkDetails {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Accuracies are fractions (0..1), cost times seconds.
     */
    public static class DataBean {

        private String fromUserUuid;
        private String fromHeader;
        private String fromLevelPHeaderAPath;
        private double fromAccuracy;
        private int fromCostTime;
        private int fromScore;
        private String toUserUuid;
        private String toHeader;
        private String toLevelPHeaderAPath;
        private double toAccuracy;
        private int toCostTime;
        private int toScore;
        private List<QuestionsBean> questions;
        private List<FromLogsBean> fromLogs;
        private List<ToLogsBean> toLogs;

        public String getFromUserUuid() {
            return fromUserUuid;
        }

        public String getFromHeader() {
            return fromHeader;
        }

        public String getFromLevelPHeaderAPath() {
            return fromLevelPHeaderAPath;
        }

        public double getFromAccuracy() {
            return fromAccuracy;
        }

        public int getFromCostTime() {
            return fromCostTime;
        }

        public int getFromScore() {
            return fromScore;
        }

        public String getToUserUuid() {
            return toUserUuid;
        }

        public String getToHeader() {
            return toHeader;
        }

        public String getToLevelPHeaderAPath() {
            return toLevelPHeaderAPath;
        }

        public double getToAccuracy() {
            return toAccuracy;
        }

        public int getToCostTime() {
            return toCostTime;
        }

        public int getToScore() {
            return toScore;
        }

        public List<QuestionsBean> getQuestions() {
            return questions;
        }

        public List<FromLogsBean> getFromLogs() {
            return fromLogs;
        }

        public List<ToLogsBean> getToLogs() {
            return toLogs;
        }

        /**
         * A question of the pk, in the same form as PkQuestion gives it.
         */
        public static class QuestionsBean extends PkQuestion.DataBean {
        }

        /**
         * The starting side's answer to one question; isright 2 is right.
         */
        public static class FromLogsBean {

            private long questionId;
            private String answerContent;
            private int isright;

            public long getQuestionId() {
                return questionId;
            }

            public String getAnswerContent() {
                return answerContent;
            }

            public int getIsright() {
                return isright;
            }
        }

        /**
         * The other side's answer to one question, in the same form.
         */
        public static class ToLogsBean extends FromLogsBean {
        }
    }
}
