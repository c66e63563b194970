package com.ralridor.susuan.student.info;

/**
 * One flower the user gave a teacher, filled by JsonUtils.getFlowerOutputHistory. createDate is
 * the text the server sends.
 */
public class FlowerHistory {

    private String createDate;
    private String teacherUuid;
    private String teacherName;
    private String energyType;

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setTeacherUuid(String teacherUuid) {
        this.teacherUuid = teacherUuid;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getEnergyType() {
        return energyType;
    }

    public void setEnergyType(String energyType) {
        this.energyType = energyType;
    }
}
