/*
 * Callbacks by which the detail model reports loaded detail data, a like that succeeded and a
 * reply that succeeded.
 */
package com.ralridor.susuan.student.discover.presenter;

import com.ralridor.susuan.student.discover.model.bean.CelebrityDetail;

public interface OnCelebrityDetailListener {

    /**
     * 设置明星的细节
     *
     * @param celebrityDetail
     */
    void setCelebrityDetail(CelebrityDetail celebrityDetail);

    /**
     * 点赞成功
     */
    void likeSuccess();

    /**
     * 提交回复
     */
    void addRplySuccess();
}
