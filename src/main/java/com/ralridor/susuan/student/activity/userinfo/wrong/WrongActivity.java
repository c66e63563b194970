/*
 * Shows the wrong-question book with two counts fetched from the server: unsolved questions
 * (status 0) and cleared ones (status 1). Each onResume runs initData, and its reply triggers
 * initClearCount, so both counts refresh in turn whenever the user comes back from another screen.
 * The fetched unsolved count decides whether tapping it opens the question list. The start button
 * first asks the server for today's score state, then opens the clearing screen whatever the
 * answer.
 */
package com.ralridor.susuan.student.activity.userinfo.wrong;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.base.BasicActivity;
import com.ralridor.susuan.student.commom.MyInterface;
import com.ralridor.susuan.student.utils.AndroidUtils;
import com.ralridor.susuan.student.utils.JsonUtils;
import com.ralridor.susuan.student.utils.OkHttpHelper;
import com.ralridor.susuan.student.utils.OwinResposeListening;

import java.util.HashMap;
import java.util.Map;

/**
 * 类描述：错题本
 */
public class WrongActivity extends BasicActivity {

    private Toolbar toolBar;
    private ImageView mainImg;
    private ImageView centerImg;
    private ImageView countImg;
    private TextView countTv;
    private TextView clearCountTv;
    /**
     * Stays 0 until the first count reply arrives, so an early tap on the count is handled as if
     * there were no wrong questions.
     */
    private int unclearCount = 0;
    private int clearCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wrong);
        initView();
        initListen();
    }

    private void initData() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("qcToken", getQcToken());
        map.put("status", "0");
        OkHttpHelper.Get(MyInterface.URL + "questions/getWrongQuestionCount", map, new OwinResposeListening<String>() {
            @Override
            public void onResponse(String response) {
                // The reply's data field must be an integer string. Otherwise Integer.valueOf
                // throws NumberFormatException, and neither the text nor the cleared count is
                // updated.
                unclearCount = Integer.valueOf(JsonUtils.getData(response));
                countTv.setText(JsonUtils.getData(response) + "道");
                // Chained from this reply rather than called from onResume, so the second request
                // starts only after the first reply is handled.
                initClearCount();
            }
        });
    }

    private void initClearCount() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("qcToken", getQcToken());
        map.put("status", "1");
        OkHttpHelper.Get(MyInterface.URL + "questions/getWrongQuestionCount", map, new OwinResposeListening<String>() {
            @Override
            public void onResponse(String response) {
                clearCount = Integer.valueOf(JsonUtils.getData(response));
                clearCountTv.setText("已经扫除错题" + JsonUtils.getData(response) + "道");
            }
        });
    }

    private void initListen() {

        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }


    private void initView() {
        toolBar = (Toolbar) findViewById(R.id.toolbar);
        toolBar.setNavigationIcon(R.mipmap.back);
        mainImg = (ImageView) findViewById(R.id.bg_main);
        centerImg = (ImageView) findViewById(R.id.bg_center);
        countImg = (ImageView) findViewById(R.id.wrong_image_id);
        setTitle("错题本");
        countTv = (TextView) findViewById(R.id.tv_count);
        clearCountTv = (TextView) findViewById(R.id.tv_count_clear);
        Glide.with(this).load(R.mipmap.bg_advance).override(1, 1).into(mainImg);
        Glide.with(this).load(R.mipmap.bg_wrong).into(centerImg);
        Glide.with(this).load(R.mipmap.bg_wrong_count).into(countImg);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            // Called after finish so the given animations apply to this activity's closing
            // transition.
            overridePendingTransition(R.anim.zero, R.anim.out);

        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Dispatches clicks by view id; any other id falls through the switch and does nothing.
     */
    public void onStartSubject(View view) {
        switch (view.getId()) {
            case R.id.wrong_btn_start_id:
                checkMax();
                break;
            case R.id.tv_count:
                if (unclearCount <= 0) {
                    AndroidUtils.Toast("没有错题");
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("unClearCount", unclearCount);
                    AndroidUtils.gotoActivity(this, WrongQuestionActivity.class, true, bundle);
                }
                break;
            case R.id.tv_count_clear:
                AndroidUtils.gotoActivity(this, WrongQuestionClearHistoryActivity.class, true);
                break;
        }
    }

    private void checkMax() {
        Map<String, String> map = new HashMap<>();
        map.put("qcToken", getQcToken());
        map.put("type", 4 + "");
        OkHttpHelper.Get(MyInterface.URL + "user/todayScore", map, new OwinResposeListening<String>() {
            @Override
            public void onResponse(String response) {
                // The limit toast needs both a successful reply and getMax returning true on its
                // data. The user is taken to the clearing screen in every case, because the
                // warning only says further clears add no points.
                if (JsonUtils.getSuccess(response) && JsonUtils.getMax(JsonUtils.getData(response))) {
                    AndroidUtils.Toast(WrongActivity.this, "今天错题积分已达到上限，继续扫除错题将不再增加积分。");
                }
                AndroidUtils.gotoActivity(WrongActivity.this, WrongQuestionClearActivityNew.class, true);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs on first display, since onResume follows onCreate, which is why onCreate does
        // not load the counts itself.
        initData();
    }
}
