/*
 * Receives the parsed RankInfo; RankModelImpl never passes null here.
 */
package com.ralridor.susuan.student.main.presenter;

import com.ralridor.susuan.student.main.model.bean.RankInfo;

public interface OnRankingListener {
    void setRankInfo(RankInfo rankInfo);
}
