/*
 * Callbacks from PkMatchModelImpl: which match view to show, the opponent's data once matched, and
 * the outcome of a friend match.
 */
package com.ralridor.susuan.student.pk.presenter;

import com.ralridor.susuan.student.pk.model.bean.MatchPkDetail;

public interface OnPkMatchListener {
    void showSystemPk();

    void showFriendPk();

    void setPkUserAData(String pkUuid, MatchPkDetail.PkUserADataBean pkUserAData);

    void setPkUserBData(String pkUuid, MatchPkDetail.PkUserBDataBean pkUserBData);

    void myFirstStart();

    void refusePk();
}
