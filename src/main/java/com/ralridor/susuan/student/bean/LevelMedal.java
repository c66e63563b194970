/*
 * Plain holder filled field by field through setters. Only endScore and aPath can be read back.
 * id, levelName, startScore, medalId and rPath are written but not read through this class.
 */
package com.ralridor.susuan.student.bean;

/**
 * The medal of one level, built by JsonUtils.getLevelMedal from the cached LevelRules.
 */
public class LevelMedal {

    private int id;
    private String levelName;
    private int startScore;
    private int endScore;
    private int medalId;
    private String rPath;
    private String aPath;

    public void setId(int id) {
        this.id = id;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public void setStartScore(int startScore) {
        this.startScore = startScore;
    }

    /**
     * Returns 0 until setEndScore has been called.
     */
    public int getEndScore() {
        return endScore;
    }

    public void setEndScore(int endScore) {
        this.endScore = endScore;
    }

    public void setMedalId(int medalId) {
        this.medalId = medalId;
    }

    public void setrPath(String rPath) {
        this.rPath = rPath;
    }

    public String getaPath() {
        return aPath;
    }

    public void setaPath(String aPath) {
        this.aPath = aPath;
    }
}
