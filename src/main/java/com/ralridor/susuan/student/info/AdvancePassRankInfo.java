/*
 * Carries one pass-ranking result: a userUuid with its ranking and question counts, a top value,
 * and a list of HomeworkRankItemInfo rows. Every count is stored as set, and nothing ties
 * rightCount, wrongCount, length and totalCount together.
 */
package com.ralridor.susuan.student.info;

import java.util.ArrayList;

/**
 * 进阶式口算 通关排行
 *
 */
public class AdvancePassRankInfo {

	//排行数
	private int top;
	/**
	 * 用户名
	 */
	private String userUuid;
	/**
	 * 作业排名
	 */
	private int ranking;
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
	 * Rows of the ranking list, reusing the homework rank row type. It is null until setUserList
	 * runs, and the getter hands out this same list instance.
	 */
	private ArrayList<HomeworkRankItemInfo> userList;
		
	
	
	
	public String getUserUuid() {
		return userUuid;
	}
	public void setUserUuid(String userUuid) {
		this.userUuid = userUuid;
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
	public ArrayList<HomeworkRankItemInfo> getUserList() {
		return userList;
	}
	public void setUserList(ArrayList<HomeworkRankItemInfo> userList) {
		this.userList = userList;
	}
	public int getTop() {
		return top;
	}
	/**
	 * Stores top as given; no check links it to the size of userList.
	 */
	public void setTop(int top) {
		this.top = top;
	}

	
	
	

	

	
	
}
