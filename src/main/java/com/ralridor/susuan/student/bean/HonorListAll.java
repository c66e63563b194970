package com.ralridor.susuan.student.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Every honor (medal) there is, parsed with Gson from the whole response of listAll and kept by
 * SpUtils.putBean under MySpKey.HONOR_LISTALL, hence Serializable.
 */
public class HonorListAll implements Serializable {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * An honor comes in three tiers with consecutive ids; levelId 1, 2 and 3 is copper, silver and
     * gold. aPicUrl is the picture of an earned honor, bPicUrl of one not yet earned.
     */
    public static class DataBean implements Serializable {

        private int id;
        private String name;
        private int levelId;
        private String des;
        private String aPicUrl;
        private String bPicUrl;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getLevelId() {
            return levelId;
        }

        public String getDes() {
            return des;
        }

        public String getAPicUrl() {
            return aPicUrl;
        }

        public String getBPicUrl() {
            return bPicUrl;
        }
    }
}
