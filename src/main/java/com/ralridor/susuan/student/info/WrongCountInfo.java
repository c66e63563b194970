/*
 * Holds two counts of wrong questions, cleared and not cleared, as separate ints with plain
 * accessors; neither is derived from the other, and both default to 0.
 */
package com.ralridor.susuan.student.info;

public class WrongCountInfo {
    private int clearCount;
    private int unClearCount;

    public int getClearCount() {
        return clearCount;
    }

    public void setClearCount(int clearCount) {
        this.clearCount = clearCount;
    }

    public int getUnClearCount() {
        return unClearCount;
    }

    public void setUnClearCount(int unClearCount) {
        this.unClearCount = unClearCount;
    }


}
