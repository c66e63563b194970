/*
 * Describes one question in a submitted homework result. It holds the content, choice options,
 * type, chosen answer content, an isRight code, two answer lists, and the questionID, hardId and
 * subjectId. Instances are filled through setters and read back unchanged. The class is the
 * element type of HomeworkResultInfo's result lists.
 */
package com.ralridor.susuan.student.info;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 作业提交返回的结果生成的题目信息
 *
 */
public class HomeworkResultListInfo implements Serializable{

	/**公式*/
	private String content;
	/**选择内容*/
	ArrayList<SelectContent> selectContentList;
	/**题目类型id*/
	private int typeID;
	/**回答的结果选项*/
	private String answerContent;
	/***
	 * 回答结果 0-错误 1-正确 2-未答
	 */
	private int isRight;
	/**
	 * 是否对了 回答答案结果集 （具体为什么错了。）如果没答就不会有相应的值赋给它
	 */
	private ArrayList<HomeworkQuestionAnswerInfo> answers;
	/**
	 * 正确答案结果集
	 * 不做此参数
	 */
	private ArrayList<HomeworkQuestionAnswerInfo> rightAnswers;
	/**题目id*/
	private long questionID;
	
	private int hardId;
	
	private long subjectId;
	
	
	
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getAnswerContent() {
		return answerContent;
	}
	public void setAnswerContent(String answerContent) {
		this.answerContent = answerContent;
	}
	public int getIsRight() {
		return isRight;
	}
	/**
	 * Stores any int without checking it against the 0, 1 and 2 codes listed on the field. An
	 * instance whose code was never set reads 0, the same code used for a wrong answer.
	 */
	public void setIsRight(int isRight) {
		this.isRight = isRight;
	}
	public ArrayList<SelectContent> getSelectContentList() {
		return selectContentList;
	}
	public void setSelectContentList(ArrayList<SelectContent> selectContentList) {
		this.selectContentList = selectContentList;
	}
	public int getTypeID() {
		return typeID;
	}
	public void setTypeID(int typeID) {
		this.typeID = typeID;
	}
	public ArrayList<HomeworkQuestionAnswerInfo> getAnswers() {
		return answers;
	}
	public void setAnswers(ArrayList<HomeworkQuestionAnswerInfo> answers) {
		this.answers = answers;
	}
	
	public ArrayList<HomeworkQuestionAnswerInfo> getRightAnswers() {
		return rightAnswers;
	}
	/**
	 * The parameter is named rightAnswer but fills the rightAnswers field. The list is kept by
	 * reference, as are selectContentList and answers.
	 */
	public void setRightAnswers(
			ArrayList<HomeworkQuestionAnswerInfo> rightAnswer) {
		this.rightAnswers = rightAnswer;
	}
	public long getQuestionID() {
		return questionID;
	}
	public void setQuestionID(long questionID) {
		this.questionID = questionID;
	}
	public int getHardId() {
		return hardId;
	}
	public void setHardId(int hardId) {
		this.hardId = hardId;
	}
	/**
	 * subjectId is a long here, while AdvanceInfo holds its subjectId as an int.
	 */
	public long getSubjectId() {
		return subjectId;
	}
	public void setSubjectId(long subjectId) {
		this.subjectId = subjectId;
	}
	

	
}
