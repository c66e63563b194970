/*
 * Lists today's tasks and sends the user to where each task is done, or lets them claim a reward.
 * The list is loaded from getTodayTaskList in onCreate and again on every resume, so returning
 * from a task screen shows current progress. The adapter shares dailyQuestList, which is cleared
 * and refilled on each successful response. The adapter's two callbacks link a status tap to the
 * reward request and a jump type to a target screen. startActivity opens this screen only for
 * authenticated users.
 */
package com.ralridor.susuan.student.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.activity.advance.AdvanceActivity;
import com.ralridor.susuan.student.activity.card.SusuanCardActivity;
import com.ralridor.susuan.student.adapter.DailyQuestAdapter;
import com.ralridor.susuan.student.base.BasicActivity;
import com.ralridor.susuan.student.bean.DailyQuest;
import com.ralridor.susuan.student.commom.MySpKey;
import com.ralridor.susuan.student.pk.view.activity.PkArenaActivity;
import com.ralridor.susuan.student.utils.AndroidUtils;
import com.ralridor.susuan.student.utils.HttpRequest;
import com.ralridor.susuan.student.utils.JsonUtils;
import com.ralridor.susuan.student.utils.OwinResposeListening;
import com.ralridor.susuan.student.utils.SpUtils;

import java.util.ArrayList;
import java.util.List;

public class DailyQuestActivity extends BasicActivity {

    private RecyclerView recyclerView;
    private Toolbar toolBar;
    private TextView title;
    /**
     * Shared with the adapter. It is changed in place rather than replaced, so the adapter sees
     * the new items after notifyDataSetChanged.
     */
    private List<DailyQuest.DataBean> dailyQuestList=new ArrayList<>();
    private DailyQuestAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_quest);
        recyclerView = (RecyclerView) findViewById(R.id.dailyQuest_recyclerView_id);
        toolBar = (Toolbar) findViewById(R.id.toolbar);
        title = (TextView) findViewById(R.id.title);
        setToolBar(toolBar);
        title.setText("每日任务");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DailyQuestAdapter(this,dailyQuestList);
        recyclerView.setAdapter(adapter);
        initData();
        initListen();
    }
    
    public static void startActivity(Context context){
        // Users who are not authenticated get the auth dialog instead of this screen.
        if (AndroidUtils.getInfo().isAuthUser()) {
            Intent intent = new Intent(context, DailyQuestActivity.class);
            context.startActivity(intent);
        } else {
            AndroidUtils.userAuthDialog(context);
        }
        
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the tasks when the user comes back from a screen opened by a jump.
        initData();
    }
    
    
    private void initListen() {
        adapter.setOnStatus(new DailyQuestAdapter.OnStatus() {
            @Override
            public void onClickStatus(String taskId) {
                // On success the whole list is reloaded, so the task's new state comes from the
                // server. On failure the response's data field is shown as a toast.
                HttpRequest.takeDailyReward(taskId, new OwinResposeListening<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (JsonUtils.getSuccess(response)) {
                            initData();
                        } else {
                            AndroidUtils.Toast(DailyQuestActivity.this, JsonUtils.getData(response));
                        }
                    }
                });
            }
        });
        adapter.setOnSkipActivity(new DailyQuestAdapter.OnSkipActivity() {
            @Override
            public void onSkips(int jumpType) {
                // Types 2 to 4 open a task screen. Types 5 and 6 store 1 or 4 under MAIN_INDEX and
                // close this screen. Any other value, such as 1, does nothing.
                switch (jumpType){
                    case 2://进阶学习
                        AndroidUtils.gotoActivity(DailyQuestActivity.this, AdvanceActivity.class,false);
                        break;
                    case 3://pk竞技场
                        PkArenaActivity.startActivity(DailyQuestActivity.this);
                        break;
                    case 4:
                        SusuanCardActivity.startAcitivity(DailyQuestActivity.this);
                        break;
                    case 5:
                        SpUtils.SaveIntPreference(MySpKey.MAIN_INDEX,1);
                        finish();
                        break;
                    case 6:
                        SpUtils.SaveIntPreference(MySpKey.MAIN_INDEX,4);
                        finish();
                        break;
                }
            }
        });
    }

    private void initData() {
        HttpRequest.getTodayTaskList(new OwinResposeListening<String>() {
            @Override
            public void onResponse(String response) {
                if (JsonUtils.getSuccess(response)){
                    DailyQuest dailyQuest = new Gson().fromJson(response, DailyQuest.class);
                    // The list is cleared only after a successful response, so a failed reload
                    // keeps the previous items on screen.
                    dailyQuestList.clear();
                    dailyQuestList.addAll(dailyQuest.getData());
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }
}
