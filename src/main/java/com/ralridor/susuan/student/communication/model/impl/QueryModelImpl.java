/*
 * Fetches member and group lists over HTTP and writes them into lists the caller owns, then tells
 * the listener to refresh. Each method hands HttpRequest a callback. When the response arrives,
 * the callback parses the JSON data with Gson into beans and replaces the contents of the given
 * list in place. It then calls notifyDataSetChanged. Nothing is returned, so the caller sees
 * results only through the shared list object and the later notification.
 */
package com.ralridor.susuan.student.communication.model.impl;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralridor.susuan.student.communication.model.QueryModel;
import com.ralridor.susuan.student.communication.model.bean.DiscussList;
import com.ralridor.susuan.student.communication.model.bean.QueryList;
import com.ralridor.susuan.student.communication.presenter.OnSameSchoolListener;
import com.ralridor.susuan.student.utils.AndroidUtils;
import com.ralridor.susuan.student.utils.HttpRequest;
import com.ralridor.susuan.student.utils.JsonUtils;
import com.ralridor.susuan.student.utils.OwinResposeListening;

import java.util.ArrayList;
import java.util.List;

public class QueryModelImpl implements QueryModel{

    @Override
    public void sameSchool(int pageIndex, final List<QueryList> queryLists, final OnSameSchoolListener listenr) {
        HttpRequest.sameSchool(pageIndex, new OwinResposeListening<String>() {
            @Override
            public void onResponse(String response) {
                // Unlike the other methods, this one unwraps the payload twice, with getData and
                // then dataList, before parsing. If parsing yields null, an empty list is used, so
                // the shown list is cleared rather than kept.
                List<QueryList> queryList = new Gson().fromJson(JsonUtils.dataList(JsonUtils.getData(response)),new TypeToken<ArrayList<QueryList>>(){}.getType());
                if (queryList == null) {
                    queryList = new ArrayList<QueryList>();
                }
                // Clearing and refilling, rather than assigning a new list, keeps the same
                // instance that the view's adapter already holds.
                queryLists.clear();
                queryLists.addAll(queryList);
                listenr.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void findFriend(String keyword,final List<QueryList> queryLists, final OnSameSchoolListener listenr) {
        HttpRequest.findFriend(keyword, new OwinResposeListening<String>() {
            @Override
            public void onResponse(String response) {
                // The keyword search parses the data field directly as an array, with the same
                // fallback from null to an empty list.
                List<QueryList> queryList = new Gson().fromJson(JsonUtils.getData(response),new TypeToken<ArrayList<QueryList>>(){}.getType());
                if (queryList == null) {
                    queryList = new ArrayList<QueryList>();
                }
                queryLists.clear();
                queryLists.addAll(queryList);
                listenr.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void sameDiscuss(final List<DiscussList> discussLists, final OnSameSchoolListener listenr) {
        HttpRequest.sameDiscuss(new OwinResposeListening<String>() {
            @Override
            public void onResponse(String response) {
                List<DiscussList> discussList = new Gson().fromJson(JsonUtils.getData(response),new TypeToken<ArrayList<DiscussList>>(){}.getType());
                if (discussList == null) {
                    discussList = new ArrayList<DiscussList>();
                }
                discussLists.clear();
                discussLists.addAll(discussList);
                listenr.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void getDiscussInfo(final List<DiscussList> discussLists, String keyword, final OnSameSchoolListener listenr) {
        HttpRequest.getDiscussInfo(keyword, new OwinResposeListening<String>() {
            @Override
            public void onResponse(String response) {
                // If the data field equals this fixed message string, it is shown as a toast and
                // the list is left unchanged. Otherwise the data is parsed as a single object, so
                // after a successful lookup the list holds exactly one entry.
                if(!"班群信息不存在".equals(JsonUtils.getData(response))){
                    DiscussList discussList = new Gson().fromJson(JsonUtils.getData(response),DiscussList.class);
                    discussLists.clear();
                    discussLists.add(discussList);
                    listenr.notifyDataSetChanged();
                }else {
                    AndroidUtils.Toast(JsonUtils.getData(response));
                }
            }
        });
    }
}
