package com.ralridor.susuan.student.info;

/**
 * One record of clearing wrong questions, filled by JsonUtils.getWrongHistory. date is the group
 * key the record came under.
 */
public class WrongClearHistoryInfo {

    private String date;
    private String itemTime;
    private int count;
    private int score;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getItemTime() {
        return itemTime;
    }

    public void setItemTime(String itemTime) {
        this.itemTime = itemTime;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
