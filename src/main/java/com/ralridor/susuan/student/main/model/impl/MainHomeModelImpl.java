/*
 * Loads the home screen's module counts and banner list from the server and passes each result to
 * an OnMainHomeListener. Both methods follow one pattern: an HttpRequest call whose callback
 * unwraps the payload with JsonUtils.getData, parses it with Gson and forwards the parsed value.
 * The two requests share no state, so they can be started in any order.
 */
package com.ralridor.susuan.student.main.model.impl;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralridor.susuan.student.main.model.MainHomeModel;
import com.ralridor.susuan.student.main.model.bean.BannerContent;
import com.ralridor.susuan.student.main.model.bean.IndexModuleCount;
import com.ralridor.susuan.student.main.presenter.OnMainHomeListener;
import com.ralridor.susuan.student.utils.HttpRequest;
import com.ralridor.susuan.student.utils.JsonUtils;
import com.ralridor.susuan.student.utils.OwinResposeListening;

import java.util.ArrayList;
import java.util.List;

public class MainHomeModelImpl implements MainHomeModel {
    @Override
    public void IndexModulesCount(final OnMainHomeListener listener) {
        HttpRequest.getIndexModulesCount(new OwinResposeListening<String>() {
            @Override
            public void onResponse(String response) {
                IndexModuleCount indexModuleCount = new Gson().fromJson(JsonUtils.getData(response), IndexModuleCount.class);
                // A null parse result, as from an empty payload, is dropped without calling the
                // listener, so the view keeps whatever it showed before.
                if (indexModuleCount != null) {
                    listener.setIndexModuleCount(indexModuleCount);

                }
            }
        });
    }

    @Override
    public void banners(final OnMainHomeListener listener) {
        HttpRequest.banners(new OwinResposeListening<String>() {
            @Override
            public void onResponse(String response) {
                List<BannerContent> bannerContentList = new Gson().fromJson(JsonUtils.getData(response),
                        new TypeToken<ArrayList<BannerContent>>() {
                        }.getType());
                // The banners are handed over as the newly parsed list object rather than copied
                // into a list the caller owns.
                if (bannerContentList != null) {
                    listener.setBannerContent(bannerContentList);
                }
            }
        });
    }
}
