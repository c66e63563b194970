/*
 * Declares one ranking operation that takes an int type and an OnRankingListener.
 */
package com.ralridor.susuan.student.main.model;

import com.ralridor.susuan.student.main.presenter.OnRankingListener;

public interface RankModel {
    void listRank(int type,OnRankingListener onRankingListener);
}
