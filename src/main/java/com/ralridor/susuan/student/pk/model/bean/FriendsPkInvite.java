package com.ralridor.susuan.student.pk.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The user's pk overview, parsed with Gson from the data part of getUserPKBasicInfo: how many
 * pks are done and the challenges from friends waiting for an answer.
 */
public class FriendsPkInvite {

    private int completeCount;
    private List<PkItemsBean> pkItems;

    public int getCompleteCount() {
        return completeCount;
    }

    public List<PkItemsBean> getPkItems() {
        return pkItems;
    }

    /**
     * One challenge: uuid is the pk; name and pictures are the challenger's. second is the time
     * allowed in seconds, createTime a time stamp. The list is sent as a Serializable extra, hence
     * Serializable.
     */
    public static class PkItemsBean implements Serializable {

        private String uuid;
        private String name;
        private String userHeaderAUrl;
        private String levelPHeaderAPath;
        private String gradeName;
        private int questionsNum;
        private int second;
        private long createTime;

        public String getUuid() {
            return uuid;
        }

        public String getName() {
            return name;
        }

        public String getUserHeaderAUrl() {
            return userHeaderAUrl;
        }

        public String getLevelPHeaderAPath() {
            return levelPHeaderAPath;
        }

        public String getGradeName() {
            return gradeName;
        }

        public int getQuestionsNum() {
            return questionsNum;
        }

        public int getSecond() {
            return second;
        }

        public long getCreateTime() {
            return createTime;
        }
    }
}
