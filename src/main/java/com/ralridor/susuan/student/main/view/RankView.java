package com.ralridor.susuan.student.main.view;

import com.ralridor.susuan.student.main.model.bean.RankInfo;

/**
 * One ranking list as its presenter sees it.
 */
public interface RankView {
    /** The list type (1 to 9) asked of the server. */
    int type();

    void setRankInfo(RankInfo rankInfo);
}
