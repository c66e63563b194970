package com.ralridor.susuan.student.bean;

import java.util.List;

/**
 * The questions of a pk, parsed with Gson from the whole response of getPKQuestions.
 */
public class PkQuestion {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * typeID 1 is a choice question, 3 a question to fill in (as the answering screens mark them).
     */
    public static class DataBean {

        private long questionID;
        private String content;
        private int typeID;
        private List<AnswersBean> answers;

        public long getQuestionID() {
            return questionID;
        }

        public String getContent() {
            return content;
        }

        public int getTypeID() {
            return typeID;
        }

        public List<AnswersBean> getAnswers() {
            return answers;
        }

        /**
         * One answer; isright 2 marks a right one. answerID is read as text.
         */
        public static class AnswersBean {

            private String answerID;
            private String content;
            private String sign;
            private int isright;

            public String getAnswerID() {
                return answerID;
            }

            public String getContent() {
                return content;
            }

            public String getSign() {
                return sign;
            }

            public int getIsright() {
                return isright;
            }
        }
    }
}
