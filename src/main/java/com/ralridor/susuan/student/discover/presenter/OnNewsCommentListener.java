/*
 * Callbacks for a saved comment and for picture URLs returned by an upload.
 */
package com.ralridor.susuan.student.discover.presenter;

public interface OnNewsCommentListener {

    void commentSuccess();

    void setCommentPicUrls(String commentPicUrls);
}
