/*
 * What the presenter needs from a screen: the mutable lists that the model refills in place, the
 * search keyword, and a hook called after each refill.
 */
package com.ralridor.susuan.student.communication.view;

import com.ralridor.susuan.student.communication.model.bean.DiscussList;
import com.ralridor.susuan.student.communication.model.bean.QueryList;

import java.util.List;

public interface QueryView {

    List<QueryList> getQueryList();

    void notifyDataSetChanged();

    String keyword();

    List<DiscussList> duscussLists();
}
