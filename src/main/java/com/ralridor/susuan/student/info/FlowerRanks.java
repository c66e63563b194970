/*
 * Holds one row of the list that FlowerSendInfo carries in ranks: a user's uuid, name, header
 * image fields and auth flag, plus the flowerNum, rankNum and energy numbers. Every field has a
 * plain getter and setter with no validation. rankNum is stored as given and is not derived here
 * from flowerNum or energy.
 */
package com.ralridor.susuan.student.info;

public class FlowerRanks {
	/**
	 * Strings default to null and ints to 0 until set, so a row built without every setter reports
	 * rankNum 0 and null image paths.
	 */
	private String userUuid;
	private String userName;
	private String userHeaderAUrl;
	private String levelPMedalAPath;
	private int levelPHeaderId;
	private String levelPHeaderAPath;
	private boolean authUser;
	private int flowerNum;
	private int rankNum;
	private int energy;
	public int getRankNum() {
		return rankNum;
	}
	public void setRankNum(int rankNum) {
		this.rankNum = rankNum;
	}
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
	 * The boolean getter uses the is prefix only. Unlike FlowerTeacherInfo, this class has no
	 * getAuthUser.
	 */
	public boolean isAuthUser() {
		return authUser;
	}
	public void setAuthUser(boolean authUser) {
		this.authUser = authUser;
	}
	public int getEnergy() {
		return energy;
	}
	public void setEnergy(int energy) {
		this.energy = energy;
	}
	public int getFlowerNum() {
		return flowerNum;
	}
	public void setFlowerNum(int flowerNum) {
		this.flowerNum = flowerNum;
	}
	
}
