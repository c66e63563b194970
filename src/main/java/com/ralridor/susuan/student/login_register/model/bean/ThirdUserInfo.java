/*
 * Carries a third-party account's fields into the third-party login, each as a plain String with a
 * getter and setter and no checks; UserLoginModelImpl sends the type, open id, nickname and head
 * URL.
 */
package com.ralridor.susuan.student.login_register.model.bean;

public class ThirdUserInfo {
    private String type;
    private String otherLoginOpenId;    //以后登录的openId
    private String otherSex;          //性别
    private String otherNickName;     //昵称
    /**
     * Overwritten by upImageThirdHead with the URL parsed from the upload response before
     * otherLogin reads it.
     */
    private String otherHeaderUrl;       //头像Url

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOtherLoginOpenId() {
        return otherLoginOpenId;
    }

    public void setOtherLoginOpenId(String otherLoginOpenId) {
        this.otherLoginOpenId = otherLoginOpenId;
    }

    public String getOtherSex() {
        return otherSex;
    }

    public void setOtherSex(String otherSex) {
        this.otherSex = otherSex;
    }

    public String getOtherNickName() {
        return otherNickName;
    }

    public void setOtherNickName(String otherNickName) {
        this.otherNickName = otherNickName;
    }

    public String getOtherHeaderUrl() {
        return otherHeaderUrl;
    }

    public void setOtherHeaderUrl(String otherHeaderUrl) {
        this.otherHeaderUrl = otherHeaderUrl;
    }
}
