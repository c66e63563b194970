/*
 * Lets the student choose which of their earned medals to display, at most four. onCreate loads
 * the full medal catalogue keyed by honor id and the currently displayed ids passed in the Intent,
 * then initData fetches the student's own medals. initData keeps only the highest level held in
 * each medal series and binds them to the grid. Taps toggle ids in the shared honorIdListStr list.
 * The toolbar back arrow or the Back key sends the final list to the server through initCommit and
 * then closes the screen.
 */
package com.ralridor.susuan.student.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.adapter.ReplaceMedalAdapter;
import com.ralridor.susuan.student.base.BasicActivity;
import com.ralridor.susuan.student.bean.HonorListAll;
import com.ralridor.susuan.student.bean.MyMedal;
import com.ralridor.susuan.student.utils.HttpRequest;
import com.ralridor.susuan.student.utils.JsonUtils;
import com.ralridor.susuan.student.utils.OwinResposeListening;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Details : 更换勋章
 */
public class ReplaceMedalActivity extends BasicActivity {

    private Toolbar toolBar;
    private TextView title;

    private GridView gridView;
    private ReplaceMedalAdapter adapter;

    /**
     * Starts as the server's list of owned medals and is then refilled with only the medals that
     * survive the level filter, so grid positions index into the filtered list.
     */
    private List<MyMedal.DataBean> dataBeanList; //我的勋章
    /**
     * Medal catalogue keyed by honor id; it is read for getLevelId when deciding which lower-level
     * medals to hide.
     */
    private Map<Integer, HonorListAll.DataBean> dataBeanMap; //HonorListAll中的勋章列表

    //用于比较勋章等级的map
    private Map<Integer,MyMedal.DataBean> dataBeanMapList = new HashMap<>();

    /**
     * These are fields rather than locals, so isExist must be reset after each removal or the next
     * tap would take the removal branch.
     */
    private boolean isExist;
    private int count;

    /**
     * Ids of the medals currently selected for display; the grid adapter is given this same list
     * and every tap edits it in place.
     */
    private List<Integer> honorIdListStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_replace_medal);

        toolBar = (Toolbar) findViewById(R.id.toolbar);
        title = (TextView) findViewById(R.id.title);
        gridView = (GridView) findViewById(R.id.replace_medal_gridView_id);

        setToolBar(toolBar);
        title.setText("更换勋章");

        //获得勋章列表
        dataBeanMap = JsonUtils.getHonorListAll(this);

        //接收传递过来的数据
        honorIdListStr = getIntent().getIntegerArrayListExtra("honorIdListStr");

        initData();
        initListen();

    }

    /**
     * Callers must pass an ArrayList, because the list is cast to one before it is put into the
     * Intent.
     */
    public static void startActivity(Context context, List<Integer> honorIdListStr) {
        Intent intent = new Intent(context, ReplaceMedalActivity.class);
        intent.putIntegerArrayListExtra("honorIdListStr", (ArrayList<Integer>) honorIdListStr);
        context.startActivity(intent);
    }

    private void initListen() {
        //条目的点击事件
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // A tap on a medal that is already selected removes it, for example [5, 9] becomes
                // [5] when medal 9 is tapped. A tap on any other medal adds it only while fewer
                // than four are selected, so a fifth pick is ignored.
                if (honorIdListStr.size() <= 4) {
                    //判断勋章是否已经选中
                    for (int j = 0; j < honorIdListStr.size(); j++) {
                        if (dataBeanList.get(i).getHonorId() == honorIdListStr.get(j)) {
                            count = j;
                            isExist = true;
                            break;
                        }
                    }

                    if (isExist) {
                        //如果已经存在，移除掉
                        honorIdListStr.remove(count);
                        isExist = false;
                    } else {
                        //不存在添加到数组中
                        if (honorIdListStr.size() < 4){
                            honorIdListStr.add(dataBeanList.get(i).getHonorId());
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //点击了就提交网络
                initCommit();
                finish();
            }
        });
    }

    /**
     * The result is requested asynchronously, so the adapter exists only after a successful
     * response arrives; until then the grid is empty.
     */
    private void initData() {
        HttpRequest.listMy(new OwinResposeListening<String>() {
            @Override
            public void onResponse(String response) {
                if (JsonUtils.getSuccess(response)) {
                    MyMedal myMedal = new Gson().fromJson(response, MyMedal.class);
                    dataBeanList = myMedal.getData();
                    for (MyMedal.DataBean dataBean : dataBeanList) {
                        dataBeanMapList.put(dataBean.getHonorId(),dataBean);
                    }
                    //比较我的勋章和勋章列表中的勋章等级
                    if (dataBeanMap != null) {
                        for (int i = 0; i < dataBeanList.size(); i++) {
                            // A level-2 medal hides the medal whose id is one lower. A level-3
                            // medal hides the two ids below it. For example, owning ids 10, 11 and
                            // 12 with 12 at level 3 leaves only 12.
                            switch (dataBeanMap.get(dataBeanList.get(i).getHonorId()).getLevelId()){
                                case 1:
                                    break;
                                case 2:
                                    dataBeanMapList.remove(dataBeanList.get(i).getHonorId() - 1);
                                    break;
                                case 3:
                                    dataBeanMapList.remove(dataBeanList.get(i).getHonorId() - 1);
                                    dataBeanMapList.remove(dataBeanList.get(i).getHonorId() - 2);
                                    break;
                            }
                        }
                    }
                    // The list is rebuilt from the map's values, so the order of HashMap iteration
                    // decides the grid order, not the server's order.
                    dataBeanList.clear();
                    //遍历容器
                    for (Map.Entry<Integer,MyMedal.DataBean> entry : dataBeanMapList.entrySet()) {
                        dataBeanList.add(entry.getValue());
                    }
                    adapter = new ReplaceMedalAdapter(ReplaceMedalActivity.this, dataBeanList, honorIdListStr);
                    gridView.setAdapter(adapter);
                }
            }
        });
    }

    /**
     * Joins the selected ids with commas and drops the final comma, so [3, 7, 12] becomes "3,7,12"
     * and an empty selection sends "".
     */
    private void initCommit(){

        String honorStr = "";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < honorIdListStr.size(); i++) {
            sb.append(honorIdListStr.get(i)).append(",");
        }
        if (honorIdListStr.size() > 0) {
            honorStr = sb.toString().substring(0, sb.toString().length() - 1);
        }
        HttpRequest.setNowHonors(honorStr, new OwinResposeListening<String>() {
            @Override
            public void onResponse(String response) {
                //响应不做处理
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The selection is sent before the screen closes; the response is ignored, so a failed
        // save is not reported.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //点击了就提交网络
            initCommit();
            finish();
        }

        return super.onKeyDown(keyCode, event);
    }
}
