package com.ralridor.susuan.student.bean;

/**
 * The user's prize application, parsed with Gson from the whole response of getMyApply.
 */
public class OrderStatus {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * rewardType 2 is Q coins to the QQ number applyNum, 3 phone credit to the number applyNum.
     */
    public static class DataBean {

        private String name;
        private String phone;
        private int rewardType;
        private String applyNum;
        private String timeStr;

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public int getRewardType() {
            return rewardType;
        }

        public String getApplyNum() {
            return applyNum;
        }

        public String getTimeStr() {
            return timeStr;
        }
    }
}
