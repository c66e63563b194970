/*
 * Callbacks through which PkArenaModelImpl reports the completed count, the invite list and the
 * message dot state.
 */
package com.ralridor.susuan.student.pk.presenter;

import com.ralridor.susuan.student.pk.model.bean.FriendsPkInvite;

import java.util.List;

public interface OnPkArenaListener {
    void setPkFinishCount(int completeCount);

    void setFriendsPkInvite(List<FriendsPkInvite.PkItemsBean> mPkItemsBeanList);

    void showMessageDot(int pkListNum);

    void hideMessageDot();
}
