/*
 * Connects a MainHomeView to a MainHomeModelImpl it creates, serving as the view's presenter and
 * the model's callback. getIndexModulesCount and getBanners each start one model request; the
 * results come back through setIndexModuleCount and setBannerContent, which pass them straight to
 * the view.
 */
package com.ralridor.susuan.student.main.presenter.impl;

import com.ralridor.susuan.student.main.model.MainHomeModel;
import com.ralridor.susuan.student.main.model.bean.BannerContent;
import com.ralridor.susuan.student.main.model.bean.IndexModuleCount;
import com.ralridor.susuan.student.main.model.impl.MainHomeModelImpl;
import com.ralridor.susuan.student.main.presenter.MainHomePresenter;
import com.ralridor.susuan.student.main.presenter.OnMainHomeListener;
import com.ralridor.susuan.student.main.view.MainHomeView;

import java.util.List;

public class MainHomePresenterImpl implements MainHomePresenter, OnMainHomeListener {
    private MainHomeView mainHomeViewl;
    private MainHomeModel mainHomeModel;

    public MainHomePresenterImpl(MainHomeView mainHomeViewl) {
        this.mainHomeViewl = mainHomeViewl;
        this.mainHomeModel = new MainHomeModelImpl();
    }

    @Override
    public void getIndexModulesCount() {
        // Passes itself as the listener, so the model's result returns through setIndexModuleCount
        // below.
        mainHomeModel.IndexModulesCount(this);
    }

    @Override
    public void getBanners() {
        mainHomeModel.banners(this);
    }

    @Override
    public void setBannerContent(List<BannerContent> bannerContentList) {
        this.mainHomeViewl.setBannerContent(bannerContentList);
    }

    @Override
    public void setIndexModuleCount(IndexModuleCount indexModuleCount) {
        this.mainHomeViewl.setIndexModuleCount(indexModuleCount);
    }
}
