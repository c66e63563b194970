/*
 * Shows the fixed points rules as a two-column list. onCreate sets the layout, binds the views
 * with ButterKnife, sets the toolbar title, builds ten hard-coded rule rows, and then attaches
 * them through a SimpleAdapter.
 */
package com.ralridor.susuan.student.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.base.BasicActivity;
import com.ralridor.susuan.student.bean.ListHeight;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Details : 积分规则
 */
public class RuleActivity extends BasicActivity {

    /**
     * These fields are filled by ButterKnife.inject and so must not be private.
     */
    @InjectView(R.id.title) TextView title;
    @InjectView(R.id.toolbar) Toolbar toolbar;
    @InjectView(R.id.rule_listView_id) ListView listView;

    private SimpleAdapter adapter;
    private List<Map<String,Object>> datas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rule);
        // Must run after setContentView and before initView, because the annotated fields stay
        // null until the layout exists and has been injected.
        ButterKnife.inject(this);
        initView();
        // initData must come before initAdapter, which hands datas to the adapter.
        initData();
        initAdapter();
    }

    private void initAdapter() {
        // The key array and the id array are matched by position: "title" goes to rule_title_id
        // and "score" goes to rule_score_id, so the two arrays must stay in the same order.
        adapter = new SimpleAdapter(this,datas,R.layout.rule_item,
                new String[]{"title","score"},
                new int[]{R.id.rule_title_id,R.id.rule_score_id});
        listView.setAdapter(adapter);
        ListHeight.setListHeight(listView);
        listView.setFocusable(false);
    }

    /**
     * Each map is one row holding the keys "title" and "score"; the order of the add calls below
     * is the display order.
     */
    private void initData() {
        datas = new ArrayList<>();
        Map<String,Object> map1 = new HashMap<>();
        map1.put("title","闯关每答对一题");
        map1.put("score","+1积分");
        Map<String,Object> map2 = new HashMap<>();
        map2.put("title","作业每答对一题");
        map2.put("score","+2积分");
        Map<String,Object> map3 = new HashMap<>();
        map3.put("title","系统匹配PK胜局得分");
        map3.put("score","+10积分");
        Map<String,Object> map4 = new HashMap<>();
        map4.put("title","系统匹配PK平局得分");
        map4.put("score","+10积分");
        Map<String,Object> map5 = new HashMap<>();
        map5.put("title","系统匹配PK负局得分");
        map5.put("score","+1积分");
        Map<String,Object> map6 = new HashMap<>();
        map6.put("title","错题答对一道题");
        map6.put("score","+1积分");
        Map<String,Object> map7 = new HashMap<>();
        map7.put("title","挑战好友PK胜局得分（10～50题）");
        map7.put("score","+5～13积分");
        Map<String,Object> map8= new HashMap<>();
        map8.put("title","挑战好友PK平局得分（10～50题）");
        map8.put("score","+5～13积分");
        Map<String,Object> map9 = new HashMap<>();
        map9.put("title","挑战好友PK负局得分（10～50题）");
        map9.put("score","+1～5积分");
        Map<String,Object> map10 = new HashMap<>();
        map10.put("title","速算训练卡练习每答对一题");
        map10.put("score","+1积分");
        datas.add(map1);
        datas.add(map2);
        datas.add(map3);
        datas.add(map4);
        datas.add(map5);
        datas.add(map6);
        datas.add(map7);
        datas.add(map8);
        datas.add(map9);
        datas.add(map10);
    }

    private void initView() {
        setToolBar(toolbar);
        title.setText("积分规则");

    }
}
