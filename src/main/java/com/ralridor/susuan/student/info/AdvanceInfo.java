/*
 * Plain data holder that pairs parent and subject ids and order ids with a list of
 * AdvanceGradeInfo entries. Each setter stores its argument unchecked, and each getter returns the
 * stored value.
 */
package com.ralridor.susuan.student.info;

import java.util.ArrayList;

/**
 * 进阶式口算 年级信息
 *
 */
public class AdvanceInfo {

	/**
	 * 年级id-翻页id
	 */
	private int parentId;
	/**
	 * 翻页id
	 */
	private int parentOrderId;
	/**
	 * 模块顺序
	 */
	private int subjectId;
	/**
	 * 模块所属翻页
	 */
	private int subjectOrderId;
	/**
	 * 模块中手动升学任务
	 */
	private ArrayList<AdvanceGradeInfo> subjects;
	
	
	public int getParentOrderId() {
		return parentOrderId;
	}
	public void setParentOrderId(int parentOrderId) {
		this.parentOrderId = parentOrderId;
	}
	/**
	 * Returns the list object itself, not a copy, so a caller that changes it changes this
	 * object's state. It is null until setSubjects is called.
	 */
	public ArrayList<AdvanceGradeInfo> getSubjects() {
		return subjects;
	}
	public void setSubjects(ArrayList<AdvanceGradeInfo> subjects) {
		this.subjects = subjects;
	}
	
	
	public int getSubjectId() {
		return subjectId;
	}
	public void setSubjectId(int subjectId) {
		this.subjectId = subjectId;
	}
	public int getParentId() {
		return parentId;
	}
	public void setParentId(int parentId) {
		this.parentId = parentId;
	}
	public int getSubjectOrderId() {
		return subjectOrderId;
	}
	public void setSubjectOrderId(int subjectOrderId) {
		this.subjectOrderId = subjectOrderId;
	}
	
	
	
}
