/*
 * Runs the waiting screen of a PK match, either a system match or a friend invitation, and moves
 * on to PkQuestionActivityNew once an opponent is known. onCreate inflates the layout, binds the
 * views, and then initView starts the wait clock, loads the two backgrounds, fills in the player's
 * own profile and creates the presenter, which gets this activity and is asked for initData. The
 * PkMatchView methods expose the intent extras and redraw the rival side, and the friend and
 * matched cases leave for the question screen, some after a two-second pause. Every way out of the
 * screen, whether by toolbar, back key or a cancel button, calls getCancelPk before finish.
 */
package com.ralridor.susuan.student.pk.view.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.base.BasicActivity;
import com.ralridor.susuan.student.main.model.bean.UserInfo;
import com.ralridor.susuan.student.pk.model.bean.MatchPkDetail;
import com.ralridor.susuan.student.pk.presenter.PkMatchPresenter;
import com.ralridor.susuan.student.pk.presenter.impl.PkMatchPresenterImpl;
import com.ralridor.susuan.student.pk.view.PkMatchView;
import com.ralridor.susuan.student.utils.AndroidUtils;
import com.ralridor.susuan.student.utils.MediaPlayerUtils;
import com.ralridor.susuan.student.utils.OwinResposeListening;
import com.ralridor.susuan.student.view.ImageBorder;

public class PkMatchActivity extends BasicActivity implements PkMatchView, View.OnClickListener {

    @InjectView(R.id.match_time_id)
    Chronometer matchTimeId;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.title)
    TextView title;
    @InjectView(R.id.cancleSystemPk)
    ImageView cancleSystemPk;
    @InjectView(R.id.cancelFriendPk)
    ImageView cancelFriendPk;
    @InjectView(R.id.wxksPk)
    ImageView wxksPk;
    @InjectView(R.id.myHeader)
    ImageBorder myHeader;
    @InjectView(R.id.myName)
    TextView myName;
    @InjectView(R.id.rivalHead)
    ImageBorder rivalHead;
    @InjectView(R.id.rivalName)
    TextView rivalName;
    @InjectView(R.id.matchStatus)
    ImageView matchStatus;
    @InjectView(R.id.matchImage)
    ImageView matchImage;
    @InjectView(R.id.background)
    RelativeLayout background;
    @InjectView(R.id.pkBackground)
    LinearLayout pkBackground;

    /**
     * Set only in initView, so the toolbar listener, the click handler and onKeyDown rely on
     * onCreate having run first.
     */
    private PkMatchPresenter pkMatchPresenter;

    /**
     * Puts only the "type" extra, so getPkUuId and the rival extras read null on a screen opened
     * this way.
     */
    public static void startActivity(Context context, int type) {
        Intent intent = new Intent(context, PkMatchActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }
    /**
     * Carries the friend match id and rival profile but no "type", so getType returns 0 here.
     * These keys must match the ones read back in showFriendPk, onClick and myFirstStart.
     */
    public static void startActivity(Context context,String pkUuid,String rivalHeadUrl,String rivalName,String LevelPHeaderAPath) {
        Intent intent = new Intent(context, PkMatchActivity.class);
        intent.putExtra("pkUuid",pkUuid);
        intent.putExtra("rivalHeadUrl",rivalHeadUrl);
        intent.putExtra("rivalName",rivalName);
        intent.putExtra("LevelPHeaderAPath",LevelPHeaderAPath);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pk_system);
        // Must follow setContentView, since injection looks the ids up in the layout just
        // inflated, and initView then uses the bound fields.
        ButterKnife.inject(this);

        initView();

        initListening();
    }

    private void initListening() {

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancels the pending match before closing, so leaving by the toolbar behaves like
                // the back key.
                pkMatchPresenter.getCancelPk();
                finish();
            }
        });
    }

    private void initView() {
        setToolBar(toolbar);
        // Glide decodes the image off the main thread; each SimpleTarget applies its drawable as a
        // background only when loading finishes, so the backgrounds appear after the screen.
        Glide.with(this).load(R.mipmap.pkarena_bg).into(new SimpleTarget<GlideDrawable>() {

            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                background.setBackground(resource);
            }
        });
        Glide.with(this).load(R.mipmap.b_pipeibeijing1).into(new SimpleTarget<GlideDrawable>() {

            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                pkBackground.setBackground(resource);
            }

        });
        // Setting the base to the current elapsed time makes the chronometer count the waiting
        // time up from 00:00.
        matchTimeId.setBase(SystemClock.elapsedRealtime());
        matchTimeId.start();

        UserInfo dataBean = AndroidUtils.getInfo();
        // With no stored user info, the player's own header and name keep the layout's defaults.
        if(dataBean != null) {
            myHeader.setInSide(dataBean.getUserHeaderAUrl());
            myHeader.setOutSide(dataBean.getLevelPHeaderAPath());
            myName.setText(dataBean.getName());
        }

        // initData runs only after every view is bound and the clock is running, so display
        // callbacks made during it find the views ready.
        pkMatchPresenter=new PkMatchPresenterImpl(this);
        pkMatchPresenter.initData();

        // 设置监听
        cancleSystemPk.setOnClickListener(this);
        cancelFriendPk.setOnClickListener(this);
        wxksPk.setOnClickListener(this);
    }

    @Override
    public void onClick(final View view) {
        // The switch runs inside the sound helper's response callback, so the action follows
        // pointMusic's reply; every branch, unknown ids included, ends in finish.
        MediaPlayerUtils.pointMusic(view, this, new OwinResposeListening() {
            @Override
            public void onResponse(Object response) {
                switch (view.getId()) {
                    case R.id.cancleSystemPk:
                        pkMatchPresenter.getCancelPk();
                        break;
                    case R.id.cancelFriendPk:
                        pkMatchPresenter.getCancelPk();
                        break;
                    case R.id.wxksPk:
                        // Stops polling for the friend's answer before leaving, then opens the
                        // questions with the pkUuid and rival details from this activity's intent.
                        pkMatchPresenter.cancleFriendPoll();
                        PkQuestionActivityNew.startActivity(PkMatchActivity.this, getIntent().getStringExtra("pkUuid"), getIntent().getStringExtra("rivalName"), getIntent().getStringExtra("rivalHeadUrl"), getIntent().getStringExtra("LevelPHeaderAPath"));
                        break;
                    default:
                        break;
                }
                finish();
            }
        });
    }

    @Override
    public void setPkUserAData(final String pkUuid, final MatchPkDetail.PkUserADataBean pkUserAData) {

        // Shows the matched state and the rival's frame, avatar and name before the pause below.
        matchImage.setImageResource(R.mipmap.dao);
        matchStatus.setImageResource(R.mipmap.ppcg);
        rivalHead.setOutSide(pkUserAData.getLevelPHeaderAPath());
        rivalHead.setInSide(pkUserAData.getUserHeaderAUrl());
        rivalName.setText(pkUserAData.getName());
        // The Handler posts to the main looper it is created on; after 2000 ms the question screen
        // opens, unless the activity is already finishing, for example after the user cancelled
        // during the pause.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                PkQuestionActivityNew.startActivity(PkMatchActivity.this,pkUuid,pkUserAData.getName(),pkUserAData.getUserHeaderAUrl(),pkUserAData.getLevelPHeaderAPath());
                finish();
            }
        }, 2000);

    }

    @Override
    public void setPkUserBData(final String pkUuid, final MatchPkDetail.PkUserBDataBean pkUserBData) {

        // Does the same as setPkUserAData, taking the rival from the PkUserBDataBean instead.
        matchImage.setImageResource(R.mipmap.dao);
        matchStatus.setImageResource(R.mipmap.ppcg);
        rivalHead.setOutSide(pkUserBData.getLevelPHeaderAPath());
        rivalHead.setInSide(pkUserBData.getUserHeaderAUrl());
        rivalName.setText(pkUserBData.getName());
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                PkQuestionActivityNew.startActivity(PkMatchActivity.this,pkUuid,pkUserBData.getName(),pkUserBData.getUserHeaderAUrl(),pkUserBData.getLevelPHeaderAPath());
                finish();
            }
        }, 2000);

    }

    @Override
    public void showSystemPk() {
        // Only the system cancel button is made visible; the friend controls keep their layout
        // visibility.
        title.setText("系统匹配");
        matchStatus.setImageResource(R.mipmap.text_pipeiduishouzhong1);
        cancleSystemPk.setVisibility(View.VISIBLE);
    }

    @Override
    public void showFriendPk() {
        // Unlike the system case, the rival is known from the start, so its frame, avatar and name
        // come straight from the intent extras.
        title.setText("好友PK邀请");
        matchImage.setImageResource(R.mipmap.dao);
        matchStatus.setImageResource(R.mipmap.ddhyxy);
        cancelFriendPk.setVisibility(View.VISIBLE);
        wxksPk.setVisibility(View.VISIBLE);
        rivalHead.setOutSide(getIntent().getStringExtra("LevelPHeaderAPath"));
        rivalHead.setInSide(getIntent().getStringExtra("rivalHeadUrl"));
        rivalName.setText(getIntent().getStringExtra("rivalName"));
    }

    @Override
    public int getType() {
        // Falls back to 0 when "type" is missing, as with the friend overload of startActivity.
        return getIntent().getIntExtra("type", 0);
    }

    @Override
    public String getPkUuId() {
        return getIntent().getStringExtra("pkUuid");
    }

    /**
     * Opens the question screen at once with the intent's match data, without the two-second pause
     * of the matched callbacks.
     */
    @Override
    public void myFirstStart() {
        PkQuestionActivityNew.startActivity(this,getIntent().getStringExtra("pkUuid"),getIntent().getStringExtra("rivalName"),getIntent().getStringExtra("rivalHeadUrl"),getIntent().getStringExtra("LevelPHeaderAPath"));
        finish();
    }

    @Override
    public void refusePk() {
        // The guard avoids showing a dialog on an activity that is closing; the dialog cannot be
        // cancelled, so only its button dismisses it and ends the screen.
        if(!isFinishing()) {
            new AlertDialog.Builder(this).setTitle("提示")
                    .setMessage("你的好友已拒绝了你的这次PK请求")
                    .setCancelable(false)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            finish();
                        }
                    }).show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back cancels the match and finishes, yet the key event is still handed to the superclass
        // afterwards.
        if (keyCode==KeyEvent.KEYCODE_BACK) {
            pkMatchPresenter.getCancelPk();
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
