/*
 * Declares one load: the ranking list for the view's current type.
 */
package com.ralridor.susuan.student.main.presenter;

public interface RankPresenter {
    void initListRank();
}
