/*
 * Receives home screen results from the model; MainHomeModelImpl calls each method only with a
 * non-null parsed value.
 */
package com.ralridor.susuan.student.main.presenter;

import com.ralridor.susuan.student.main.model.bean.BannerContent;
import com.ralridor.susuan.student.main.model.bean.IndexModuleCount;

import java.util.List;

public interface OnMainHomeListener {
    void setIndexModuleCount(IndexModuleCount indexModuleCount);

    void setBannerContent(List<BannerContent> bannerContentList);
}
