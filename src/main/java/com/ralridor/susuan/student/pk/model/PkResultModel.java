/*
 * Contract for fetching a PK result by id into a listener, and cancelling.
 */
package com.ralridor.susuan.student.pk.model;

import com.ralridor.susuan.student.pk.presenter.OnPkResultListener;

public interface PkResultModel {
    void result(String pkUuid, OnPkResultListener listener);
    void cancle();
}
