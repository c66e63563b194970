/*
 * Holds the summary returned after homework is handed in: name, id and indate, two sets of length,
 * right, error and sort values, and a state code. The set without a suffix and the set ending in 2
 * are kept apart. The class is Serializable. Its fields without modifiers are package-private, so
 * classes in this package can also read and write them directly.
 */
package com.ralridor.susuan.student.info;

import java.io.Serializable;

/**
 * 作业提交后返回的信息
 * 包括计算法做对数，错误数 以及口算听算题做题成绩。
 */
public class HomeworkBackInfo implements Serializable{

	String homeworkName;
	long homeworkId;
	/**
	 * indate is a long here, whereas HomeworkSubmitResultInfo keeps indate as a String.
	 */
	long indate;
	int length;
	int rightCount;
	int errorCount;
	int sort;
	
	/**
	 * 口算听算
	 */
	private int length2;
	private int rightCount2;
	private int errorCount2;
	private int sort2;
	
	/**
	 * setState stores any int. A value outside 0 to 3 is kept as is, so readers should not assume
	 * it is one of the four listed codes.
	 */
	private int state;//0:未完成作业 1:计算法结束作业 2:口算听算结束作业 3:整体结束作业

	
	public String getHomeworkName() {
		return homeworkName;
	}
	public void setHomeworkName(String homeworkName) {
		this.homeworkName = homeworkName;
	}
	public long getHomeworkId() {
		return homeworkId;
	}
	public void setHomeworkId(long homeworkId) {
		this.homeworkId = homeworkId;
	}
	public long getIndate() {
		return indate;
	}
	public void setIndate(long indate) {
		this.indate = indate;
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
	public int getErrorCount() {
		return errorCount;
	}
	public void setErrorCount(int errorCount) {
		this.errorCount = errorCount;
	}
	public int getSort() {
		return sort;
	}
	public void setSort(int sort) {
		this.sort = sort;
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
	public int getErrorCount2() {
		return errorCount2;
	}
	public void setErrorCount2(int errorCount2) {
		this.errorCount2 = errorCount2;
	}
	public int getSort2() {
		return sort2;
	}
	public void setSort2(int sort2) {
		this.sort2 = sort2;
	}
	public int getState() {
		return state;
	}
	public void setState(int state) {
		this.state = state;
	}

	
	
}
