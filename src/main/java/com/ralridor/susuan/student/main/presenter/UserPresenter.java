/*
 * Declares loading the user profile and the new-honor flag.
 */
package com.ralridor.susuan.student.main.presenter;

public interface UserPresenter {
    void loadUserInfo();

    void loadHasNewHonor();
}
