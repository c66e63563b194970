/*
 * Contract for starting a PK match from a free type and PK id, cancelling it, and stopping the
 * friend poll.
 */
package com.ralridor.susuan.student.pk.model;

import com.ralridor.susuan.student.pk.presenter.OnPkMatchListener;

public interface PkMatchModel {

    void setInitData(int freeType, String pkUuid, OnPkMatchListener listener);
    void setCancelPk(int freeType, String pkUuid);
    void setCancelFriendPoll();

}
