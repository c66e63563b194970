/*
 * Shows one friend's flower-sending history: onCreate reads the friend's uuid and name from the
 * intent, titles the screen with the name, then a single request fetches the history, fills the
 * list and sets the count.
 */
package com.ralridor.susuan.student.activity.action_garden;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.adapter.FloswerHistoryAdapter;
import com.ralridor.susuan.student.base.BasicActivity;
import com.ralridor.susuan.student.info.FlowerHistory;
import com.ralridor.susuan.student.utils.HttpRequest;
import com.ralridor.susuan.student.utils.JsonUtils;
import com.ralridor.susuan.student.utils.OwinResposeListening;

import java.util.ArrayList;

/**
 * <p>描述：花朵历史记录界面</p>
 */
public class FlowerHistoryActivity extends BasicActivity implements View.OnClickListener {

    private ImageView leftImg;
    private TextView titleTv;
    private TextView countTv;
    private ListView listView;

    private String friendUuid = "";
    private String friendName;
    private FloswerHistoryAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_garden_history);

        // The launching intent must carry a "bundle" extra holding friendUuid and friendName; the
        // uuid selects whose history initData requests.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        friendUuid = bundle.getString("friendUuid");
        friendName = bundle.getString("friendName");

        initView();
        initData();
    }

    private void initView() {
        leftImg = (ImageView) findViewById(R.id.img_left);
        titleTv = (TextView) findViewById(R.id.tv_title);
        countTv = (TextView) findViewById(R.id.tv_count);
        listView = (ListView) findViewById(R.id.listview);

        leftImg.setOnClickListener(this);

        titleTv.setText(friendName + "的送花记录");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_left:
                finish();
                break;
        }
    }

    private void initData() {
        HttpRequest.getFlowerOutputHistory(friendUuid, new OwinResposeListening<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("getFlowerOutputHistory", response);
                // The data part of the response is parsed into history entries, and a new adapter
                // is attached on each response.
                ArrayList<FlowerHistory> list = JsonUtils.getFlowerOutputHistory(JsonUtils.getData(response));
                adapter = new FloswerHistoryAdapter(FlowerHistoryActivity.this, list);
                listView.setAdapter(adapter);

                // The count shown is list.size(), the number of history entries returned; 4
                // entries show "已送4朵花".
                countTv.setText("已送" + list.size() + "朵花");
            }
        });
    }

}
