/*
 * Presenter operations that start loading the PK result and cancel that loading.
 */
package com.ralridor.susuan.student.pk.presenter;

public interface PkResultPresenter {
    void initResult();

    void cancle();
}
