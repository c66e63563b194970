/*
 * Displays the outcome of one PK match, named by the "pkUuid" intent extra. onCreate binds the
 * views and fetches the result once while isFirst is true; that first response shows only the
 * user's own figures over a waiting image and posts gotoVisit, which runs getWait every 2 seconds
 * through the shared handler. When the status call reports 4, getWait clears isFirst and fetches
 * the result again, so both players' figures appear with a win or lose image. Every exit path
 * removes pending gotoVisit callbacks before finishing, so no status call is queued after the
 * screen leaves.
 */
package com.ralridor.susuan.student.pkinfo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.base.BasicActivity;
import com.ralridor.susuan.student.bean.PkResult;
import com.ralridor.susuan.student.bean.Preferences;
import com.ralridor.susuan.student.commom.MySpKey;
import com.ralridor.susuan.student.utils.AndroidUtils;
import com.ralridor.susuan.student.utils.HttpRequest;
import com.ralridor.susuan.student.utils.JsonUtils;
import com.ralridor.susuan.student.utils.OwinResposeListening;
import com.ralridor.susuan.student.utils.TimeUtils;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 *Pk结果页
 */
public class PkResultActivity extends BasicActivity {


    /**
     * Holds one of three images: win, lose, or the waiting image shown while the opponent has not
     * finished.
     */
    private ImageView imageResult;//pk结果背景
    private LinearLayout other_pk_result;//显示他人PK结果
    private LinearLayout bootom;//显示PK再来一局的控件
    private RelativeLayout again_pk;//再来一局
    private LinearLayout wait_result_id;
    private TextView myTime;// 我的用时
    private TextView myArrcular;// 我的正确率
    private TextView mySore;//我赢取的积分
    private TextView other_Time;//他人的用时
    private TextView other_arrcular;// 他人的正确率
    private TextView other_score;//别人的积分
    /**
     * Replaced by each successful result response and read later by onSearchResult, so it stays
     * null until the first successful response arrives.
     */
    private PkResult pkResult;
    private String pkUuid;
    private TextView wait_friend_result;//等待好友结果
    private RelativeLayout relative1;
    private RelativeLayout relative2;
    private TextView loading;
    private ImageView pkShare;
    private ImageView pkExchange;

    /**
     * Counts first-view result responses that queued a status poll; only the isFirst branch of
     * getPkResult changes it.
     */
    private int count = 0;
    private Handler handler = new Handler();
    /**
     * True until the status call reports 4; it decides whether getPkResult draws the waiting
     * layout or the full two-sided comparison.
     */
    private boolean isFirst = true;
    /**
     * Posted with a 2000 ms delay on the main-thread handler, so each run performs one status
     * request, and the next poll is queued only by that request's response.
     */
    Runnable gotoVisit = new Runnable() {
        @Override
        public void run() {
            getWait(pkUuid);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pk_result);
        // getStringExtra returns null when the extra is absent, and that value is passed on
        // unchanged to both requests.
        pkUuid = getIntent().getStringExtra("pkUuid");
        initView();
        // Runs with isFirst still true, so the first response always takes the waiting branch.
        getPkResult(pkUuid);
    }

    /**
     * Asks the server for the match status. Codes 1 and 2 re-post gotoVisit, so polling continues.
     * Code 4 switches to the full result view. Any other code queues nothing, which ends polling.
     * A failed response only shows the server message and ends polling too.
     */
    private void getWait(final String pkUuid) {
        HttpRequest.status(this, pkUuid, new OwinResposeListening<String>() {


            @Override
            public void onResponse(String response) {
                if (JsonUtils.getSuccess(response)) {
                    switch (JsonUtils.getStatus(response)) {
                        case 1:
                            handler.postDelayed(gotoVisit, 2000);
                            break;
                        case 2:
                            handler.postDelayed(gotoVisit, 2000);
                            break;
                        // isFirst must be cleared before getPkResult runs, because the result
                        // callback reads it to choose the two-sided layout.
                        case 4:
                            isFirst = false;
                            getPkResult(pkUuid);
                            break;
                    }

                } else
                    AndroidUtils.Toast(PkResultActivity.this, JsonUtils.getMsg(response));
            }
        });
    }

    /**
     * Fetches the match result and parses it into PkResult with Gson. The current user's id from
     * preferences is matched against the "to" side to decide which half of the data belongs to the
     * user. The isFirst flag selects between the full comparison and the waiting view.
     */
    private void getPkResult(String pkUuid) {
        HttpRequest.result(this, pkUuid, new OwinResposeListening<String>() {

            @Override
            public void onResponse(String response) {
                // The loading label is hidden for every response, including failures, so a failed
                // request leaves only the toast.
                loading.setVisibility(View.GONE);
                Gson gson = new Gson();
                if (JsonUtils.getSuccess(response)) {
                    pkResult = gson.fromJson(response, PkResult.class);
                    String uuid = Preferences.getAppPreferences(PkResultActivity.this).getString(MySpKey.SP_USER_ID_KEY, "");
                    if (!isFirst) {
                        bootom.setVisibility(View.VISIBLE);
                        again_pk.setVisibility(View.GONE);
                        other_pk_result.setVisibility(View.VISIBLE);
                        wait_result_id.setVisibility(View.GONE);
                        wait_friend_result.setVisibility(View.GONE);
                        relative1.setVisibility(View.VISIBLE);
                        relative2.setVisibility(View.VISIBLE);
                        // The server flags that today's PK point cap is reached; the toast
                        // includes the configured maximum, and the result view still appears.
                        if (pkResult.getData().isMaxScore()) {
                            AndroidUtils.Toast(PkResultActivity.this, "您的PK积分奖励今天已达" + pkResult.getData().getConfigMaxScore() + "分，继续操作将没有积分奖励");
                        }

                        // If the user is the "to" side, the "to" fields fill the user's row and
                        // the "from" fields fill the opponent's row; otherwise the branch below
                        // swaps them.
                        if (pkResult.getData().getToUserUuid().equals(uuid)) {
                            // Cost time is multiplied by 1000 before formatting, so a value of 75
                            // reaches ms2str as 75000 ms.
                            myTime.setText("用时:" + TimeUtils.ms2str(pkResult.getData().getToCostTime() * 1000));
                            // Accuracy is a fraction scaled to a whole percent: 0.857 becomes
                            // 85.7, which rounds to 86 and shows as "86%".
                            myArrcular.setText("正确率:" + (int) Math.round(pkResult.getData().getToAccuracy() * 100.0) + "%");
                            mySore.setText("积分:" + pkResult.getData().getToScore());

                            other_Time.setText("用时:" + TimeUtils.ms2str(pkResult.getData().getFromCostTime() * 1000));
                            other_arrcular.setText("正确率:" + (int) Math.round(pkResult.getData().getFromAccuracy() * 100.0) + "%");
                            other_score.setText("积分:" + pkResult.getData().getFromScore());
                            // A tie counts as a win, so the win image appears and the share button
                            // stays visible. The opponent's score is red on a tie and blue on a
                            // strict win.
                            if (pkResult.getData().getToScore() >= pkResult.getData().getFromScore()) {
                                other_pk_result.setVisibility(View.VISIBLE);
                                imageResult.setImageResource(R.mipmap.pk_img_win);
                                pkExchange.setVisibility(View.GONE);
                                mySore.setTextColor(getResources().getColor(R.color.color_red));
                                if (pkResult.getData().getToScore() == pkResult.getData().getFromScore()) {
                                    other_score.setTextColor(getResources().getColor(R.color.color_red));
                                } else {
                                    other_score.setTextColor(getResources().getColor(R.color.blue));
                                }
                            } else {
                                // On a loss the share button is hidden and the colours flip: the
                                // user's score is blue and the opponent's is red. The exchange
                                // button is left visible.
                                imageResult.setImageResource(R.mipmap.bg_img_lose);
                                pkShare.setVisibility(View.GONE);
                                mySore.setTextColor(getResources().getColor(R.color.blue));
                                other_score.setTextColor(getResources().getColor(R.color.color_red));
                            }
                        } else {
                            // Mirror of the branch above for a user on the "from" side, with the
                            // same tie and colour rules.
                            myTime.setText("用时:" + TimeUtils.ms2str(pkResult.getData().getFromCostTime() * 1000));
                            myArrcular.setText("正确率:" + (int) Math.round(pkResult.getData().getFromAccuracy() * 100.0) + "%");
                            mySore.setText("积分:" + pkResult.getData().getFromScore());

                            other_Time.setText("用时:" + TimeUtils.ms2str(pkResult.getData().getToCostTime() * 1000));
                            other_arrcular.setText("正确率:" + (int) Math.round(pkResult.getData().getToAccuracy() * 100.0) + "%");
                            other_score.setText("积分:" + pkResult.getData().getToScore());
                            if (pkResult.getData().getFromScore() >= pkResult.getData().getToScore()) {
                                other_pk_result.setVisibility(View.VISIBLE);
                                imageResult.setImageResource(R.mipmap.pk_img_win);
                                pkExchange.setVisibility(View.GONE);
                                mySore.setTextColor(getResources().getColor(R.color.color_red));
                                if (pkResult.getData().getFromScore() == pkResult.getData().getToScore()) {
                                    other_score.setTextColor(getResources().getColor(R.color.color_red));
                                } else {
                                    other_score.setTextColor(getResources().getColor(R.color.blue));
                                }
                            } else {
                                imageResult.setImageResource(R.mipmap.bg_img_lose);
                                pkShare.setVisibility(View.GONE);
                                mySore.setTextColor(getResources().getColor(R.color.blue));
                                other_score.setTextColor(getResources().getColor(R.color.color_red));
                            }
                        }
                    } else {
                        // poll the other side's result up to 180 times
                        if (count < 180) {
                            count++;
                            handler.postDelayed(gotoVisit, 2000);
                        } else {
                            // Reached once count hits 180; this only drops a pending post, and
                            // re-posts from getWait's status 1 and 2 cases are not counted here.
                            handler.removeCallbacks(gotoVisit);
                        }
                        bootom.setVisibility(View.GONE);
                        other_pk_result.setVisibility(View.GONE);
                        relative1.setVisibility(View.VISIBLE);
                        relative2.setVisibility(View.VISIBLE);
                        imageResult.setImageResource(R.mipmap.pk_img_wc);
                        // The same side-matching as in the full view, but only the user's row is
                        // filled.
                        if (pkResult.getData().getToUserUuid().equals(uuid)) {
                            myTime.setText("用时:" + TimeUtils.ms2str(pkResult.getData().getToCostTime() * 1000));
                            myArrcular.setText("正确率:" + (int) Math.round(pkResult.getData().getToAccuracy() * 100.0) + "%");
                            mySore.setText("积分:" + pkResult.getData().getToScore());
                        } else {
                            myTime.setText("用时:" + TimeUtils.ms2str(pkResult.getData().getFromCostTime() * 1000));
                            myArrcular.setText("正确率:" + (int) Math.round(pkResult.getData().getFromAccuracy() * 100.0) + "%");
                            mySore.setText("积分:" + pkResult.getData().getFromScore());
                        }

                    }

                } else {
                    AndroidUtils.Toast(PkResultActivity.this, JsonUtils.getMsg(response));
                }

            }
        });
    }

    /**
     * Binds every view used by the two callbacks; onCreate calls it before getPkResult, so the
     * fields are set before any response arrives.
     */
    private void initView() {
        imageResult = (ImageView) findViewById(R.id.pk_result_image_id);
        other_pk_result = (LinearLayout) findViewById(R.id.other_result_id);
        wait_result_id = (LinearLayout) findViewById(R.id.wait_result_id);
        again_pk = (RelativeLayout) findViewById(R.id.wait_again_id);
        bootom = (LinearLayout) findViewById(R.id.result_id);
        myTime = (TextView) findViewById(R.id.my_time_id);
        myArrcular = (TextView) findViewById(R.id.my_arrcular_id);
        mySore = (TextView) findViewById(R.id.my_score_id);
        other_Time = (TextView) findViewById(R.id.other_Time_id);
        other_arrcular = (TextView) findViewById(R.id.other_Arrcular_id);
        other_score = (TextView) findViewById(R.id.other_score_id);
        wait_friend_result = (TextView) findViewById(R.id.wait_friend_result_id);
        relative1 = (RelativeLayout) findViewById(R.id.relative1);
        relative2 = (RelativeLayout) findViewById(R.id.relative2);
        loading = (TextView) findViewById(R.id.load_id);
        pkShare = (ImageView) findViewById(R.id.pk_friend_id);
        pkExchange= (ImageView) findViewById(R.id.pk_exchange_id);
        ImageView img_left = (ImageView) findViewById(R.id.img_left);
        img_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing the callback first keeps a queued status poll from firing after the
                // activity has finished.
                handler.removeCallbacks(gotoVisit);
                finish();
            }
        });


    }


    /**
     * 再来一局
     *
     * @param view
     */
    public void onAgain(View view) {
        // Only intent type 1 opens a new system match with type 1; any other type simply closes
        // this screen.
        handler.removeCallbacks(gotoVisit);
        switch (getIntent().getIntExtra("type", 0)) {
            case 1:
                Intent intent = new Intent(this, PkSystemActivity.class);
                intent.putExtra("type", 1);
                AndroidUtils.gotoActivity(this, false, intent);
                break;
        }
        finish();
    }
    //分享回调
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                Toast.makeText(PkResultActivity.this, platform + " 收藏成功啦", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(PkResultActivity.this, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(PkResultActivity.this, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(PkResultActivity.this, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * For intent type 1 this opens FriendPkActivity rather than a share dialog; every type then
     * stops polling and closes the screen.
     */
    public void onShare(View view) {

        switch (getIntent().getIntExtra("type", 0)){
            case 1:
                AndroidUtils.gotoActivity(this,FriendPkActivity.class,false);
                break;
        }
        handler.removeCallbacks(gotoVisit);
        finish();

    }

    /**
     * 查看PK详情
     *
     * @param view
     */
    public void onSearchResult(View view) {
        // The match id comes from the parsed response rather than the intent, so this needs a
        // prior successful result. Type 1 or 2 is forwarded as received; any other type is not
        // sent.
        Intent intent = new Intent(this, PkParticularsActivity.class);
        intent.putExtra("pkUuid", pkResult.getData().getPkUuid());
        switch (getIntent().getIntExtra("type", 0)) {
            case 1:
                intent.putExtra("type", 1);
                break;
            case 2:
                intent.putExtra("type", 2);
                break;
        }
        AndroidUtils.gotoActivity(this, false, intent);
        handler.removeCallbacks(gotoVisit);
        finish();
    }

    /**
     * 再来一局（系统PK配置）
     *
     * @param view
     */
    public void onAgainSystem(View view) {
        handler.removeCallbacks(gotoVisit);
        switch (getIntent().getIntExtra("type", 0)) {
            case 1:
                Intent intent = new Intent(this, PkSystemActivity.class);
                intent.putExtra("type", 1);
                AndroidUtils.gotoActivity(this, false, intent);
                break;
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes with a custom exit animation and then still passes the event to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handler.removeCallbacks(gotoVisit);
            finish();
            overridePendingTransition(R.anim.zero, R.anim.out);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * For type 1 this opens FriendPkActivity; every type then stops polling and finishes.
     */
    public void pkExchange(View view) {
        switch (getIntent().getIntExtra("type", 0)) {
            case 1:
                AndroidUtils.gotoActivity(PkResultActivity.this,FriendPkActivity.class,false);
                break;
        }
        handler.removeCallbacks(gotoVisit);
        finish();
    }
}
