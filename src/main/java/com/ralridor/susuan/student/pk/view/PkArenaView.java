/*
 * Screen-side callbacks for the arena: the invite list, the finished-PK count, and showing or
 * hiding the unread message dot.
 */
package com.ralridor.susuan.student.pk.view;

import com.ralridor.susuan.student.pk.model.bean.FriendsPkInvite;

import java.util.List;

public interface PkArenaView {

    void setFriendsPkInvite(List<FriendsPkInvite.PkItemsBean> pkListBean);

    void setPkFinishCount(int completeCount);

    void hideMessageDot();

    void showMessageDot(int inviteCount);
}
