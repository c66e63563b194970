/*
 * Lists the user's friends for a PK match and lets them choose the grade and question count it
 * will use. onCreate binds the views, builds a popup with two wheels and starts an HTTP request
 * for the friend list. When the list arrives, the adapter is created from the wheels' current
 * selection, and later settings changes go to that same adapter. The settings button alternates
 * between opening the popup and applying its choices.
 */
package com.ralridor.susuan.student.pk.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.base.BasicActivity;
import com.ralridor.susuan.student.commom.MySpKey;
import com.ralridor.susuan.student.communication.view.activity.SearchActivity;
import com.ralridor.susuan.student.pk.model.adapter.PkFriendAdapter;
import com.ralridor.susuan.student.pk.model.bean.FriendsPkList;
import com.ralridor.susuan.student.utils.HttpRequest;
import com.ralridor.susuan.student.utils.JsonUtils;
import com.ralridor.susuan.student.utils.OwinResposeListening;
import com.ralridor.susuan.student.utils.SpUtils;
import com.ralridor.susuan.student.widget.WheelView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FriendPkActivity extends BasicActivity implements View.OnClickListener {

    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Starts false. It is true only while the popup is open, so the next settings click applies
     * the choices instead of reopening the popup.
     */
    private boolean isFirst;
    private WheelView wheelView1;
    private PopupWindow popupWindow;
    /**
     * Grade labels; a label's index plus one becomes the grade id sent to the adapter.
     */
    private static final String[] PLANETS = new String[]{"一年级", "二年级", "三年级", "四年级", "五年级", "六年级",};
    /**
     * Question counts as strings; the time in seconds is the count times ten.
     */
    private static final String[] QUESTIONS = new String[]{"10", "15", "20", "25", "30", "35", "40","45","50"};
    private WheelView wheelView2;
    private PkFriendAdapter adapter;
    @InjectView(R.id.choose_grade_id)
    TextView chooseGradeId;
    @InjectView(R.id.choose_question_count_id)
    TextView chooseQuestionCountId;
    @InjectView(R.id.choose_second_id)
    TextView chooseSecondId;
    @InjectView(R.id.choose_setting_id)
    TextView chooseSettingId;
    @InjectView(R.id.friendPkRecyclerView)
    RecyclerView friendPkRecyclerView;
    @InjectView(R.id.title)
    TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_pk);
        // Must follow setContentView so the bound views exist before initView and initData use
        // them.
        ButterKnife.inject(this);
        initView();
        initData();
        initListening();
    }

    private void initListening() {
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                SearchActivity.startActivity(FriendPkActivity.this,1);
                return false;
            }
        });
    }

    private void initView() {
        setToolBar(toolbar);
        title.setText("好友匹配");
        toolbar.inflateMenu(R.menu.addfriend);
        // The popup content is inflated with no parent, and the wheels are found inside it, not in
        // the activity layout.
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_item, null);
        wheelView1 = (WheelView) contentView.findViewById(R.id.wheelView1_id);
        wheelView2 = (WheelView) contentView.findViewById(R.id.wheelView2_id);
        wheelView1.setOffset(1);
        wheelView1.setItems(Arrays.asList(PLANETS));
        wheelView2.setOffset(1);
        wheelView2.setItems(Arrays.asList(QUESTIONS));
        popupWindow = new PopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        // The grade label comes from stored preferences, with the first grade as the default. The
        // count and seconds labels come from the second wheel's initial selection, and the stored
        // grade is not pushed into the first wheel.
        chooseGradeId.setText(SpUtils.getAppPreferences().getString(MySpKey.SP_USER_GRADEN,"一年级"));
        chooseQuestionCountId.setText(wheelView2.getSeletedItem());
        // Example: a selection of "20" shows 200; a non-numeric item would throw
        // NumberFormatException.
        chooseSecondId.setText(Integer.parseInt(wheelView2.getSeletedItem())*10+"");
        chooseSettingId.setOnClickListener(this);
        friendPkRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }


    public static void startActivity(Context context) {
        Intent intent = new Intent(context, FriendPkActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.choose_setting_id:
                // Clicks before the friend list has loaded do nothing, because there is no adapter
                // yet.
                if (adapter != null) {
                    popupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.white));
                    // Second click: copy both wheel selections into the labels and the adapter,
                    // then close the popup. Example: grade index 2 and "25" give grade id 3 and
                    // 250 seconds.
                    if (isFirst) {

                        isFirst = false;
                        chooseSettingId.setText("重新设置");
                        chooseGradeId.setText(wheelView1.getSeletedItem());
                        chooseQuestionCountId.setText(wheelView2.getSeletedItem());
                        chooseSecondId.setText(Integer.parseInt(wheelView2.getSeletedItem())*10+"");
                        popupWindow.dismiss();
                        adapter.setGradeId(wheelView1.getSeletedIndex() + 1);
                        adapter.setGradeName(wheelView1.getSeletedItem());
                        adapter.setQuestionsNum(wheelView2.getSeletedItem());
                        adapter.setSecond(Integer.parseInt(wheelView2.getSeletedItem())*10+"");
                    } else {
                        isFirst = true;
                        chooseSettingId.setText("保存设置");
                        popupWindow.showAsDropDown(v);
                    }
                }
                break;

        }

    }

    private void initData() {
        HttpRequest.listMyFriendsWithoutTeacher(new OwinResposeListening<String>() {

            @Override
            public void onResponse(String response) {
                // Only the data part of the response is parsed, as an array of FriendsPkList.
                String data = JsonUtils.getData(response);
                List<FriendsPkList> friendsPkLists = new Gson().fromJson(data, new TypeToken<ArrayList<FriendsPkList>>() {
                }.getType());
                // The adapter is built only here. It starts from the wheels' selection, not from
                // the stored grade shown in the label.
                adapter = new PkFriendAdapter(FriendPkActivity.this, friendsPkLists);
                adapter.setGradeId(wheelView1.getSeletedIndex() + 1);
                adapter.setGradeName(wheelView1.getSeletedItem());
                adapter.setQuestionsNum(wheelView2.getSeletedItem());
                adapter.setSecond(Integer.parseInt(wheelView2.getSeletedItem())*10+"");
                friendPkRecyclerView.setAdapter(adapter);
            }
        });
    }
}
