/*
 * Bundles a HomeworkBackInfo summary with two lists of HomeworkResultListInfo per-question
 * results, questionResultList and questionResultList2. The setters replace each reference as
 * given. Nothing checks that the list sizes agree with the summary's length and length2.
 */
package com.ralridor.susuan.student.info;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 作业提交结果
 *
 */
public class HomeworkResultInfo implements Serializable{

	HomeworkBackInfo homeWorkBack;
	ArrayList<HomeworkResultListInfo> questionResultList;
	/**
	 * Null until set, like the other two fields.
	 */
	ArrayList<HomeworkResultListInfo> questionResultList2;
	public HomeworkBackInfo getHomeWorkBack() {
		return homeWorkBack;
	}
	public void setHomeWorkBack(HomeworkBackInfo homeWorkBack) {
		this.homeWorkBack = homeWorkBack;
	}
	public ArrayList<HomeworkResultListInfo> getQuestionResultList() {
		return questionResultList;
	}
	public void setQuestionResultList(
			ArrayList<HomeworkResultListInfo> questionResultList) {
		this.questionResultList = questionResultList;
	}
	public ArrayList<HomeworkResultListInfo> getQuestionResultList2() {
		return questionResultList2;
	}
	public void setQuestionResultList2(
			ArrayList<HomeworkResultListInfo> questionResultList2) {
		this.questionResultList2 = questionResultList2;
	}
	
	
	

	
	
	
}
