package com.ralridor.susuan.student.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The honors the user has earned, parsed with Gson from the whole response. The list is handed
 * to ExpertDialogFragment in a Bundle, so its items are Serializable.
 */
public class MyMedal {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private int honorId;
        private long addTime;

        public int getHonorId() {
            return honorId;
        }

        public long getAddTime() {
            return addTime;
        }
    }
}
