/*
 * Holds one sent-flower record as plain fields that the parser sets one at a time. Nothing is
 * computed or checked here, so an unset string stays null and an unset number stays 0.
 */
package com.ralridor.susuan.student.info;

/**
 * One of the last flowers sent, filled by JsonUtils.getFlowerSendInfo. createDate is a time stamp.
 */
public class FlowerSendNews {

    private String senderUuid;
    private String senderName;
    private String energyType;
    /**
     * Kept as a long, unlike the text date in FlowerHistory, so callers format it themselves.
     */
    private long createDate;

    public void setSenderUuid(String senderUuid) {
        this.senderUuid = senderUuid;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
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
}
