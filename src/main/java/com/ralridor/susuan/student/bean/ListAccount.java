package com.ralridor.susuan.student.bean;

import java.util.List;

/**
 * The uuids of the user's friends and the ids of the teams joined, parsed with Gson from the
 * whole response.
 */
public class ListAccount {

    private List<String> data;

    public List<String> getData() {
        return data;
    }
}
