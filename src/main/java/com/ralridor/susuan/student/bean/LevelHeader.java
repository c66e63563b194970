package com.ralridor.susuan.student.bean;

/**
 * One head frame the user may wear, built by JsonUtils.getLevelHeader from the cached
 * LevelRules: the level it belongs to, its pictures, whether its level is reached (lock true)
 * and whether it is the one in use (choose).
 */
public class LevelHeader {

    private int id;
    private String levelName;
    private int startScore;
    private int endScore;
    private int headerId;
    private String headerName;
    private String rPath;
    private String aPath;
    private boolean lock;
    private boolean choose;

    public void setId(int id) {
        this.id = id;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public void setStartScore(int startScore) {
        this.startScore = startScore;
    }

    public void setEndScore(int endScore) {
        this.endScore = endScore;
    }

    public int getHeaderId() {
        return headerId;
    }

    public void setHeaderId(int headerId) {
        this.headerId = headerId;
    }

    public String getHeaderName() {
        return headerName;
    }

    public void setHeaderName(String headerName) {
        this.headerName = headerName;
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

    public boolean isLock() {
        return lock;
    }

    public void setLock(boolean lock) {
        this.lock = lock;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }
}
