/*
 * Single callback that PkFinishModelImpl fires after it appends a non-empty page.
 */
package com.ralridor.susuan.student.pk.presenter;

public interface OnPkFinishListener {
    void onSuccess();
}
