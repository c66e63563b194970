/*
 * Matching screen contract: supplies the PK type and uuid that the presenter sends to the model,
 * and receives player data and state changes back.
 */
package com.ralridor.susuan.student.pk.view;

import com.ralridor.susuan.student.pk.model.bean.MatchPkDetail;

public interface PkMatchView {

    int getType();

    String getPkUuId();

    void setPkUserAData(String uuid, MatchPkDetail.PkUserADataBean pkUserAData);

    void setPkUserBData(String uuid, MatchPkDetail.PkUserBDataBean pkUserBData);

    void showSystemPk();

    void  showFriendPk();

    void  myFirstStart();

    void  refusePk();

}
