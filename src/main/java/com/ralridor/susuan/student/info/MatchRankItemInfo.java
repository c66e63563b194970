package com.ralridor.susuan.student.info;

/**
 * 比赛结束后 成绩排行row项
 *
 */
public class MatchRankItemInfo {

}
