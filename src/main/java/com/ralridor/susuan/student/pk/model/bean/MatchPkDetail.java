package com.ralridor.susuan.student.pk.model.bean;

import java.util.List;

/**
 * A system pk being matched, parsed with Gson from the data part of systemPk. pkUuid is empty
 * while no opponent is found; user A started the pk, B joined it.
 */
public class MatchPkDetail {

    private String pkUuid;
    private PkUserADataBean pkUserAData;
    private PkUserBDataBean pkUserBData;
    /**
     * The questions of the pk; only their number is read.
     */
    private List<Object> questions;

    public String getPkUuid() {
        return pkUuid;
    }

    public PkUserADataBean getPkUserAData() {
        return pkUserAData;
    }

    public PkUserBDataBean getPkUserBData() {
        return pkUserBData;
    }

    public List<Object> getQuestions() {
        return questions;
    }

    public static class PkUserADataBean {

        private String uuid;
        private String name;
        private String userHeaderAUrl;
        private String levelPHeaderAPath;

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
    }

    /**
     * The joining user, in the same form.
     */
    public static class PkUserBDataBean extends PkUserADataBean {
    }
}
