/*
 * Mirrors the JSON of a ranking. Gson fills the private fields by their names, so renaming a field
 * breaks the mapping. MyRankBean adds nothing to RankListBean, so the user's own line and every
 * list line share one set of fields.
 */
package com.ralridor.susuan.student.main.model.bean;

import java.util.List;

/**
 * A ranking, parsed with Gson from the data part of getRank: the user's own line and the list.
 */
public class RankInfo {

    /**
     * Gson leaves this null when the key is absent, and the same holds for rankList, so callers
     * must check before use.
     */
    private MyRankBean myRank;
    private List<RankListBean> rankList;

    public MyRankBean getMyRank() {
        return myRank;
    }

    public List<RankListBean> getRankList() {
        return rankList;
    }

    /**
     * Static, so Gson can build it without an enclosing RankInfo instance.
     */
    public static class RankListBean {

        private String userUuid;
        private String userName;
        private String schoolName;
        private String userHeaderAUrl;
        private String levelPHeaderAPath;
        private String levelPMedalAPath;
        private boolean authUser;
        private int rank;
        /**
         * A double while rank is an int, so a score with a fraction keeps it.
         */
        private double score;

        public String getUserUuid() {
            return userUuid;
        }

        public String getUserName() {
            return userName;
        }

        public String getSchoolName() {
            return schoolName;
        }

        public String getUserHeaderAUrl() {
            return userHeaderAUrl;
        }

        public String getLevelPHeaderAPath() {
            return levelPHeaderAPath;
        }

        public String getLevelPMedalAPath() {
            return levelPMedalAPath;
        }

        public boolean isAuthUser() {
            return authUser;
        }

        public int getRank() {
            return rank;
        }

        public double getScore() {
            return score;
        }
    }

    /**
     * The user's own line, in the same form as the others.
     */
    public static class MyRankBean extends RankListBean {
    }
}
