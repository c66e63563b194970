/*
 * Lists the sub-levels of one training card level, identified by the name, gradeId and termId
 * extras that startActivity puts on the intent. Each onResume reads a saved position from
 * preferences and fetches the passed and total counts. It then rebuilds the adapter with the
 * passed count, and only after that loads the detail list into it. When a saved position is set
 * and the show flag is on, the matching item is found across the grouped lists and opened in a
 * CardPointFragment dialog. onDestroy clears the saved position.
 */
package com.ralridor.susuan.student.activity.card;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.adapter.SusuanCardPointAdapter;
import com.ralridor.susuan.student.base.BasicActivity;
import com.ralridor.susuan.student.bean.CheckPointDetail;
import com.ralridor.susuan.student.commom.MySpKey;
import com.ralridor.susuan.student.fragment.CardPointFragment;
import com.ralridor.susuan.student.utils.HttpRequest;
import com.ralridor.susuan.student.utils.JsonUtils;
import com.ralridor.susuan.student.utils.OwinResposeListening;

import java.util.ArrayList;
import java.util.List;

public class SusuanCardPointActivity extends BasicActivity {
    @InjectView(R.id.title)
    TextView title;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.listview)
    RecyclerView listview;
    @InjectView(R.id.commentRight)
    TextView commentRight;
    private SusuanCardPointAdapter adapter;
    /**
     * Backing list handed to the adapter; initData refills it in place so the adapter sees the new
     * items.
     */
    private List<CheckPointDetail> checkPointDetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_susuancard_point);
        ButterKnife.inject(this);
        initView();
    }

    /**
     * Passed count from the last count response, given to the adapter and to the dialog.
     */
    private int passCount = 0;

    @Override
    protected void onResume() {
        super.onResume();
        // A missing key reads as -1, which keeps initData from opening the dialog.
        order = getAppMainPreferences().getInt(MySpKey.SP_CARD_ORDER_KEY, -1);
        initFinishCount();
    }

    private void initFinishCount() {
        HttpRequest.getCheckPointDetailCountMap(getIntent().getIntExtra("gradeId", 0),
                getIntent().getIntExtra("termId", 0), new OwinResposeListening<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Both counts come from the response's data and show as passed/total, for
                        // example 4/10.
                        passCount = JsonUtils.getPassCount(JsonUtils.getData(response));
                        commentRight.setText(passCount + "/" + JsonUtils.getTotalCount(JsonUtils.getData(response)));

                        // A new list and adapter are built on each resume so the adapter gets the
                        // current passCount. initData runs afterwards because it fills
                        // checkPointDetails and notifies this adapter.
                        checkPointDetails = new ArrayList<>();
                        adapter = new SusuanCardPointAdapter(SusuanCardPointActivity.this,
                                checkPointDetails, getSupportFragmentManager(), getAppMainPreferences(),passCount);
                        listview.setLayoutManager(new LinearLayoutManager(SusuanCardPointActivity.this));
                        listview.setAdapter(adapter);

                        initData();
                    }
                });
    }

    public static void startActivity(Context context, String name, int gradeId, int termId) {
        Intent intent = new Intent(context, SusuanCardPointActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("gradeId", gradeId);
        intent.putExtra("termId", termId);
        context.startActivity(intent);
    }

    private void initView() {
        setToolBar(toolbar);
        title.setText(getIntent().getStringExtra("name"));
        listview = (RecyclerView) findViewById(R.id.listview);
    }

    private void initData() {
        HttpRequest.getCheckPointDetail(getIntent().getIntExtra("gradeId", 0), getIntent().getIntExtra("termId", 0), new OwinResposeListening<String>() {
            @Override
            public void onResponse(String response) {
                checkPointDetails.clear();
                List<CheckPointDetail> checkPointDetailLists = new Gson().fromJson(JsonUtils.getData(response), new TypeToken<ArrayList<CheckPointDetail>>() {
                }.getType());
                // When Gson yields null the list is emptied rather than left stale.
                if (checkPointDetailLists == null) {
                    checkPointDetailLists = new ArrayList<CheckPointDetail>();
                }
                checkPointDetails.clear();
                checkPointDetails.addAll(checkPointDetailLists);
                adapter.notifyDataSetChanged();

                // The show flag is cleared before the dialog opens, so a later resume with the
                // same order does not open it again.
                if (order >= 0 && getAppMainPreferences().getBoolean(MySpKey.SP_CARD_SHOW_KEY, false)) {
                    getAppMainPreferences().edit().putBoolean(MySpKey.SP_CARD_SHOW_KEY, false).commit();
                    // order is a flat position over all groups' items; getListBen turns it into
                    // one item.
                    CheckPointDetail.ListBean listBean = getListBen(checkPointDetails, order);
                    if (listBean != null && listBean.getName() != null)
                        CardPointFragment.newInstance(listBean.getName(), listBean.getCheckPointId(),passCount)
                                .show(getSupportFragmentManager(), "");
                }

            }
        });

    }

    /**
     * Flat item position read from SP_CARD_ORDER_KEY; -1 means none.
     */
    private int order = -1;

    /**
     * For each group i, a position in [getListCount(i-1), getListCount(i)) selects group i at
     * offset order minus getListCount(i-1). With group sizes 3 and 4, order 5 falls in [3, 7) and
     * picks item 2 of group 1, while order 1 picks item 1 of group 0.
     */
    private CheckPointDetail.ListBean getListBen(List<CheckPointDetail> checkPointDetailList, int order) {
        CheckPointDetail.ListBean bean = null;
        for (int i = 0; i < checkPointDetailList.size(); i++) {
            if (order < getListCount(checkPointDetailList, 0)) {
                bean = checkPointDetailList.get(0).getList().get(order);
            } else if (order > getListCount(checkPointDetailList, checkPointDetailList.size() - 1)) {
                bean = checkPointDetailList.get(checkPointDetailList.size()).getList().get(order - getListCount(checkPointDetailList, checkPointDetailList.size() - 1));
            } else if (order >= getListCount(checkPointDetailList, i - 1) && order < getListCount(checkPointDetailList, i)) {
                bean = checkPointDetailList.get(i).getList().get(order - getListCount(checkPointDetailList, i - 1));
            }
        }
        return bean;
    }

    /**
     * Cumulative item count of groups 0 through i. An i of -1 gives 0 and an i past the end gives
     * the total; sizes 3 and 4 give 3 for i = 0 and 7 for i = 1.
     */
    private int getListCount(List<CheckPointDetail> checkPointDetailList, int i) {
        int count = 0;
        for (int j = 0; j < checkPointDetailList.size(); j++) {
            if (j <= i) {
                count = count + checkPointDetailList.get(j).getList().size();
            }
        }

        return count;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the saved position to -1 so a later visit starts without a pending dialog.
        getAppMainPreferences().edit().putInt(MySpKey.SP_CARD_ORDER_KEY, -1).commit();
    }
}
