package com.ralridor.susuan.student.info;

/**
 * The result of one level try, filled by JsonUtils.getAdvanceResult: length questions, of which
 * rightCount right and errorCount wrong, the score won and whether the level is passed.
 */
public class AdvanceResultInfo {

    private int length;
    private int rightCount;
    private int errorCount;
    private int score;
    private boolean pass;

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public int getRightCount() {
        return rightCount;
    }

    public void setRightCount(int rightCount) {
        this.rightCount = rightCount;
    }

    public int getErrorCount() {
        return errorCount;
    }

    public void setErrorCount(int errorCount) {
        this.errorCount = errorCount;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public boolean isPass() {
        return pass;
    }

    public void setPass(boolean pass) {
        this.pass = pass;
    }
}
