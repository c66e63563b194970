package com.ralridor.susuan.student.bean;

/**
 * One entry of the discover list: a title and the drawable shown beside it.
 */
public class DiscoverList {

    private String name;
    private int resId;

    public String getName() {
        return name;
    }

    public int getResId() {
        return resId;
    }
}
