/*
 * Shows the speed-calculation training card screen: a row of five stars, the best result, and six
 * level tiles with lock icons and progress bars. onCreate binds the views and adds the star
 * images. Each onResume fetches the level index from the server, and the response fills the stars,
 * the best-result texts and each tile. A tile tap stores the tile's 1-based number in index and
 * plays a sound through MediaPlayerUtils. In the listener, the tile's lock icon visibility decides
 * whether the tap is refused or SusuanCardPointActivity opens, so the lock icons hold the unlock
 * state that the click path reads.
 */
package com.ralridor.susuan.student.activity.card;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.base.BasicActivity;
import com.ralridor.susuan.student.bean.CheckPoint;
import com.ralridor.susuan.student.info.AdvanceGradeInfo;
import com.ralridor.susuan.student.login_register.view.activity.PerfectActivity;
import com.ralridor.susuan.student.utils.AndroidUtils;
import com.ralridor.susuan.student.utils.HttpRequest;
import com.ralridor.susuan.student.utils.JsonUtils;
import com.ralridor.susuan.student.utils.MathUtils;
import com.ralridor.susuan.student.utils.MediaPlayerUtils;
import com.ralridor.susuan.student.utils.OwinResposeListening;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class SusuanCardActivity extends BasicActivity implements View.OnClickListener {

    private ImageView imgLeft;
    private ArrayList<AdvanceGradeInfo> arrayList;

    /**
     * The six slots of views, lockImgs, progressBars and tv_precent line up: slot i is tile i+1
     * and entry i of the server's level list.
     */
    private ProgressBar[] progressBars = {null, null, null, null, null, null};
    private TextView tvTitle;
    private RelativeLayout[] views = {null, null, null, null, null, null};
    private TextView[] tv_precent = {null, null, null, null, null, null};
    private ImageView[] lockImgs = {null, null, null, null, null, null};
    /**
     * Five star images built in initView; the first best.getStar() of them are switched to the lit
     * image.
     */
    private ImageView[] imageView = new ImageView[5];
    private LinearLayout.LayoutParams params;
    /**
     * 1-based number of the last tapped tile, set in onClick before startTpoicCard so its listener
     * can read it; 0 until a tile is tapped.
     */
    private int index = 0;
    /**
     * Level list from the latest successful response; while it is null, startTpoicCard opens no
     * level.
     */
    private List<CheckPoint.CheckPointListBean> checkPointListBeanList;
    private int myGrade = 0;
    /**
     * UTC calendar reused to split the best cost time into minutes and seconds.
     */
    private Calendar instance;
    @InjectView(R.id.xingxingCount)
    LinearLayout xingxingCount;
    @InjectView(R.id.msg)
    TextView msg;
    @InjectView(R.id.pointName)
    TextView pointName;
    @InjectView(R.id.accuracy)
    TextView accuracy;
    @InjectView(R.id.costTime)
    TextView costTime;
    @InjectView(R.id.rank)
    TextView rank;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_susuancard);
        // Injection must come before initView, which adds children to the injected xingxingCount.
        ButterKnife.inject(this);
        params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // One LayoutParams object with a 10 px left margin is shared by all five star images.
        params.setMargins(10, 0, 0, 0);
        // UTC keeps the milliseconds-as-date split free of the device's zone offset, so 90000 ms
        // reads as 1'30'' on any device.
        instance = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        initView();

        MediaPlayerUtils.advanceMusic(this);
    }

    private void initView() {

        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("速算训练卡练习");

        imgLeft = (ImageView) findViewById(R.id.img_left);

        views[0] = (RelativeLayout) findViewById(R.id.view1);
        views[1] = (RelativeLayout) findViewById(R.id.view2);
        views[2] = (RelativeLayout) findViewById(R.id.view3);
        views[3] = (RelativeLayout) findViewById(R.id.view4);
        views[4] = (RelativeLayout) findViewById(R.id.view5);
        views[5] = (RelativeLayout) findViewById(R.id.view6);

        lockImgs[0] = (ImageView) findViewById(R.id.img_lock1);
        lockImgs[1] = (ImageView) findViewById(R.id.img_lock2);
        lockImgs[2] = (ImageView) findViewById(R.id.img_lock3);
        lockImgs[3] = (ImageView) findViewById(R.id.img_lock4);
        lockImgs[4] = (ImageView) findViewById(R.id.img_lock5);
        lockImgs[5] = (ImageView) findViewById(R.id.img_lock6);

        progressBars[0] = (ProgressBar) findViewById(R.id.progressBar1);
        progressBars[1] = (ProgressBar) findViewById(R.id.progressBar2);
        progressBars[2] = (ProgressBar) findViewById(R.id.progressBar3);
        progressBars[3] = (ProgressBar) findViewById(R.id.progressBar4);
        progressBars[4] = (ProgressBar) findViewById(R.id.progressBar5);
        progressBars[5] = (ProgressBar) findViewById(R.id.progressBar6);

        tv_precent[0] = (TextView) findViewById(R.id.tv_progress1);
        tv_precent[1] = (TextView) findViewById(R.id.tv_progress2);
        tv_precent[2] = (TextView) findViewById(R.id.tv_progress3);
        tv_precent[3] = (TextView) findViewById(R.id.tv_progress4);
        tv_precent[4] = (TextView) findViewById(R.id.tv_progress5);
        tv_precent[5] = (TextView) findViewById(R.id.tv_progress6);


        imgLeft.setOnClickListener(this);

        views[0].setOnClickListener(this);
        views[1].setOnClickListener(this);
        views[2].setOnClickListener(this);
        views[3].setOnClickListener(this);
        views[4].setOnClickListener(this);
        views[5].setOnClickListener(this);

        // Adds five unlit stars at 60x60; initData later loads the lit image into the first few of
        // these same ImageViews.
        for (int i = 0; i < 5; i++) {
            imageView[i] = new ImageView(this);
            Glide.with(this).load(R.mipmap.img_star).override(60, 60).into(imageView[i]);
            imageView[i].setLayoutParams(params);
            xingxingCount.addView(imageView[i]);
        }
    }

    /**
     * 其他界面开启速算训练卡界面的方法
     *
     * @param context c
     */

    public static void startAcitivity(Context context) {
        // Only authorized users reach the screen; others get the authorization dialog and no
        // activity starts.
        if (AndroidUtils.getInfo().isAuthUser()) {
            Intent intent = new Intent(context, SusuanCardActivity.class);
            context.startActivity(intent);
        } else {
            AndroidUtils.userAuthDialog(context);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // A grade that is not positive is raised by one, so 0 becomes 1.
        myGrade = AndroidUtils.getInfo().getGradeId();
        if (myGrade <= 0) {
            myGrade++;
        }

        // Data is reloaded on every resume, so progress made in SusuanCardPointActivity shows on
        // return.
        initData();
    }

    /**
     * 从服务器获取关卡数据
     */
    private void initData() {
        HttpRequest.getCheckPointIndex(new OwinResposeListening<String>() {
            @Override
            public void onResponse(String response) {

                // On failure only the server message is toasted, and every view keeps its previous
                // state.
                if (JsonUtils.getSuccess(response)) {
                    CheckPoint checkPoint = new Gson().fromJson(JsonUtils.getData(response), CheckPoint.class);
                    CheckPoint.BestBean best = checkPoint.getBest();
                    int size = best.getStar();

                    //设置小黄星点亮
                    for (int i = 0; i < size; i++) {
                        Glide.with(SusuanCardActivity.this).load(R.mipmap.img_star_p).override(60, 60).into(imageView[i]);
                    }
                    msg.setText(best.getMsg());
                    pointName.setText(best.getPointName());

                    // getCostTime is taken as milliseconds since the epoch and only its minute and
                    // second fields are shown, so 125000 gives 用时:2'5''.
                    instance.setTime(new Date(best.getCostTime()));

                    costTime.setText("用时:" + instance.get(Calendar.MINUTE) + "'" + instance.get(Calendar.SECOND) + "''");
                    rank.setText("关卡排名:" + best.getRank() + "名");
                    //判断今日是否有答题数据
                    if (best.getToday() == 1) {
                        // Accuracy is scaled by 100 before MathUtils.getPoint1 formats it for the
                        // percent label.
                        accuracy.setText("正确率:" + MathUtils.getPoint1(best.getAccuracy() * 100.0) + "%");
                        accuracy.setVisibility(View.VISIBLE);
                        rank.setVisibility(View.VISIBLE);
                        pointName.setVisibility(View.VISIBLE);
                        costTime.setVisibility(View.VISIBLE);

                    } else {
                        // Without today's data the four detail lines are hidden, while the stars
                        // and msg stay shown.
                        accuracy.setVisibility(View.GONE);
                        rank.setVisibility(View.GONE);
                        pointName.setVisibility(View.GONE);
                        costTime.setVisibility(View.GONE);
                    }


                    checkPointListBeanList = checkPoint.getCheckPointList();
                    int length = checkPointListBeanList.size();
                    for (int i = 0; i < length; i++) {
                        CheckPoint.CheckPointListBean checkPointListBean = checkPointListBeanList.get(i);
                        if (checkPointListBean.isLock()) {

                            // The icon's visibility doubles as the unlock state that
                            // startTpoicCard checks later: VISIBLE means locked and GONE means
                            // open.
                            lockImgs[i].setVisibility(View.VISIBLE);
                        } else {
                            lockImgs[i].setVisibility(View.GONE);
                        }

                        //设置关卡进度
                        progressBars[i].setVisibility(View.VISIBLE);
                        int passCount = checkPointListBean.getPassCount();
                        int totalLeafCount = checkPointListBean.getTotalLeafCount();
                        // The bar's max is the level's leaf count and its progress is the passed
                        // count, so 3 of 12 fills a quarter.
                        progressBars[i].setMax(totalLeafCount);
                        progressBars[i].setProgress(passCount);
                        int rate = MathUtils.getRate(0, passCount, totalLeafCount);
                        // A rate of 0 leaves the label empty instead of showing 0%.
                        tv_precent[i].setText(rate == 0 ? "" : rate + "%");
                    }
                } else {
                    AndroidUtils.Toast(SusuanCardActivity.this, JsonUtils.getMsg(response));
                }
            }
        });

    }


    @Override
    public void onClick(View v) {
        // Tiles map to index 1 to 6 in layout order; img_left closes the screen.
        switch (v.getId()) {
            case R.id.img_left:
                finish();
                break;
            case R.id.view1:
                // index is set before startTpoicCard because the sound listener reads the field,
                // not a parameter.
                index = 1;
                startTpoicCard(v);

                break;
            case R.id.view2:
                index = 2;
                startTpoicCard(v);
                break;

            case R.id.view3:
                index = 3;
                startTpoicCard(v);

                break;
            case R.id.view4:
                index = 4;
                startTpoicCard(v);

                break;
            case R.id.view5:
                index = 5;
                startTpoicCard(v);

                break;
            case R.id.view6:
                index = 6;
                startTpoicCard(v);
                break;
            case R.id.btn_userinfo:
                Intent intent = new Intent();
                intent.setClass(SusuanCardActivity.this, PerfectActivity.class);
                startActivity(intent);
                break;

            default:
                break;
        }
    }


    private void startTpoicCard(View view) {
        // The tap sound is played with the tile view, and the lock check runs in the listener
        // passed to pointMusic.
        MediaPlayerUtils.pointMusic(view, this, new OwinResposeListening() {
            @Override
            public void onResponse(Object response) {
                // A VISIBLE lock icon refuses with 尚未解锁 and an INVISIBLE one with 没有关卡. A GONE
                // icon opens the level whose list entry matches the tile, passing its name, grade
                // and term.
                if (lockImgs[index - 1].getVisibility() == View.VISIBLE) {
                    AndroidUtils.Toast(SusuanCardActivity.this, "尚未解锁");
                } else if (lockImgs[index - 1].getVisibility() == View.INVISIBLE) {
                    AndroidUtils.Toast(SusuanCardActivity.this, "没有关卡");
                } else if (checkPointListBeanList != null && checkPointListBeanList.size() > 0) {

                    SusuanCardPointActivity.startActivity(SusuanCardActivity.this,
                            checkPointListBeanList.get(index - 1).getName(),
                            checkPointListBeanList.get(index - 1).getGradeId(),
                            checkPointListBeanList.get(index - 1).getTermId());
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Clears Glide's requests on the five star views so pending loads no longer target this
        // activity's views.
        for (int i = 0; i < imageView.length; i++) {
            Glide.clear(imageView[i]);
        }

    }
}
