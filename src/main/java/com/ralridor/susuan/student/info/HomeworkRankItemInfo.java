/*
 * Represents one row of a homework ranking. It holds the user's uuid, head path, real name and
 * login name; the homework and stulogId the row belongs to; a flower count; and a ranking with
 * question counts. A second group of ranking and count fields ends in 2 and mirrors the first.
 * Values are stored exactly as set. Nothing here computes ranking from the counts or checks that
 * rightCount plus wrongCount matches length or totalCount.
 */
package com.ralridor.susuan.student.info;

/**
 * 作业提交后 成绩排行row项
 *
 */
public class HomeworkRankItemInfo {

	/**
	 * 用户名
	 */
	private String userUuid;
	/**
	 * 头像路径
	 */
	private String headPath;
	/**
	 * 作业id
	 */
	private long homeworkId;
	/**
	 * 花朵数
	 */
	private int flower;
	/**
	 * 作业排名
	 */
	private int ranking;
	/**
	 * 完成状态ID
	 */
	private long stulogId;
	/**
	 * 实名（如果没有实名，值为“未实名”）
	 */
	private String realName;
	/**登录名
	 * 
	 */
	private String loginName;
	/**
	 * 题目长度（题数）
	 */
	private int length;
	/**
	 * 对题数
	 */
	private int rightCount;
	/**
	 * 错题数
	 */
	private int wrongCount;
	/**
	 * 总题数
	 */
	private int totalCount;
	
	/**
	 * Second-group ranking and counts. Unlike the first group, this group has no totalCount2, and
	 * all four fields default to 0 until set.
	 */
	private int ranking2;
	private int length2;
	private int rightCount2;
	private int wrongCount2;

	
	
	public String getUserUuid() {
		return userUuid;
	}
	public void setUserUuid(String userUuid) {
		this.userUuid = userUuid;
	}
	public String getHeadPath() {
		return headPath;
	}
	public void setHeadPath(String headPath) {
		this.headPath = headPath;
	}
	/**
	 * Returns the stored string unchanged. This getter does not supply the placeholder text
	 * itself, so a realName that was never set stays null.
	 */
	public String getRealName() {
		return realName;
	}
	public void setRealName(String realName) {
		this.realName = realName;
	}
	public String getLoginName() {
		return loginName;
	}
	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}
	public int getRanking() {
		return ranking;
	}
	public void setRanking(int ranking) {
		this.ranking = ranking;
	}
	public int getLength() {
		return length;
	}
	public void setLength(int length) {
		this.length = length;
	}
	public int getRightCount() {
		return rightCount;
	}
	public void setRightCount(int rightCount) {
		this.rightCount = rightCount;
	}
	public int getWrongCount() {
		return wrongCount;
	}
	public void setWrongCount(int wrongCount) {
		this.wrongCount = wrongCount;
	}
	public int getTotalCount() {
		return totalCount;
	}
	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}
	public long getStulogId() {
		return stulogId;
	}
	public void setStulogId(long stulogId) {
		this.stulogId = stulogId;
	}
	public long getHomeworkId() {
		return homeworkId;
	}
	public void setHomeworkId(long homeworkId) {
		this.homeworkId = homeworkId;
	}
	public int getRanking2() {
		return ranking2;
	}
	public void setRanking2(int ranking2) {
		this.ranking2 = ranking2;
	}
	public int getLength2() {
		return length2;
	}
	public void setLength2(int length2) {
		this.length2 = length2;
	}
	public int getRightCount2() {
		return rightCount2;
	}
	public void setRightCount2(int rightCount2) {
		this.rightCount2 = rightCount2;
	}
	public int getWrongCount2() {
		return wrongCount2;
	}
	public void setWrongCount2(int wrongCount2) {
		this.wrongCount2 = wrongCount2;
	}
	/**
	 * flower is an int stored as given and is independent of the ranking fields.
	 */
	public int getFlower() {
		return flower;
	}
	public void setFlower(int flower) {
		this.flower = flower;
	}

	
	
	
	
}
