/*
 * Wraps three server calls behind the celebrity detail screen and reports each success through an
 * OnCelebrityDetailListener. Each method gives HttpRequest an OwinResposeListening callback that
 * overrides only onResponse, so the listener hears only about responses that arrive. addReply
 * checks the text on the device before it makes any request.
 */
package com.ralridor.susuan.student.discover.model.impl;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.ralridor.susuan.student.discover.model.CelebrityDetailModel;
import com.ralridor.susuan.student.discover.model.bean.CelebrityDetail;
import com.ralridor.susuan.student.discover.model.bean.Increase;
import com.ralridor.susuan.student.discover.presenter.OnCelebrityDetailListener;
import com.ralridor.susuan.student.utils.AndroidUtils;
import com.ralridor.susuan.student.utils.HttpRequest;
import com.ralridor.susuan.student.utils.JsonUtils;
import com.ralridor.susuan.student.utils.OwinResposeListening;

public class CelebrityDetailModelImpl implements CelebrityDetailModel {

    @Override
    public void storySubjectDetail(int storySubjectId, int pageNum, int pageSize, final OnCelebrityDetailListener listener) {
        HttpRequest.storySubjectDetail(storySubjectId, pageNum, pageSize, new OwinResposeListening<String>() {
            @Override
            public void onResponse(String s) {
                // JsonUtils.getData pulls the payload out of the raw response, and Gson maps it
                // onto CelebrityDetail by field name.
                CelebrityDetail celebrityDetail = new Gson().fromJson(JsonUtils.getData(s), CelebrityDetail.class);
                listener.setCelebrityDetail(celebrityDetail);
            }
        });
    }

    @Override
    public void increase(int id, final OnCelebrityDetailListener listener) {
        // The enum's name() string goes out, not its ordinal, so renaming SUBJECT_LIKE changes
        // what is sent.
        HttpRequest.increase(id, Increase.SUBJECT_LIKE.name(), new OwinResposeListening<String>() {
            @Override
            public void onResponse(String s) {
                listener.likeSuccess();
            }
        });
    }

    @Override
    public void addReply(int storySubjectId, int commentId, String reReplyUserUuid,
                         String replyUserUuid, String commentContent, boolean commentReplyFlag,
                         final OnCelebrityDetailListener listener) {
        // A 140-character text is sent and a 141-character one gets the length toast; an empty
        // string fails both tests (0 > 140 is false) and gets the empty-message toast, with no
        // request made.
        if (!TextUtils.isEmpty(commentContent) && commentContent.length() <= 140) {

            HttpRequest.addReply(storySubjectId, commentId, reReplyUserUuid, replyUserUuid, commentContent, commentReplyFlag, new OwinResposeListening<String>() {
                @Override
                public void onResponse(String s) {
                    listener.addRplySuccess();
                }
            });
        } else if (commentContent.length() > 140) {
            AndroidUtils.Toast("不能超过140个字");
        } else {
            AndroidUtils.Toast("不能发送空消息");
        }
    }
}
