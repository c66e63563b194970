package com.ralridor.susuan.student.info;

/**
 * One garden news item, filled by JsonUtils.getFlowerNews: what a friend did (energyType) and when
 * (createDate, a time stamp). key is the name of the group (day) the item came in.
 */
public class FlowerNews {

    private String friendUuid;
    private String friendName;
    private int friendGender;
    private String energyType;
    private long createDate;
    private String key;

    public void setFriendUuid(String friendUuid) {
        this.friendUuid = friendUuid;
    }

    public String getFriendName() {
        return friendName;
    }

    public void setFriendName(String friendName) {
        this.friendName = friendName;
    }

    public void setFriendGender(int friendGender) {
        this.friendGender = friendGender;
    }

    public String getEnergyType() {
        return energyType;
    }

    public void setEnergyType(String energyType) {
        this.energyType = energyType;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
