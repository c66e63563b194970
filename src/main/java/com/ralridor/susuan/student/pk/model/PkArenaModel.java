/*
 * Contract for loading the user's basic PK arena info into a listener.
 */
package com.ralridor.susuan.student.pk.model;

import com.ralridor.susuan.student.pk.presenter.OnPkArenaListener;

public interface PkArenaModel {

    void setUserPKBasicInfo(OnPkArenaListener listener);

}
