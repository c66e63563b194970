/*
 * Connects a QueryView to a QueryModelImpl. Each request reads the keyword and target list from
 * the view and passes them to the model, with this object as the listener. When the model calls
 * notifyDataSetChanged, the call is forwarded straight to the view. The presenter holds no list
 * data of its own; the view owns the lists and the model mutates them.
 */
package com.ralridor.susuan.student.communication.presenter.impl;

import com.ralridor.susuan.student.communication.model.QueryModel;
import com.ralridor.susuan.student.communication.model.impl.QueryModelImpl;
import com.ralridor.susuan.student.communication.presenter.OnSameSchoolListener;
import com.ralridor.susuan.student.communication.presenter.QueryPresenter;
import com.ralridor.susuan.student.communication.view.QueryView;

public class QueryPresenterImpl implements QueryPresenter,OnSameSchoolListener{

    private final QueryModel queryModel;
    private final QueryView queryView;

    public QueryPresenterImpl(QueryView queryView) {
        this.queryView = queryView;
        // The model is created here rather than passed in, so every presenter instance gets its
        // own QueryModelImpl.
        this.queryModel = new QueryModelImpl();
    }

    @Override
    public void loadSameSchool(int pageIndex) {
        queryModel.sameSchool(pageIndex,queryView.getQueryList(),this);
    }

    @Override
    public void findFriend() {
        // findFriend and findDiscuss both read the same keyword() from the view.
        queryModel.findFriend(queryView.keyword(),queryView.getQueryList(),this);
    }

    @Override
    public void loadSameDiscuss() {
        queryModel.sameDiscuss(queryView.duscussLists(),this);
    }

    @Override
    public void findDiscuss() {
        queryModel.getDiscussInfo(queryView.duscussLists(),queryView.keyword(),this);
    }


    @Override
    public void notifyDataSetChanged() {
        // Reached from the model's HTTP callbacks after the shared list has been refilled.
        queryView.notifyDataSetChanged();
    }
}
