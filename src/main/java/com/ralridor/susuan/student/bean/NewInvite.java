package com.ralridor.susuan.student.bean;

import java.util.List;

/**
 * The ids of the honors earned but not yet looked at, parsed with Gson from the whole response.
 */
public class NewInvite {

    private List<Integer> data;

    public List<Integer> getData() {
        return data;
    }
}
