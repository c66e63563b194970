package com.ralridor.susuan.student.pk.model.bean;

/**
 * The result of a pk, parsed with Gson from the data part of result. "f"/"from" is the side that
 * started it, "t"/"to" the other. Accuracies are fractions (0..1), cost times seconds. maxScore
 * is set when the user has reached today's cap of pk score, configMaxScore.
 */
public class PkResult {

    private String pkUuid;
    private String fromUserUuid;
    private String fName;
    private String fAHeaderUrl;
    private double fromAccuracy;
    private int fromCostTime;
    private int fromScore;
    private String toUserUuid;
    private String tName;
    private String tAHeaderUrl;
    private double toAccuracy;
    private int toCostTime;
    private int toScore;
    private boolean maxScore;
    private int configMaxScore;

    public String getPkUuid() {
        return pkUuid;
    }

    public String getFromUserUuid() {
        return fromUserUuid;
    }

    public String getFName() {
        return fName;
    }

    public String getFAHeaderUrl() {
        return fAHeaderUrl;
    }

    public double getFromAccuracy() {
        return fromAccuracy;
    }

    public int getFromCostTime() {
        return fromCostTime;
    }

    public int getFromScore() {
        return fromScore;
    }

    public String getToUserUuid() {
        return toUserUuid;
    }

    public String getTName() {
        return tName;
    }

    public String getTAHeaderUrl() {
        return tAHeaderUrl;
    }

    public double getToAccuracy() {
        return toAccuracy;
    }

    public int getToCostTime() {
        return toCostTime;
    }

    public int getToScore() {
        return toScore;
    }

    public boolean isMaxScore() {
        return maxScore;
    }

    public int getConfigMaxScore() {
        return configMaxScore;
    }
}
