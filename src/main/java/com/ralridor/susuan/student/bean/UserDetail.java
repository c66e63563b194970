/*
 * Read-only holder for a profile: Gson fills the private fields by reflection, matching each JSON
 * key to a field of the same name, and the getters only hand the values back. Nothing here checks
 * or converts a value, so a key absent from the response leaves its field null, 0 or false, and a
 * nested count object is null whenever its key is missing.
 */
package com.ralridor.susuan.student.bean;

import java.util.List;

/**
 * Another user's public profile, parsed with Gson from the data part of getPublicInfoByUuid.
 * userType 2 is a teacher, who has tCountVO; a pupil has sCountVO.
 */
public class UserDetail {

    private String uuid;
    private String name;
    private String schoolName;
    private int userType;
    private boolean authUser;
    private String userHeaderAUrl;
    private String levelPHeaderAPath;
    private String levelPMedalAPath;
    /**
     * Parsed as a list of boxed Integers; a missing key leaves it null, not empty.
     */
    private List<Integer> honorIdList;
    /**
     * The field names, not the getter names, decide which JSON keys are read, so renaming sCountVO
     * or tCountVO without an annotation stops them being filled.
     */
    private SCountVOBean sCountVO;
    private TCountVOBean tCountVO;

    public String getUuid() {
        return uuid;
    }

    public String getName() {
        return name;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public int getUserType() {
        return userType;
    }

    public boolean isAuthUser() {
        return authUser;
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

    public List<Integer> getHonorIdList() {
        return honorIdList;
    }

    public SCountVOBean getSCountVO() {
        return sCountVO;
    }

    public TCountVOBean getTCountVO() {
        return tCountVO;
    }

    /**
     * A pupil's counts.
     */
    public static class SCountVOBean {

        /**
         * Kept as the text sent; it is not parsed into a number.
         */
        private String nowBreakthroughStr;
        /**
         * Both counts are 0 when absent, so a ratio of pkWinCount to pkTotalCount divides by zero
         * for a pupil with no pk.
         */
        private int pkWinCount;
        private int pkTotalCount;

        public String getNowBreakthroughStr() {
            return nowBreakthroughStr;
        }

        public int getPkWinCount() {
            return pkWinCount;
        }

        public int getPkTotalCount() {
            return pkTotalCount;
        }
    }

    /**
     * A teacher's counts: classes (dTotalCount), pupils in them (dTotalMCount) and homework.
     */
    public static class TCountVOBean {

        private int dTotalCount;
        private int dTotalMCount;
        private int homeworkCount;

        public int getdTotalCount() {
            return dTotalCount;
        }

        public int getdTotalMCount() {
            return dTotalMCount;
        }

        public int getHomeworkCount() {
            return homeworkCount;
        }
    }
}
