/*
 * Start page for one homework: it shows the title, assign time and question count from the
 * launching bundle and offers two ways into the questions. Start opens HomeWorkQuestionActivityNew
 * and finishes this page, while browse opens HomeWorkQuestionScanActivity and leaves this page
 * open. Both pass on count, title, time, id and stulogId unchanged, and both navigate inside the
 * callback given to MediaPlayerUtils.pointMusic.
 */
package com.ralridor.susuan.student.activity.homework;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.base.BasicActivity;
import com.ralridor.susuan.student.utils.AndroidUtils;
import com.ralridor.susuan.student.utils.MediaPlayerUtils;
import com.ralridor.susuan.student.utils.OwinResposeListening;

/**
 * 作业开始页
 */
public class HomeWorkStartActivity extends BasicActivity implements View.OnClickListener {
    private String title;

    private String time;

    private int count;

    private long id;

    private long stulogId;

    private ImageView leftImg;

    private TextView titleTv;

    private TextView summaryTv;

    private TextView countTv;

    private Button startBtn;

    private Button scanBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homework_start);

        // The launching intent must carry a Bundle under "bundle"; a missing count reads as 0.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        title = bundle.getString("title");
        time = bundle.getString("time");
        count = bundle.getInt("count");
        id = bundle.getLong("id");
        stulogId = bundle.getLong("stulogId");

        initView();
    }

    /**
     * 初始化view
     */
    private void initView() {
        leftImg = (ImageView) findViewById(R.id.img_left);
        titleTv = (TextView) findViewById(R.id.tv_title);
        summaryTv = (TextView) findViewById(R.id.tv_title_summary);
        countTv = (TextView) findViewById(R.id.tv_homework_count);
        startBtn = (Button) findViewById(R.id.btn_homework_start);
        scanBtn = (Button) findViewById(R.id.btn_homework_scan);

        titleTv.setText(title);
        summaryTv.setText(time + "布置");
        // A count of 12 shows 作业共有 12 题, with the prompt on a second line.
        countTv.setText("作业共有 " + count + " 题\n准备好了，那就开始吧！");

        startBtn.setOnClickListener(this);
        scanBtn.setOnClickListener(this);
        leftImg.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_homework_start://开始做题
                MediaPlayerUtils.pointMusic(v, this, new OwinResposeListening() {
                    @Override
                    public void onResponse(Object response) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("count", count);
                        bundle.putString("title", title);
                        bundle.putString("time", time);
                        bundle.putLong("id", id);
                        bundle.putLong("stulogId", stulogId);
                        AndroidUtils.gotoActivity(HomeWorkStartActivity.this, HomeWorkQuestionActivityNew.class, true, bundle);
                        // Start replaces this page, whereas browse below does not finish it, so
                        // back from browsing returns here.
                        finish();
                    }
                });
                break;
            case R.id.btn_homework_scan://浏览
                MediaPlayerUtils.pointMusic(v, this, new OwinResposeListening() {
                    @Override
                    public void onResponse(Object response) {
                        Bundle bundle1 = new Bundle();
                        bundle1.putInt("count", count);
                        bundle1.putString("title", title);
                        bundle1.putString("time", time);
                        bundle1.putLong("id", id);
                        bundle1.putLong("stulogId", stulogId);
                        AndroidUtils.gotoActivity(HomeWorkStartActivity.this, HomeWorkQuestionScanActivity.class, true, bundle1);
                    }
                });
                break;
            case R.id.img_left://返回
                finish();
                break;
        }
    }
}
