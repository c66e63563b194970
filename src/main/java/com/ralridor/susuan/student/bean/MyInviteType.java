package com.ralridor.susuan.student.bean;

/**
 * The user's invite status, parsed with Gson from the whole response of getNowInviteStatus.
 */
public class MyInviteType {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * old: the user was registered before invites existed; invited: the user has already entered
     * an invite code.
     */
    public static class DataBean {

        private int nowInviteCount;
        private boolean old;
        private boolean invited;

        public int getNowInviteCount() {
            return nowInviteCount;
        }

        public boolean isOld() {
            return old;
        }

        public boolean isInvited() {
            return invited;
        }
    }
}
