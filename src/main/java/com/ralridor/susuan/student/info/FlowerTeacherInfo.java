/*
 * Describes one entry of FlowerSendInfo's teachers list: user identity and header image fields, an
 * auth flag, and a checked flag that is kept separately for each entry. The accessors store and
 * return values unchanged.
 */
package com.ralridor.susuan.student.info;

public class FlowerTeacherInfo {
	private String userUuid;
	private String userName;
	private String userHeaderAUrl;
	private String levelPMedalAPath;
	private int levelPHeaderId;
	private String levelPHeaderAPath;
	private boolean authUser;
	/**
	 * Defaults to false, so a new entry starts unchecked until setChecked(true) is called.
	 */
	private boolean checked;
	public String getUserUuid() {
		return userUuid;
	}
	public void setUserUuid(String userUuid) {
		this.userUuid = userUuid;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getUserHeaderAUrl() {
		return userHeaderAUrl;
	}
	public void setUserHeaderAUrl(String userHeaderAUrl) {
		this.userHeaderAUrl = userHeaderAUrl;
	}
	public String getLevelPMedalAPath() {
		return levelPMedalAPath;
	}
	public void setLevelPMedalAPath(String levelPMedalAPath) {
		this.levelPMedalAPath = levelPMedalAPath;
	}
	public int getLevelPHeaderId() {
		return levelPHeaderId;
	}
	public void setLevelPHeaderId(int levelPHeaderId) {
		this.levelPHeaderId = levelPHeaderId;
	}
	public String getLevelPHeaderAPath() {
		return levelPHeaderAPath;
	}
	public void setLevelPHeaderAPath(String levelPHeaderAPath) {
		this.levelPHeaderAPath = levelPHeaderAPath;
	}
	/**
	 * getAuthUser and isAuthUser both read the same authUser field, so either accessor style sees
	 * the value that setAuthUser stored.
	 */
	public boolean getAuthUser() {
		return authUser;
	}
	public void setAuthUser(boolean authUser) {
		this.authUser = authUser;
	}
	public boolean isAuthUser() {
		return authUser;
	}
	public boolean isChecked() {
		return checked;
	}
	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
