/*
 * Groups a user's outline with two lists, flower news and flower ranks, into one object with plain
 * accessors.
 */
package com.ralridor.susuan.student.info;

import java.util.ArrayList;

/**
 * Class:生客花园实体类
 */
public class MyGardenInfo {
    private OutLine outline;//用户简介
    private ArrayList<FlowerNews> flowerNews;//生客头条
    private ArrayList<FlowerRanks> flowerRanks;//等级排行

    public OutLine getOutline() {
        return outline;
    }

    public void setOutline(OutLine outline) {
        this.outline = outline;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller's changes show here; it is null
     * until set.
     */
    public ArrayList<FlowerNews> getFlowerNews() {
        return flowerNews;
    }

    public void setFlowerNews(ArrayList<FlowerNews> flowerNews) {
        this.flowerNews = flowerNews;
    }

    public ArrayList<FlowerRanks> getFlowerRanks() {
        return flowerRanks;
    }

    public void setFlowerRanks(ArrayList<FlowerRanks> flowerRanks) {
        this.flowerRanks = flowerRanks;
    }
}
