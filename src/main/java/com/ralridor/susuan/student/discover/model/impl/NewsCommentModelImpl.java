/*
 * Posts a comment on a story subject and uploads a picture for a comment, reporting each success
 * through an OnNewsCommentListener. addComment checks the text on the device with the same
 * 140-character rule as addReply before it sends anything. uploadCommentPic gives the listener the
 * data string taken from its response.
 */
package com.ralridor.susuan.student.discover.model.impl;

import android.text.TextUtils;

import com.ralridor.susuan.student.discover.model.NewsCommentModel;
import com.ralridor.susuan.student.discover.presenter.OnNewsCommentListener;
import com.ralridor.susuan.student.utils.AndroidUtils;
import com.ralridor.susuan.student.utils.HttpRequest;
import com.ralridor.susuan.student.utils.JsonUtils;
import com.ralridor.susuan.student.utils.OwinResposeListening;

import java.io.File;

public class NewsCommentModelImpl implements NewsCommentModel {
    @Override
    public void addComment(int storySubjectId, String commentPicUrls, String commentContent, final OnNewsCommentListener listener) {
        // Text of 1 to 140 characters is sent; longer text and empty text each get their own toast
        // and no request.
        if (!TextUtils.isEmpty(commentContent) && commentContent.length() <= 140) {
            HttpRequest.addComment(storySubjectId, commentPicUrls, commentContent, new OwinResposeListening<String>() {
                @Override
                public void onResponse(String s) {
                    listener.commentSuccess();
                }
            });
        } else if (commentContent.length()>140) {
            AndroidUtils.Toast("评论内容不能不能超过140个字");
        } else {
            AndroidUtils.Toast("评论内容不能为空");
        }
    }

    @Override
    public void uploadCommentPic(File commentPic, String fileNme, final OnNewsCommentListener listener) {
        HttpRequest.uploadCommentPic(commentPic, fileNme, new OwinResposeListening<String>() {
            @Override
            public void onResponse(String s) {
                // The listener gets the data string from JsonUtils.getData as is, with no Gson
                // parsing.
                listener.setCommentPicUrls(JsonUtils.getData(s));
            }
        });
    }
}
