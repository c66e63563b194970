package com.ralridor.susuan.student.bean;

import java.util.List;

/**
 * The daily tasks, parsed with Gson from the whole response.
 */
public class DailyQuest {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * status tells whether the task is open, done or its reward taken; jumpType names the screen
     * that does the task.
     */
    public static class DataBean {

        private int taskId;
        private String taskName;
        private int score;
        private int status;
        private int jumpType;

        public int getTaskId() {
            return taskId;
        }

        public String getTaskName() {
            return taskName;
        }

        public int getScore() {
            return score;
        }

        public int getStatus() {
            return status;
        }

        public int getJumpType() {
            return jumpType;
        }
    }
}
