/*
 * Groups flower-sending data into one object: four counters plus sendFlowerNum, and three lists of
 * teachers, latest news entries and FlowerRanks rows. Everything is set and read through plain
 * accessors. No counter is computed from the lists, so peoplesHasFlowerNum can differ from
 * ranks.size() if the setters were fed that way.
 */
package com.ralridor.susuan.student.info;

import java.util.ArrayList;

public class FlowerSendInfo {
	private int peoplesHasFlowerNum;
	private int flowerNumHarvest;
	private int flowerNumForTea;
	private int flowerNumForDonate;
	private int sendFlowerNum;
	public int getSendFlowerNum() {
		return sendFlowerNum;
	}
	public void setSendFlowerNum(int sendFlowerNum) {
		this.sendFlowerNum = sendFlowerNum;
	}
	/**
	 * Each list field is null until its setter runs. The getters return the same list instance, so
	 * callers share it and can change it.
	 */
	private ArrayList<FlowerTeacherInfo> teachers;
	

	private ArrayList<FlowerSendNews> lastNews;
	private ArrayList<FlowerRanks> ranks;
	
	public ArrayList<FlowerTeacherInfo> getTeachers() {
		return teachers;
	}
	public void setTeachers(ArrayList<FlowerTeacherInfo> teachers) {
		this.teachers = teachers;
	}
	public ArrayList<FlowerSendNews> getLastNews() {
		return lastNews;
	}
	public void setLastNews(ArrayList<FlowerSendNews> lastNews) {
		this.lastNews = lastNews;
	}
	public ArrayList<FlowerRanks> getRanks() {
		return ranks;
	}
	public void setRanks(ArrayList<FlowerRanks> ranks) {
		this.ranks = ranks;
	}
	public int getPeoplesHasFlowerNum() {
		return peoplesHasFlowerNum;
	}
	public void setPeoplesHasFlowerNum(int peoplesHasFlowerNum) {
		this.peoplesHasFlowerNum = peoplesHasFlowerNum;
	}
	public int getFlowerNumHarvest() {
		return flowerNumHarvest;
	}
	public void setFlowerNumHarvest(int flowerNumHarvest) {
		this.flowerNumHarvest = flowerNumHarvest;
	}
	public int getFlowerNumForTea() {
		return flowerNumForTea;
	}
	public void setFlowerNumForTea(int flowerNumForTea) {
		this.flowerNumForTea = flowerNumForTea;
	}
	public int getFlowerNumForDonate() {
		return flowerNumForDonate;
	}
	public void setFlowerNumForDonate(int flowerNumForDonate) {
		this.flowerNumForDonate = flowerNumForDonate;
	}
}
