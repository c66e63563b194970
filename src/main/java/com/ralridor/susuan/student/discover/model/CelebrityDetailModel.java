/*
 * Operations on one story subject's detail: loading a page of it, increase on an id, and posting a
 * reply. Each call reports its outcome to the listener it is given.
 */
package com.ralridor.susuan.student.discover.model;

import com.ralridor.susuan.student.discover.presenter.OnCelebrityDetailListener;

public interface CelebrityDetailModel {

    void storySubjectDetail(int id, int pageIndex, int pageSize, OnCelebrityDetailListener onCelebrityDetailListener) ;

    void increase(int id, OnCelebrityDetailListener onCelebrityDetailListener);

    void addReply(int storySubjectId, int commentId, String reReplyUserUuid, String replyUserUuid, String commentContent, boolean commentReplyFlag, OnCelebrityDetailListener onCelebrityDetailListener);

}
