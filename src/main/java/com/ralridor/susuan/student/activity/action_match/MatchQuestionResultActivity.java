/*
 * Shows the outcome of a challenge round from values in the launching bundle: the percentage
 * right, the time taken as minutes and seconds, and the count right. Background images are loaded
 * with Glide at fixed override sizes, and each number goes into its own layout through
 * MathUtils.initResultNumber. The retry button reopens the challenge with the same grade and type,
 * and any handled click closes this screen.
 */
package com.ralridor.susuan.student.activity.action_match;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.base.BasicActivity;
import com.ralridor.susuan.student.utils.AndroidUtils;
import com.ralridor.susuan.student.utils.ImageUtils;
import com.ralridor.susuan.student.utils.MathUtils;

/**
 * 擂台成绩页面
 */
public class MatchQuestionResultActivity extends BasicActivity implements View.OnClickListener {

    private ImageView matchResultBg;
    private RelativeLayout matchBg;
    private TextView integralTv;
    private ImageView backgroundImg;
    private ImageView rateBg;
    private ImageView rateImg;
    private LinearLayout rateNumberView;
    private TextView rateTv;
    private ImageView timebgImg;
    private LinearLayout timeMinView;
    private LinearLayout timeSecView;
    private TextView timeTv;
    private ImageView scoreBgImg;
    private ImageView scoreImg;
    private LinearLayout scoreNumberView;
    private ImageButton againNextBtn;
    private ImageButton returnBtn;

    /**
     * Elapsed milliseconds as sent by the challenge screen. This value is not capped, so it can
     * exceed ten minutes.
     */
    private long length;
    private int totalCount;
    private int rightCount;
    private int type;
    private int grade;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_result);

        // Missing values fall back to grade 1, type 1 and zero for the counts and the length.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        grade = bundle.getInt("grade", 1);
        type = bundle.getInt("type", 1);
        length = bundle.getLong("length", 0);
        totalCount = bundle.getInt("totalCount", 0);
        rightCount = bundle.getInt("rightCount", 0);

        initView();
    }

    /**
     * Indexed by position in initView. Entry 3 is loaded into both the time background and the
     * score image.
     */
    private final int[] imageIds = new int[]{
            R.mipmap.bg_advance,
            R.mipmap.bg_advance_result_rate_success,
            R.mipmap.bg_match_result,
            R.mipmap.bg_advance_result_time_success,
    };

    private void initView() {
        rateBg = (ImageView) findViewById(R.id.img_result_rate);
        scoreBgImg = (ImageView) findViewById(R.id.img_score);
        backgroundImg = (ImageView) findViewById(R.id.img_main);
        againNextBtn = (ImageButton) findViewById(R.id.btn_result_again_next);
        returnBtn = (ImageButton) findViewById(R.id.btn_result_return);

        rateBg.setImageBitmap(ImageUtils.readBitmap(this, R.mipmap.text_advance_result_rate));
        rateImg = (ImageView) findViewById(R.id.img_rate);
        rateNumberView = (LinearLayout) findViewById(R.id.view_number_rate);

        timebgImg = (ImageView) findViewById(R.id.img_bg_time);
        timeMinView = (LinearLayout) findViewById(R.id.view_time_min);
        timeSecView = (LinearLayout) findViewById(R.id.view_time_sec);

        scoreImg = (ImageView) findViewById(R.id.img_bg_star);
        scoreNumberView = (LinearLayout) findViewById(R.id.view_number_score);

        Glide.with(this).load(imageIds[0]).override(75, 133).into(backgroundImg);
        Glide.with(this).load(imageIds[1]).override(122, 68).into(rateImg);
        Glide.with(this).load(imageIds[2]).override(300, 500).into(scoreBgImg);
        Glide.with(this).load(imageIds[3]).into(timebgImg);
        Glide.with(this).load(imageIds[3]).into(scoreImg);

        returnBtn.setOnClickListener(this);
        againNextBtn.setOnClickListener(this);

        // Integer percentage; e.g. 7 right of 10 gives 70, and 2 of 3 gives 66 because the
        // division truncates. A totalCount of 0 throws ArithmeticException here. The challenge
        // screen only opens this page after loading at least one question.
        MathUtils.initResultNumber(this, rightCount * 100 / totalCount, rateNumberView, (int) getResources().getDimension(R.dimen.dp_20), (int) getResources().getDimension(R.dimen.dp_24), false);
        // Splits the length into whole minutes and the remaining seconds; e.g. 125500 ms shows 2
        // and 5, and the leftover 500 ms is dropped.
        MathUtils.initResultNumber(this, (int) (length / (1000 * 60)), timeMinView, (int) getResources().getDimension(R.dimen.dp_15), (int) getResources().getDimension(R.dimen.dp_18), true);
        MathUtils.initResultNumber(this, (int) (length % (1000 * 60) / 1000), timeSecView, (int) getResources().getDimension(R.dimen.dp_15), (int) getResources().getDimension(R.dimen.dp_18), true);
        MathUtils.initResultNumber(this, rightCount, scoreNumberView, (int) getResources().getDimension(R.dimen.dp_15), (int) getResources().getDimension(R.dimen.dp_18), false);
    }

    @Override
    public void onClick(View v) {
        // The retry branch passes the same grade and type plus from = true. finish() then runs for
        // the retry and the return button alike.
        switch (v.getId()) {
            case R.id.btn_result_again_next: { //再做一次
                Bundle bundle = new Bundle();
                bundle.putInt("grade", grade);
                bundle.putInt("type", type);
                bundle.putBoolean("from", true);
                AndroidUtils.gotoActivity(this, MatchQuestionActivity.class, false, bundle);
                break;
            }
        }
        finish();
    }
}
