/*
 * Declares the home screen's banner and module-count operations, each taking an OnMainHomeListener
 * and returning nothing.
 */
package com.ralridor.susuan.student.main.model;

import com.ralridor.susuan.student.main.presenter.OnMainHomeListener;

public interface MainHomeModel {
    void banners(OnMainHomeListener onMainHomeListener);
    void IndexModulesCount(OnMainHomeListener onMainHomeListener);
}
