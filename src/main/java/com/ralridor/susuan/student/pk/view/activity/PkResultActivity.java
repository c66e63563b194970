/*
 * Shows the outcome of a PK match: the user's accuracy, time and points beside the rival's, plus
 * an animation in a shared WebView and result music. onCreate binds views, shows a progress
 * dialog, moves the shared WebView into this layout, starts a countdown and asks a presenter to
 * load the result. The presenter reports back through the PkResultView methods setFirstResult and
 * setNotFirstResult. Both decide which side of PkResult is the user by comparing the stored user
 * id with getFromUserUuid. setNotFirstResult fills myPkResult, myscore and isSuccess, which
 * js_getMachineCode and the detail button read later, and onDestroy stops the presenter and timer
 * and detaches the WebView.
 */
package com.ralridor.susuan.student.pk.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.util.Util;
import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.base.BasicActivity;
import com.ralridor.susuan.student.commom.MySpKey;
import com.ralridor.susuan.student.pk.model.bean.PkResult;
import com.ralridor.susuan.student.pk.presenter.PkResultPresenter;
import com.ralridor.susuan.student.pk.presenter.impl.PkResultPresenterImpl;
import com.ralridor.susuan.student.pk.view.PkResultView;
import com.ralridor.susuan.student.service.WebViewUtils;
import com.ralridor.susuan.student.utils.DialogUtil;
import com.ralridor.susuan.student.utils.GlideCircleTransform;
import com.ralridor.susuan.student.utils.MathUtils;
import com.ralridor.susuan.student.utils.MediaPlayerUtils;
import com.ralridor.susuan.student.utils.SpUtils;

import java.util.Timer;
import java.util.TimerTask;

public class PkResultActivity extends BasicActivity implements PkResultView {

    @InjectView(R.id.userHead)
    ImageView userHead;
    @InjectView(R.id.userName)
    TextView userName;
    @InjectView(R.id.userAccuracy)
    TextView userAccuracy;
    @InjectView(R.id.userTime)
    TextView userTime;
    @InjectView(R.id.userScore)
    TextView userScore;
    @InjectView(R.id.rivalHead)
    ImageView rivalHead;
    @InjectView(R.id.rivalName)
    TextView rivalName;
    @InjectView(R.id.rivalAccuracy)
    TextView rivalAccuracy;
    @InjectView(R.id.rivalTime)
    TextView rivalTime;
    @InjectView(R.id.rivalScore)
    TextView rivalScore;
    @InjectView(R.id.rivalResult)
    LinearLayout rivalResult;
    @InjectView(R.id.resultMark)
    TextView resultMark;
    @InjectView(R.id.share)
    ImageView share;
    @InjectView(R.id.checkDetail)
    ImageView checkDetail;

    @InjectView(R.id.view_main)
    LinearLayout mainView;
    private PkResultPresenter pkResultPresenter;
    private String uUid;
    /**
     * One Timer per activity; its background thread runs task every second until onDestroy cancels
     * it.
     */
    private Timer timer = new Timer();
    /**
     * Seconds left before the screen closes itself: with a 1000 ms delay and period, the 180th
     * tick at about 180 s brings this to 0 and calls finish.
     */
    private int time = 180;
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            time--;
            if (time == 0) {
                PkResultActivity.this.finish();
            }
        }
    };
    /**
     * Stays false until setNotFirstResult finds the user's score not below the rival's, so a tie
     * such as 50 against 50 also sets it true.
     */
    private boolean isSuccess;
    /**
     * Null until setNotFirstResult runs; js_getMachineCode chooses its animation by whether this
     * is still null.
     */
    private PkResult myPkResult;
    /**
     * The user's points as text, passed on to PkParticularsActivity; null until setNotFirstResult
     * sets it.
     */
    private String myscore;
    private LinearLayout viewWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pk_result);
        ButterKnife.inject(this);
        // The dialog is dismissed in js_getMachineCode, so it stays up until setFirstResult
        // reaches that call.
        DialogUtil.showProgressDialog(this);

        viewWebView = (LinearLayout) findViewById(R.id.view_webview);
        // The WebView is one static instance shared across screens, and Android lets a view have
        // only one parent, so it is taken out of any previous container before addView;
        // removeAllViews empties that whole container, not only the WebView.
        ViewGroup vg = (ViewGroup) WebViewUtils.webView.getParent();
        if (vg != null) {
            vg.removeAllViews();
        }
        viewWebView.addView(WebViewUtils.webView);
        timer.schedule(task, 1000, 1000);
        // Defaults to an empty string when no user id is stored; the result methods compare this
        // with the from-side uuid to tell which half of PkResult belongs to the user.
        uUid = SpUtils.getAppPreferences().getString(MySpKey.SP_USER_ID_KEY, "");
        pkResultPresenter = new PkResultPresenterImpl(this);
        // Comes last so the views, uUid and viewWebView used by the presenter's callbacks are all
        // ready first.
        pkResultPresenter.initResult();
    }

    /**
     * The pkUuid extra put here is what getPkUuid and the detail button read back.
     */
    public static void startActivity(Context context, String pkUuid) {
        Intent intent = new Intent(context, PkResultActivity.class);
        intent.putExtra("pkUuid", pkUuid);
        context.startActivity(intent);
    }

    @Override
    public String getPkUuid() {
        return getIntent().getStringExtra("pkUuid");
    }


    @Override
    public void setFirstResult(final PkResult pkResult) {
        // Head image and texts are set only on the main thread, where Glide.with and view updates
        // must run; off it, only the score placeholder and js_getMachineCode below run.
        if (Util.isOnMainThread()) {

            if (uUid.equals(pkResult.getFromUserUuid())) {
                Glide.with(PkResultActivity.this).load(pkResult.getFAHeaderUrl())
                        .error(R.mipmap.pk_img_user)
                        .transform(new GlideCircleTransform(PkResultActivity.this))
                        .into(userHead);
                userName.setText(pkResult.getFName());
                // Accuracy is scaled to a percentage before formatting, e.g. 0.856 becomes 85.6
                // for getPoint1.
                userAccuracy.setText("正确率：" + MathUtils.getPoint1(pkResult.getFromAccuracy() * 100) + "%");
                userTime.setText("用时：" + pkResult.getFromCostTime());
            } else {
                Glide.with(PkResultActivity.this).load(pkResult.getTAHeaderUrl())
                        .error(R.mipmap.pk_img_user)
                        .transform(new GlideCircleTransform(PkResultActivity.this))
                        .into(userHead);
                userName.setText(pkResult.getTName());
                userAccuracy.setText("正确率：" + MathUtils.getPoint1(pkResult.getToAccuracy() * 100) + "%");
                userTime.setText("用时：" + pkResult.getToCostTime());
            }

        }

        // Points are not known yet, so a placeholder is shown until setNotFirstResult writes the
        // real value.
        userScore.setText("积分：?");
        js_getMachineCode();
    }

    @Override
    public void setNotFirstResult(final PkResult pkResult) {
        myPkResult = pkResult;
        // Reveals the rival column and the share and detail buttons, and hides resultMark.
        rivalResult.setVisibility(View.VISIBLE);
        resultMark.setVisibility(View.GONE);
        share.setVisibility(View.VISIBLE);
        checkDetail.setVisibility(View.VISIBLE);
        if (Util.isOnMainThread()) {

            // Here the user is the from side and the rival the to side; the else branch mirrors
            // this with the sides swapped.
            if (uUid.equals(pkResult.getFromUserUuid())) {
                myscore = pkResult.getFromScore() + "";
                userScore.setText("积分：" + pkResult.getFromScore());
                Glide.with(PkResultActivity.this).load(pkResult.getTAHeaderUrl())
                        .error(R.mipmap.pk_img_user)
                        .transform(new GlideCircleTransform(PkResultActivity.this))
                        .into(rivalHead);
                rivalName.setText(pkResult.getTName());
                rivalAccuracy.setText("正确率：" + MathUtils.getPoint1(pkResult.getToAccuracy() * 100) + "%");
                rivalTime.setText("用时：" + pkResult.getToCostTime());
                rivalScore.setText("积分：" + pkResult.getToScore());
                // Only a strictly lower score counts as a loss: 40 against 60 plays '4', while 60
                // against 60 sets isSuccess and plays '0'.
                if (pkResult.getFromScore() < pkResult.getToScore()) {
                    WebViewUtils.webView.loadUrl("javascript:showAction('4')");
                    MediaPlayerUtils.advanceResultMusic(PkResultActivity.this, isSuccess);
                } else {
                    isSuccess = true;
                    WebViewUtils.webView.loadUrl("javascript:showAction('0')");
                    MediaPlayerUtils.advanceResultMusic(PkResultActivity.this, isSuccess);
                }
            } else {
                myscore = pkResult.getToScore() + "";
                userScore.setText("积分：" + pkResult.getToScore());
                Glide.with(PkResultActivity.this).load(pkResult.getFAHeaderUrl())
                        .error(R.mipmap.pk_img_user)
                        .transform(new GlideCircleTransform(PkResultActivity.this))
                        .into(rivalHead);
                rivalName.setText(pkResult.getFName());
                rivalAccuracy.setText("正确率：" + MathUtils.getPoint1(pkResult.getFromAccuracy() * 100) + "%");
                rivalTime.setText("用时：" + pkResult.getFromCostTime());
                rivalScore.setText("积分：" + pkResult.getFromScore());
                if (pkResult.getToScore() < pkResult.getFromScore()) {
                    WebViewUtils.webView.loadUrl("javascript:showAction('4')");
                    MediaPlayerUtils.advanceResultMusic(PkResultActivity.this, isSuccess);
                } else {
                    isSuccess = true;
                    WebViewUtils.webView.loadUrl("javascript:showAction('0')");
                    MediaPlayerUtils.advanceResultMusic(PkResultActivity.this, isSuccess);
                }
            }
        }

    }

    @OnClick({R.id.again, R.id.share, R.id.checkDetail})
    public void onViewClicked(View view) {
        // again and share both close the screen; checkDetail opens the detail screen with the same
        // pkUuid extra plus myscore and isSuccess as they stand at click time.
        switch (view.getId()) {
            case R.id.again:
                finish();
                break;
            case R.id.share:
                finish();
                break;
            case R.id.checkDetail:
                PkParticularsActivity.startActivity(this, getIntent().getStringExtra("pkUuid"), myscore, isSuccess);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops the countdown from calling finish later, and removing the
        // WebView frees it for the next screen that adds it.
        pkResultPresenter.cancle();
        timer.cancel();
        viewWebView.removeView(WebViewUtils.webView);
        Glide.clear(rivalHead);
        Glide.clear(userHead);
    }

    /**
     * 关闭进度框，按结果播放动画并显示主界面
     */
    private void js_getMachineCode() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogUtil.cancelProgressDialog();
                // Picks the animation from state set by setNotFirstResult: no result yet gives
                // '1', otherwise '0' or '4' by isSuccess.
                if (myPkResult == null) {
                    WebViewUtils.webView.loadUrl("javascript:showAction('1')");
                } else if (isSuccess) {
                    WebViewUtils.webView.loadUrl("javascript:showAction('0')");
                    MediaPlayerUtils.advanceResultMusic(PkResultActivity.this, isSuccess);
                } else {
                    WebViewUtils.webView.loadUrl("javascript:showAction('4')");
                    MediaPlayerUtils.advanceResultMusic(PkResultActivity.this, isSuccess);
                }
                // The main layout becomes visible only here, after the progress dialog is
                // dismissed.
                mainView.setVisibility(View.VISIBLE);
            }
        });
    }
}
