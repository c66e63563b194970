/*
 * Shows the outcome of one advance level attempt. onCreate reads the results from the "bundle"
 * extra, and initView then loads the pass or fail artwork, draws accuracy, minutes, seconds and
 * score with MathUtils.initResultNumber, and starts a rotating animation. The return button, the
 * again/next button and the back key each ask MyActivityManager to finish AdvancePassListActivity,
 * AdvanceStartActivityNew and SusuanCardPointActivity. Each then opens SusuanCardPointActivity
 * when from is 1, or AdvancePassListActivity otherwise, with a rebuilt bundle, and finishes this
 * screen. The only difference between the exits is the "order" value they pass: 0 on return, the
 * stored order after a failed attempt, and the stored order plus one after a pass.
 */
package com.ralridor.susuan.student.activity.advance_new;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.activity.card.SusuanCardPointActivity;
import com.ralridor.susuan.student.base.BasicActivity;
import com.ralridor.susuan.student.commom.MySpKey;
import com.ralridor.susuan.student.utils.AndroidUtils;
import com.ralridor.susuan.student.utils.ImageUtils;
import com.ralridor.susuan.student.utils.MathUtils;
import com.ralridor.susuan.student.utils.MyActivityManager;

public class AdvanceResultActivityNew extends BasicActivity implements View.OnClickListener{
    //传进来的参数
    private boolean pass;
    /**
     * Elapsed time in milliseconds, split in initView into whole minutes and leftover seconds.
     */
    private int errorCount;
    private int rightCount;
    private int score;
    private int length;
    private long parentorderid;
    private long parentid;
    private long subjectorderid;
    private String subjectName;
    /**
     * When 1, every exit goes back to SusuanCardPointActivity and also forwards alreadyPass and
     * subjectName; any other value goes to AdvancePassListActivity.
     */
    private int from;
    /**
     * Raised by at most one in initView after a pass when subjectorderid is larger, and forwarded
     * only when from is 1.
     */
    private int alreadyPass;


    private int rate = 0;

    private ImageView scoreBgImg;
    private ImageView rotateImg;
    private ImageView caidaiImg;
    private ImageView xiaohuangrenImg;
    private ImageView bookImg;

    private ImageView resultImg;
    private ImageView resultTextImg;
    private ImageView backgroundImg;

    private ImageButton againNextBtn;
    private ImageButton returnBtn;

    private ImageView rateBg;

    private ImageView rateImg;
    private LinearLayout rateNumberView;

    private ImageView timebgImg;
    private LinearLayout timeMinView;
    private LinearLayout timeSecView;

    private ImageView scoreImg;
    private LinearLayout scoreNumberView;


    /**
     * Read by position in initView: index 0 is the background, success images sit at 1, 3, 5, 7,
     * 9, 11 and 13, and each failure image follows at the next index, so reordering entries swaps
     * the artwork shown.
     */
    private final int[] imageIds = {
            R.mipmap.bg_advance_start_new,
            R.mipmap.bg_advance_result_rate_success,
            R.mipmap.bg_advance_result_rate_fail,
            R.mipmap.bg_advance_result_time_success,
            R.mipmap.bg_advance_result_time_fail,
            R.mipmap.bg_advance_result_success,
            R.mipmap.bg_advance_result_fail,
            R.mipmap.text_advance_result_success,
            R.mipmap.text_advance_result_fail,
            R.mipmap.img_advance_result_xiaohuangren_success,
            R.mipmap.img_advance_result_xiaohuangren_fail,
            R.mipmap.bg_advance_result_rotatesuccess,
            R.mipmap.bg_advance_result_rotate_fail,
            R.mipmap.bg_advance_result_caidai_success,
            R.mipmap.bg_advance_result_caidai_fail,
            R.mipmap.img_advance_result_book,
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advance_result_new);
        // The caller must put its values under the "bundle" extra key; missing ints and longs read
        // as 0.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        pass = bundle.getBoolean("pass");
        errorCount = bundle.getInt("errorCount");
        rightCount = bundle.getInt("rightCount");
        score = bundle.getInt("score");
        length = bundle.getInt("length");
        parentorderid = bundle.getLong("parentorderid");
        parentid = bundle.getLong("parentid");
        subjectorderid = bundle.getLong("subjectorderid");
        subjectName = bundle.getString("subjectName");
        from = bundle.getInt("from", 0);
        alreadyPass = bundle.getInt("alreadyPass",0);
        initView();
    }

    private void initView() {
        scoreBgImg = findViewById(R.id.img_bg_score);
        rotateImg = findViewById(R.id.img_rotate);
        caidaiImg = findViewById(R.id.img_caidai);
        xiaohuangrenImg = findViewById(R.id.img_xiaohuangren);
        bookImg = findViewById(R.id.img_book);
        resultImg = findViewById(R.id.img_bg_result);
        resultTextImg = findViewById(R.id.img_text_result);
        rateBg = findViewById(R.id.img_result_rate);

        backgroundImg = findViewById(R.id.img_main);
        againNextBtn = findViewById(R.id.btn_result_again_next);
        returnBtn = findViewById(R.id.btn_result_return);

        // The accuracy label image is decoded through ImageUtils, not Glide, and does not depend
        // on pass.
        rateBg.setImageBitmap(ImageUtils.readBitmap(this, R.mipmap.text_advance_result_rate));
        rateImg = findViewById(R.id.img_rate);
        rateNumberView = findViewById(R.id.view_number_rate);

        timebgImg = findViewById(R.id.img_bg_time);
        timeMinView = findViewById(R.id.view_time_min);
        timeSecView = findViewById(R.id.view_time_sec);

        scoreImg = findViewById(R.id.img_bg_star);
        scoreNumberView = findViewById(R.id.view_number_score);
        final Animation animation = AnimationUtils.loadAnimation(this, R.anim.rotate);
        animation.setFillAfter(true);

        // The fixed override sizes cap the decoded bitmap size for these large backgrounds.
        Glide.with(this).load(imageIds[0]).override(75, 133).into(backgroundImg);
        Glide.with(this).load(R.mipmap.bg_advance_result_score).override(268, 344).into(scoreBgImg);

        if (pass){
            // Example: with subjectorderid 5 and alreadyPass 4, a pass makes alreadyPass 5, and
            // that value is what finishActivity and onClick forward. With alreadyPass already 5 it
            // stays 5.
            if (subjectorderid > alreadyPass){
                alreadyPass++;
            }
            Glide.with(this).load(imageIds[5]).into(resultImg);
            Glide.with(this).load(imageIds[7]).into(resultTextImg);
            Glide.with(this).load(imageIds[9]).into(xiaohuangrenImg);
            Glide.with(this).load(imageIds[11]).override(300, 300).into(rotateImg);
            Glide.with(this).load(imageIds[13]).override(288, 96).into(caidaiImg);
            Glide.with(this).load(imageIds[1]).override(122, 68).into(rateImg);
            Glide.with(this).load(imageIds[3]).into(timebgImg);
            Glide.with(this).load(imageIds[3]).into(scoreImg);
            // The same button means next after a pass and again after a fail; onClick tells them
            // apart by reading pass.
            againNextBtn.setBackgroundResource(R.drawable.btn_advance_next);
        }else {
            Glide.with(this).load(imageIds[6]).into(resultImg);
            Glide.with(this).load(imageIds[8]).into(resultTextImg);
            Glide.with(this).load(imageIds[10]).into(xiaohuangrenImg);
            Glide.with(this).load(imageIds[12]).override(300, 300).into(rotateImg);
            Glide.with(this).load(imageIds[14]).override(288, 96).into(caidaiImg);
            Glide.with(this).load(imageIds[2]).override(122, 68).into(rateImg);
            Glide.with(this).load(imageIds[4]).into(timebgImg);
            Glide.with(this).load(imageIds[4]).into(scoreImg);
            againNextBtn.setBackgroundResource(R.drawable.btn_advance_agin);
        }
        returnBtn.setOnClickListener(this);
        againNextBtn.setOnClickListener(this);
        // Accuracy as a whole percent, rounded down; 0 when no answer is counted. For example, 7
        // right and 3 wrong gives 700 / 10 = 70.
        MathUtils.initResultNumber(this, rightCount + errorCount == 0 ? 0 : rightCount * 100 / (rightCount + errorCount), rateNumberView,
 (int)getResources().getDimension(R.dimen.dp_20), (int)getResources().getDimension(R.dimen.dp_24), false);
        // Example: length 125000 gives 125000 / 60000 = 2 minutes, and the next line gives 125000
        // % 60000 / 1000 = 5 seconds.
        MathUtils.initResultNumber(this, length / (60 * 1000), timeMinView, (int)getResources().getDimension(R.dimen.dp_15), (int)getResources().getDimension(R.dimen.dp_18), true);
        MathUtils.initResultNumber(this, length % (60 * 1000) / 1000, timeSecView, (int)getResources().getDimension(R.dimen.dp_15), (int)getResources().getDimension(R.dimen.dp_18), true);
        MathUtils.initResultNumber(this, score, scoreNumberView, (int)getResources().getDimension(R.dimen.dp_15), (int)getResources().getDimension(R.dimen.dp_18), false);

        // Started last, after all images are requested; setFillAfter keeps the image at the
        // animation's end state once it stops.
        rotateImg.startAnimation(animation);
    }

    /**
     * Both branches of the again/next case build the same bundle, and only the getOrder argument
     * differs. Each branch finishes this activity after the navigation call.
     */
    @Override
    public void onClick(View v) {
        Bundle bundle;
        switch (v.getId()) {
            case R.id.btn_result_return:
                finishActivity();
                break;
            case R.id.btn_result_again_next:
                if (pass) {
                    // The earlier screens of this flow are closed by class name before the new
                    // target opens.
                    MyActivityManager.finishActivity(AdvancePassListActivity.class.getName());
                    MyActivityManager.finishActivity(AdvanceStartActivityNew.class.getName());
                    MyActivityManager.finishActivity(SusuanCardPointActivity.class.getName());
                    bundle = new Bundle();
                    bundle.putInt("order", getOrder(true));
                    // The key "subjecid" is spelled this way and carries parentid, and the
                    // receiving screen reads this exact key.
                    bundle.putLong("subjecid", parentid);
                    bundle.putInt("type", 2);
                    bundle.putLong("parentId", parentid);
                    bundle.putLong("parentorderid", parentorderid);
                    if (from == 1){
                        bundle.putInt("alreadyPass", alreadyPass);
                        bundle.putString("subjectName", subjectName);
                        AndroidUtils.gotoActivity(this, SusuanCardPointActivity.class, true, bundle);
                    }else {
                        AndroidUtils.gotoActivity(this, AdvancePassListActivity.class, true, bundle);
                    }
                    finish();
                } else {
                    MyActivityManager.finishActivity(AdvancePassListActivity.class.getName());
                    MyActivityManager.finishActivity(AdvanceStartActivityNew.class.getName());
                    MyActivityManager.finishActivity(SusuanCardPointActivity.class.getName());
                    bundle = new Bundle();
                    bundle.putInt("order", getOrder(false));
                    bundle.putLong("subjecid", parentid);
                    bundle.putInt("type", 2);
                    bundle.putLong("parentId", parentid);
                    bundle.putLong("parentorderid", parentorderid);
                    if (from == 1){
                        bundle.putInt("alreadyPass", alreadyPass);
                        bundle.putString("subjectName", subjectName);
                        AndroidUtils.gotoActivity(this, SusuanCardPointActivity.class, true, bundle);
                    }else {
                        AndroidUtils.gotoActivity(this, AdvancePassListActivity.class, true, bundle);
                    }
                    finish();
                }
                break;
        }
    }

    /**
     * Reads the stored SP_ADVANCE_ORDER_KEY value, which defaults to 0, and adds one only after a
     * pass. Example: a stored 3 gives 4 after a pass and 3 after a fail. The stored value itself
     * is not changed here.
     */
    private int getOrder(boolean pass) {
        int order = getAppMainPreferences().getInt(MySpKey.SP_ADVANCE_ORDER_KEY, 0);
        if (pass) {
            order++;
        }
        return order;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key's ACTION_DOWN triggers the exit. The method returns false for every
        // key, including back, without calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            finishActivity();
        }
        return false;
    }

    /**
     * Same navigation as onClick, but always sends order 0.
     */
    private void finishActivity() {
        MyActivityManager.finishActivity(AdvancePassListActivity.class.getName());
        MyActivityManager.finishActivity(AdvanceStartActivityNew.class.getName());
        MyActivityManager.finishActivity(SusuanCardPointActivity.class.getName());
        Bundle bundle = new Bundle();
        bundle.putInt("order", 0);
        bundle.putLong("subjecid", parentid);
        bundle.putInt("type", 2);
        bundle.putLong("parentId", parentid);
        bundle.putLong("parentorderid", parentorderid);
        if (from == 1){
            bundle.putInt("alreadyPass", alreadyPass);
            bundle.putString("subjectName", subjectName);
            AndroidUtils.gotoActivity(this, SusuanCardPointActivity.class, true, bundle);
        }else {
            AndroidUtils.gotoActivity(this, AdvancePassListActivity.class, true, bundle);
        }
        finish();
    }

    /**
     * Stops the rotation started in initView as the screen is torn down.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.gc();
        rotateImg.clearAnimation();
    }
}
