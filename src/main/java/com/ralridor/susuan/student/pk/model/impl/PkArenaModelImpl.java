/*
 * Fetches the user's PK summary and passes it to an OnPkArenaListener. The request callback gets
 * the data part of the response with JsonUtils and parses it with Gson into a FriendsPkInvite. It
 * then reports the completed count and the invite list, and shows or hides the message dot.
 */
package com.ralridor.susuan.student.pk.model.impl;

import com.google.gson.Gson;
import com.ralridor.susuan.student.pk.model.PkArenaModel;
import com.ralridor.susuan.student.pk.model.bean.FriendsPkInvite;
import com.ralridor.susuan.student.pk.presenter.OnPkArenaListener;
import com.ralridor.susuan.student.utils.HttpRequest;
import com.ralridor.susuan.student.utils.JsonUtils;
import com.ralridor.susuan.student.utils.OwinResposeListening;

import java.util.List;

public class PkArenaModelImpl implements PkArenaModel {

    @Override
    public void setUserPKBasicInfo(final OnPkArenaListener listener) {
        HttpRequest.getUserPKBasicInfo(new OwinResposeListening<String>() {
            @Override
            public void onResponse(String data) {
                String getData = JsonUtils.getData(data);
                Gson gson = new Gson();
                FriendsPkInvite friendsPkInvite = gson.fromJson(getData, FriendsPkInvite.class);
                List<FriendsPkInvite.PkItemsBean> mPkItemsBeanList = friendsPkInvite.getPkItems();
                listener.setPkFinishCount(friendsPkInvite.getCompleteCount());
                listener.setFriendsPkInvite(mPkItemsBeanList);
                // The dot reflects the invite count. For example, three items call
                // showMessageDot(3), and an empty list calls hideMessageDot.
                if (mPkItemsBeanList.size() > 0){
                    listener.showMessageDot(mPkItemsBeanList.size());
                }else {
                    listener.hideMessageDot();
                }
            }
        });
    }
}
