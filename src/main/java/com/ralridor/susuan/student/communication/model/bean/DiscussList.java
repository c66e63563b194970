package com.ralridor.susuan.student.communication.model.bean;

/**
 * A discussion group (class group) found by a search, parsed with Gson from the data part.
 * teamId is its id on the IM side; joinStatus 1 means the user is in it already.
 */
public class DiscussList {

    private String teamId;
    private String name;
    private String headerUrl;
    private String createUserName;
    private int totalCount;
    private int joinStatus;

    public String getTeamId() {
        return teamId;
    }

    public String getName() {
        return name;
    }

    public String getHeaderUrl() {
        return headerUrl;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getJoinStatus() {
        return joinStatus;
    }

    public void setJoinStatus(int joinStatus) {
        this.joinStatus = joinStatus;
    }
}
