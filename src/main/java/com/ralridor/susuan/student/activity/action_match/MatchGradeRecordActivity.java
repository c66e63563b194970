/*
 * Lists one user's contest records for one round in a RecyclerView, with an optional header for
 * the viewer's own result. startActivity packs the round, user uuid, mode and display name into
 * the intent. onCreate binds the views and then starts the record request, whose success response
 * refills the list the adapter already holds. In mode 1 the ViewStub becomes a personal score
 * header, a hint menu is added whose item shows a popup with the round's description, and
 * initMyInfo fills the header from a second request. In other modes the title names the given
 * user, and no header or menu is added.
 */
package com.ralridor.susuan.student.activity.action_match;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.util.Util;
import com.google.gson.Gson;
import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.adapter.MathGradeRecordAdapter;
import com.ralridor.susuan.student.base.BasicActivity;
import com.ralridor.susuan.student.bean.GradeRecord;
import com.ralridor.susuan.student.bean.MyRankInfo;
import com.ralridor.susuan.student.utils.AndroidUtils;
import com.ralridor.susuan.student.utils.DensityUtil;
import com.ralridor.susuan.student.utils.GlideCircleTransform;
import com.ralridor.susuan.student.utils.HttpRequest;
import com.ralridor.susuan.student.utils.JsonUtils;
import com.ralridor.susuan.student.utils.MathUtils;
import com.ralridor.susuan.student.utils.OwinResposeListening;
import com.ralridor.susuan.student.utils.TextConfigs;
import com.ralridor.susuan.student.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class MatchGradeRecordActivity extends BasicActivity {

    private RecyclerView recyclerView;
    private Toolbar toolBar;
    private TextView title;
    private TextView rate;
    private LinearLayout chakanView;
    private TextView name;
    private ImageView medal;
    private ImageView head;
    private ImageView icon;
    private TextView rank;
    private TextView scroeMark;

    /**
     * Shared with the adapter by reference. initData therefore edits this same list in place and
     * then notifies the adapter, instead of building a new list.
     */
    private List<GradeRecord.DataBean> dataBeanList = new ArrayList<>();
    private MathGradeRecordAdapter adapter;
    private PopupWindow popupWindow;
    private ViewStub viewStub;
    /**
     * Vertical offset for the popup. It stays 0 until the runnable posted in initView runs after
     * the toolbar is laid out.
     */
    private int height = 0;

    /**
     * 开始
     *
     * @param context   上下文
     * @param matchType 比赛类型
     * @param userUuid  用户uuid
     * @param skipType  跳转类型  1--我的
     */
    public static void startActivity(Context context, int matchType, String userUuid, int skipType, String name) {
        // The name extra may be null; it is read only outside mode 1, to build the title.
        Intent intent = new Intent(context, MatchGradeRecordActivity.class);
        intent.putExtra("matchType", matchType);
        intent.putExtra("userUuid", userUuid);
        intent.putExtra("skipType", skipType);
        intent.putExtra("name",name);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_grade_record);
        initView();
        initData();
    }

    private void initData() {
        /**
         * 请求数据
         */
        HttpRequest.listUserMatchLog(getIntent().getIntExtra("matchType", 0) + "", getIntent().getStringExtra("userUuid"), new OwinResposeListening<String>() {
            @Override
            public void onResponse(String response) {
                // A failed response is ignored and the list keeps its previous rows. On success
                // the list is cleared before adding, so a repeated response does not duplicate
                // rows. The round defaults to 0 when the extra is absent and is sent as text.
                if (JsonUtils.getSuccess(response)) {
                    GradeRecord gradeRecord = new Gson().fromJson(response, GradeRecord.class);
                    dataBeanList.clear();
                    dataBeanList.addAll(gradeRecord.getData());
                    adapter.notifyDataSetChanged();
                }
            }
        });

    }

    private void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.grade_record_id);

        toolBar = (Toolbar) findViewById(R.id.toolbar);
        title = (TextView) findViewById(R.id.title);
        viewStub = (ViewStub) findViewById(R.id.viewStub);
        setToolBar(toolBar);
        // The adapter is created before any data arrives, using the still empty list that initData
        // fills later.
        adapter = new MathGradeRecordAdapter(this, dataBeanList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        String string = "";
        String describe = "";

        // Mode 1 shows the viewer's own records. Only this branch looks up the header views, so
        // initMyInfo, which writes to them, is called only from here.
        if (getIntent().getIntExtra("skipType", 0) == 1) {
            toolBar.inflateMenu(R.menu.hint);
            viewStub.setLayoutResource(R.layout.view_match_mine_score);
            // inflate replaces the stub with the score header layout; after that its views are
            // found through the activity.
            viewStub.inflate();
            head = (ImageView) findViewById(R.id.img_head);
            icon = (ImageView) findViewById(R.id.img_icon);
            name = (TextView) findViewById(R.id.tv_name);
            medal = (ImageView) findViewById(R.id.img_lv);
            rank = (TextView) findViewById(R.id.tv_rank);
            scroeMark = (TextView) findViewById(R.id.tv_score);
            rate = (TextView) findViewById(R.id.tv_rate);
            chakanView = (LinearLayout) findViewById(R.id.view_chakan);
            chakanView.setVisibility(View.GONE);
            // A round other than 1 or 2 leaves the title and popup text empty and the score label
            // unset.
            switch (getIntent().getIntExtra("matchType", 0)) {
                case 1:
                    //初赛
                    string = "我的初赛成绩记录";
                    describe = getString(R.string.match_cs_cjjl);
                    scroeMark.setText("初赛成绩：");
                    break;
                case 2:
                    //决赛
                    string = "我的决赛成绩记录";
                    describe = getString(R.string.match_js_cjjl);
                    scroeMark.setText("决赛成绩：");
                    break;
            }
            initMyInfo();
        } else {
            // Outside mode 1, describe stays empty and no menu is inflated, so the popup built
            // below has no way to be opened.
            String name = getIntent().getStringExtra("name");
            switch (getIntent().getIntExtra("matchType", 0)) {
                case 1:
                    //初赛
                    string = (name + "的初赛十次最好成绩记录");
                    break;
                case 2:
                    //决赛
                    string = (name + "的决赛十次最好成绩记录");
                    break;
            }
        }
        /**
         * 设置标题
         */
        title.setText(string);

        // The popup is built in every mode, with describe as its only content, shown over the
        // popup background image.
        TextView contentView = new TextView(this);
        contentView.setText(describe);
        contentView.setBackgroundResource(R.mipmap.bg_popup);
        contentView.setGravity(Gravity.CENTER_VERTICAL);
        contentView.setPadding(10, 0, 0, 0);

        popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // A fully transparent background drawable gives the popup a background without any visible
        // colour.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));


        // Posted so the height is read after the toolbar has been measured; read directly here it
        // could still be 0. The popup then sits 20dp below the toolbar. For example, if dip2px
        // maps 20dp to 40px, a 112px toolbar gives an offset of 152.
        toolBar.post(new Runnable() {
            @Override
            public void run() {
                height = toolBar.getHeight() + DensityUtil.dip2px(MatchGradeRecordActivity.this, 20);
            }
        });
        initListening();
    }

    private void initListening() {
        toolBar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Any menu item shows the popup at the top of the window, shifted down by height.
                popupWindow.showAtLocation(toolBar, Gravity.TOP, 0, height);

                return false;
            }
        });

        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch outside the popup closes it and is consumed; every other touch is passed
                // on to the popup's normal handling.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popupWindow.dismiss();
            }
        });

    }

    private void initMyInfo() {
        // Fills the mode-1 header from the server's result for this round. The avatar, level icon
        // and medal come from the locally stored user info, not from the response. The avatar
        // falls back to a default image on error, and both the avatar and the level icon are
        // cropped to circles.
        HttpRequest.getMyMatchResult(String.valueOf(getIntent().getIntExtra("matchType", 0)), new OwinResposeListening<String>() {
            @Override
            public void onResponse(String response) {
                if (JsonUtils.getSuccess(response)) {
                    // Glide.with is given the activity only on the main thread, and not once it
                    // is destroyed. Otherwise the header stays unfilled.
                    if (Util.isOnMainThread() && !destroyed) {
                        MyRankInfo myRankInfo = new Gson().fromJson(response, MyRankInfo.class);
                        MyRankInfo.DataBean dataBean = myRankInfo.getData();
                        Glide.with(MatchGradeRecordActivity.this)
                                .load(AndroidUtils.getInfo().getUserHeaderAUrl())
                                .error(R.mipmap.pk_img_user)
                                .transform(new BitmapTransformation[]{new GlideCircleTransform(MatchGradeRecordActivity.this)})
                                .into(head);
                        Glide.with(MatchGradeRecordActivity.this)
                                .load(AndroidUtils.getInfo().getLevelPHeaderAPath())
                                .transform(new BitmapTransformation[]{new GlideCircleTransform(MatchGradeRecordActivity.this)})
                                .into(icon);
                        Glide.with(MatchGradeRecordActivity.this)
                                .load(AndroidUtils.getInfo().getLevelPMedalAPath())
                                .into(medal);


                        // The name and rank come from the response; getRankString turns the
                        // numeric rank into display text.
                        name.setText(dataBean.getUserName());

                        TextConfigs.setTextDrawable(name, true);
                        rank.setText(MathUtils.getRankString(dataBean.getRank()));
                        rate.setText("正确率：" + MathUtils.getPoint1(dataBean.getAvgRate() * 100.00) + "%\n用时：" + TimeUtils.ms2str((int) dataBean.getAvgCostTime()));
                        // The rate line shows this round's own result rate and time when either is
                        // positive, and a no-result message when both are 0. The rate is a
                        // fraction scaled by 100 before getPoint1 formats it, so 0.856 gives 85.6.
                        // The time in milliseconds is cast to int and formatted by ms2str.
                        if (dataBean.getMatchResultCRate() > 0 || dataBean.getMatchResultCTime() > 0) {
                            rate.setText("正确率：" + MathUtils.getPoint1(dataBean.getMatchResultCRate() * 100.00) + "% \n用时：" + TimeUtils.ms2str((int) dataBean.getMatchResultCTime()));
                        } else {
                            rate.setText("暂无成绩 \n");
                        }

                    }
                }
            }
        });
    }
}
