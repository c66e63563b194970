/*
 * Presenter entry that starts loading the user's PK summary.
 */
package com.ralridor.susuan.student.pk.presenter;

public interface PkArenaPresenter {
    void getUserPKBasicInfo();
}
