package com.ralridor.susuan.student.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The levels with their score ranges, head frames and medals, parsed with Gson from the whole
 * response of levelRules and kept by SpUtils.putBean under MySpKey.LEVEL_RULES, hence
 * Serializable.
 */
public class LevelRules implements Serializable {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * A level from startScore to endScore. rPath and aPath are the picture paths, the relative
     * one and the absolute URL.
     */
    public static class DataBean implements Serializable {

        private int id;
        private String levelName;
        private int startScore;
        private int endScore;
        private List<LevelPHeaderVOsBean> levelPHeaderVOs;
        private List<LevelPMedalVOsBean> levelPMedalVOs;

        public int getId() {
            return id;
        }

        public String getLevelName() {
            return levelName;
        }

        public int getStartScore() {
            return startScore;
        }

        public int getEndScore() {
            return endScore;
        }

        public List<LevelPHeaderVOsBean> getLevelPHeaderVOs() {
            return levelPHeaderVOs;
        }

        public List<LevelPMedalVOsBean> getLevelPMedalVOs() {
            return levelPMedalVOs;
        }

        public static class LevelPHeaderVOsBean implements Serializable {

            private int headerId;
            private String headerName;
            private String rPath;
            private String aPath;

            public int getHeaderId() {
                return headerId;
            }

            public String getHeaderName() {
                return headerName;
            }

            public String getRPath() {
                return rPath;
            }

            public String getAPath() {
                return aPath;
            }
        }

        public static class LevelPMedalVOsBean implements Serializable {

            private int medalId;
            private String rPath;
            private String aPath;

            public int getMedalId() {
                return medalId;
            }

            public String getRPath() {
                return rPath;
            }

            public String getAPath() {
                return aPath;
            }
        }
    }
}
