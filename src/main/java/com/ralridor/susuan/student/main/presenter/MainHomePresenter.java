/*
 * Declares the two home screen loads, module counts and banners.
 */
package com.ralridor.susuan.student.main.presenter;

public interface MainHomePresenter {
    /**
     * 获取首页模块数
     */
    void getIndexModulesCount();

    void getBanners();
}
