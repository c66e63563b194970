package com.ralridor.susuan.student.main.view;

import com.ralridor.susuan.student.main.model.bean.BannerContent;
import com.ralridor.susuan.student.main.model.bean.IndexModuleCount;

import java.util.List;

/**
 * The home tab as its presenter sees it.
 */
public interface MainHomeView {
    void setBannerContent(List<BannerContent> bannerContentList);

    void setIndexModuleCount(IndexModuleCount indexModuleCount);
}
