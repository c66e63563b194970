/*
 * Shows the PK arena hub, which plays arena music, hosts a shared web view that runs an arena
 * action, and sends taps to the match, friend PK, finished PK and invite screens. onCreate injects
 * the views, builds the presenter in initView and wires the toolbar menu in initListening. Each
 * onResume asks the presenter for fresh PK info, and the PkArenaView callbacks below fill the
 * finished count, the invite list and the message dot. The static WebViewUtils.webView is moved
 * into this screen on resume and detached on destroy.
 */
package com.ralridor.susuan.student.pk.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.base.BasicActivity;
import com.ralridor.susuan.student.pk.model.bean.FriendsPkInvite;
import com.ralridor.susuan.student.pk.presenter.PkArenaPresenter;
import com.ralridor.susuan.student.pk.presenter.impl.PkArenaPresenterImpl;
import com.ralridor.susuan.student.pk.view.PkArenaView;
import com.ralridor.susuan.student.service.WebViewUtils;
import com.ralridor.susuan.student.utils.AndroidUtils;
import com.ralridor.susuan.student.utils.DialogUtil;
import com.ralridor.susuan.student.utils.MediaPlayerUtils;
import com.ralridor.susuan.student.utils.OwinResposeListening;

import java.util.List;

/**
 * PK竞技场的Activity
 */

public class PkArenaActivity extends BasicActivity implements PkArenaView, View.OnClickListener {
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.title)
    TextView title;
    @InjectView(R.id.systemPk)
    ImageView systemPk;
    /**
     * This container is looked up with findViewById in initView rather than injected, and it
     * receives the shared web view.
     */
    private LinearLayout viewWebView;
    @InjectView(R.id.friendsPk)
    ImageView friendsPk;

    @InjectView(R.id.pkFinishNum)
    TextView pkFinishNum;
    @InjectView(R.id.friend_pk_message)
    TextView friendPkMessage;
    @InjectView(R.id.pkInviteRecord)
    RelativeLayout pkInviteRecord;
    @InjectView(R.id.background)
    LinearLayout background;
    private PkArenaPresenter pkArenaPresenter;
    /**
     * Holds the latest invite list from setFriendsPkInvite and stays null until that callback
     * first runs. The invite tap checks it before opening the record screen.
     */
    private List<FriendsPkInvite.PkItemsBean> pkItemsBeanList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rush_layout);
        // Injection must follow setContentView and come before initView, because initView uses the
        // injected fields at once.
        ButterKnife.inject(this);
        MediaPlayerUtils.pkMusic(this);
        // initView creates pkArenaPresenter, and onResume calls it straight after onCreate, so
        // this call has to stay here.
        initView();
        initListening();
    }

    public static void startActivity(Context context) {
        // Only authorised users reach the arena. Other users get the auth dialog and no activity
        // is started.
        if (AndroidUtils.getInfo().isAuthUser()) {
            Intent i = new Intent(context, PkArenaActivity.class);
            context.startActivity(i);
        }else{
            AndroidUtils.userAuthDialog(context);
        }
    }

    private void initListening() {
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // The ranking screen opens inside the pointMusic callback, not straight away. The
                // argument 1 is passed to RankActivity as it stands.
                MediaPlayerUtils.pointMusic(toolbar, PkArenaActivity.this, new OwinResposeListening() {
                    @Override
                    public void onResponse(Object response) {
                        RankActivity.startActivity(PkArenaActivity.this,1);
                    }
                });
                // Returning false reports the menu click as not consumed.
                return false;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so counts and invites changed in the child screens
        // are shown again.
        pkArenaPresenter.getUserPKBasicInfo();
        // A view may have only one parent, so the shared web view must be detached before addView
        // or addView throws. removeAllViews empties that whole former parent, not only the web
        // view.
        ViewGroup vg = (ViewGroup) WebViewUtils.webView.getParent();
        if (vg != null) {
            vg.removeAllViews();
        }
        viewWebView.addView(WebViewUtils.webView);
        // onResume already runs on the UI thread, so runOnUiThread runs this block at once.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Closes the progress dialog that initView opened.
                DialogUtil.cancelProgressDialog();
                WebViewUtils.webView.loadUrl("javascript:showAction('5')");
                background.setVisibility(View.VISIBLE);
            }
        });
    }

    private void initView() {
        // The dialog stays up until onResume cancels it.
        DialogUtil.showProgressDialog(this);
        viewWebView = (LinearLayout) findViewById(R.id.view_webview);
        toolbar.setNavigationIcon(R.mipmap.back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PkArenaActivity.this.finish();
            }
        });
        title.setText("PK竞技场");
        toolbar.inflateMenu(R.menu.rank_menu);

        // The presenter gets this activity as its PkArenaView, which is how the callbacks below
        // are reached.
        pkArenaPresenter = new PkArenaPresenterImpl(this);
        systemPk.setOnClickListener(this);
        friendsPk.setOnClickListener(this);
        pkFinishNum.setOnClickListener(this);
        pkInviteRecord.setOnClickListener(this);
    }

    @Override
    public void onClick(final View v) {
        MediaPlayerUtils.pointMusic(v, this, new OwinResposeListening() {
            @Override
            public void onResponse(Object response) {
                // v is final so that the callback, which runs after pointMusic, still knows which
                // view was tapped.
                switch (v.getId()) {
                    case R.id.systemPk://系统匹配
                        PkMatchActivity.startActivity(PkArenaActivity.this, 1);
                        break;
                    case R.id.friendsPk://好友PK
                        FriendPkActivity.startActivity(PkArenaActivity.this);
                        break;
                    case R.id.pkFinishNum://已完成的PK
                        PkFinishActivity.startActivity(PkArenaActivity.this);
                        break;
                    case R.id.pkInviteRecord://PK邀请
                        // The record screen opens only when at least one invite is loaded. A null
                        // list (no callback yet) or an empty list shows a toast instead.
                        if (pkItemsBeanList != null && pkItemsBeanList.size() > 0) {
                            PkInviteRecordActivity.startActivity(PkArenaActivity.this, pkItemsBeanList);
                        } else {
                            AndroidUtils.Toast("暂时没有PK邀请呢！");
                        }
                        break;
                }
            }
        });


    }

    @Override
    public void setFriendsPkInvite(List<FriendsPkInvite.PkItemsBean> pkItemsBeanList) {
        this.pkItemsBeanList = pkItemsBeanList;
    }


    /**
     * String.valueOf is needed because setText(int) would take the count as a resource id.
     */
    @Override
    public void setPkFinishCount(int count) {
        pkFinishNum.setText(String.valueOf(count));
    }

    @Override
    public void hideMessageDot() {
        friendPkMessage.setVisibility(View.GONE);
    }

    @Override
    public void showMessageDot(int count) {
        friendPkMessage.setVisibility(View.VISIBLE);
        // The count is converted to text for the same reason as in setPkFinishCount.
        friendPkMessage.setText(String.valueOf(count));
    }

    @Override
    protected void onDestroy() {
        // The shared web view is removed only if it still sits in this container. If another
        // screen has taken it already, it is left alone.
        if (WebViewUtils.webView != null && WebViewUtils.webView.getParent() == viewWebView) {
            viewWebView.removeView(WebViewUtils.webView);
        }
        super.onDestroy();
    }


}
