/*
 * Shows the contest leaderboard for one round, above a header with the signed-in user's avatar,
 * name, rank and score. The round is the final when the launching bundle's "type" is 2 and the
 * preliminary otherwise. Loading is chained: initView calls getMyMatchResult, whose reply fills
 * the header and then calls initRankData, which fetches the list for the same type and the user's
 * grade. The shared arrayList is the adapter's backing list, so each reload clears it before
 * initRankData appends the new rows. The progress dialog shown at start closes only when the rank
 * list reply arrives.
 */
package com.ralridor.susuan.student.activity.action_match;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.netease.nim.uikit.common.ui.ptr2.PullToRefreshLayout;
import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.adapter.MatchRankAdapter;
import com.ralridor.susuan.student.base.BasicActivity;
import com.ralridor.susuan.student.commom.MySpKey;
import com.ralridor.susuan.student.info.MatchResultInfo;
import com.ralridor.susuan.student.main.model.bean.UserInfo;
import com.ralridor.susuan.student.utils.AndroidUtils;
import com.ralridor.susuan.student.utils.DialogUtil;
import com.ralridor.susuan.student.utils.GlideCircleTransform;
import com.ralridor.susuan.student.utils.HttpRequest;
import com.ralridor.susuan.student.utils.JsonUtils;
import com.ralridor.susuan.student.utils.MathUtils;
import com.ralridor.susuan.student.utils.OwinResposeListening;
import com.ralridor.susuan.student.utils.SpUtils;
import com.ralridor.susuan.student.utils.TextConfigs;
import com.ralridor.susuan.student.utils.TimeUtils;

import java.util.ArrayList;

public class MatchRankActivity extends BasicActivity implements View.OnClickListener{

    private ImageView leftImg, headImg, iconImg, levelImg;
    private TextView titleTv, rightTv, userNameTv, rankTv, scoreTv, rateTv, rankTagTv, noDataTv, nameTagTv, scoreTagTv;
    private PullToRefreshLayout pullToRefreshLayout;
    private ListView listView;
    private UserInfo dataBean;
    /**
     * type picks the round and is sent as a string to both requests; grade comes from the stored
     * user and filters the rank list.
     */
    private int type, grade;
    private LinearLayout chakanView;
    /**
     * Backing list given to the adapter; it is changed in place and followed by
     * notifyDataSetChanged so the ListView redraws.
     */
    private ArrayList<MatchResultInfo> arrayList;
    private MatchRankAdapter adapter;
    private MatchResultInfo matchResultInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_rank);
        // Read from a nested bundle stored under the "bundle" extra; a missing "type" key falls
        // back to 1, the preliminary round.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        type = bundle.getInt("type", 1);
        initView();
    }

    private void initView(){
        DialogUtil.showProgressDialog(this);
        leftImg = (ImageView) findViewById(R.id.img_left);
        headImg = (ImageView) findViewById(R.id.img_head);
        iconImg = (ImageView) findViewById(R.id.img_icon);
        levelImg = (ImageView) findViewById(R.id.img_lv);
        titleTv = (TextView) findViewById(R.id.tv_title);
        rightTv = (TextView) findViewById(R.id.tv_right);
        userNameTv = (TextView) findViewById(R.id.tv_name);
        rankTv = (TextView) findViewById(R.id.tv_rank);
        scoreTv = (TextView) findViewById(R.id.tv_score);
        rateTv = (TextView) findViewById(R.id.tv_rate);
        rankTagTv = (TextView) findViewById(R.id.tv_tag_rank);
        nameTagTv = (TextView) findViewById(R.id.tv_tag_name);
        scoreTagTv = (TextView) findViewById(R.id.tv_tag_score);
        pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.pullToRefreshLayout);
        listView = (ListView) findViewById(R.id.listview);
        noDataTv = (TextView) findViewById(R.id.tv_nodata);
        chakanView = (LinearLayout) findViewById(R.id.view_chakan);

        rightTv.setVisibility(View.GONE);
        leftImg.setOnClickListener(this);
        dataBean = AndroidUtils.getInfo();
        grade = dataBean.getGradeId();
        userNameTv.setText(dataBean.getName());
        TextConfigs.setTextDrawable(userNameTv, dataBean.isAuthUser());
        Glide.with(this).load(dataBean.getUserHeaderAUrl()).error(R.mipmap.pk_img_user)
                .transform(new GlideCircleTransform(this)).into(headImg);
        Glide.with(this).load(dataBean.getLevelPHeaderAPath()).transform(new GlideCircleTransform(this)).into(iconImg);
        Glide.with(this).load(dataBean.getLevelPMedalAPath()).transform(new GlideCircleTransform(this)).into(levelImg);
        // Any type other than 2 is treated as the preliminary round for the title, the header
        // label and the column heading.
        if (type == 2){
            titleTv.setText("决赛排行榜");
            scoreTv.setText("决赛成绩：");
            scoreTagTv.setText("决赛成绩");
        }else {
            titleTv.setText("初赛排行榜");
            scoreTv.setText("初赛成绩：");
            scoreTagTv.setText("初赛成绩");
        }

        pullToRefreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onPullDownToRefresh() {
                DialogUtil.showProgressDialog(MatchRankActivity.this);
                // Clearing and notifying before the reload empties the visible list at once, so
                // the new reply is not appended to old rows.
                arrayList.clear();
                adapter.notifyDataSetChanged();
                initRankData();
            }

            @Override
            public void onPullUpToRefresh() {
                // The list is a single page, so pulling up only turns load-more off.
                pullToRefreshLayout.setLoadMore(false);
            }
        });
        noDataTv.setOnClickListener(this);
        chakanView.setOnClickListener(this);

        // Created after the refresh listener is registered but before any request is sent; the
        // listener reads these fields only when a pull happens.
        arrayList = new ArrayList<>();
        adapter = new MatchRankAdapter(this, arrayList);
        listView.setAdapter(adapter);

        // Starts the chain: the user's own result first, then the rank list from its reply.
        getMyMatchResult();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.img_left:
                finish();
                break;
            case R.id.tv_nodata:
                // Tapping the empty-state text retries only the rank list; the header result is
                // not fetched again.
                DialogUtil.showProgressDialog(this);
                arrayList.clear();
                initRankData();
                break;
            case R.id.view_chakan:
                // Opens the grade record for the current round with the user id kept in
                // preferences, or an empty string when none is stored.
                MatchGradeRecordActivity.startActivity(this, type, SpUtils.getAppPreferences().getString(MySpKey.SP_USER_ID_KEY, ""), 1, null);
                break;
            default:
                break;
        }
    }

    private void getMyMatchResult(){
        HttpRequest.getMyMatchResult(type + "", new OwinResposeListening<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("----response----", response);
                matchResultInfo = JsonUtils.getMyMatchResult(JsonUtils.getData(response));
                rankTv.setText(MathUtils.getRankString(matchResultInfo.getRank()));
                // A positive accuracy or a positive elapsed time counts as having a score. The
                // rate is a fraction multiplied by 100 before getPoint1, so 0.875 becomes 87.5.
                // The time is cast to int and formatted by ms2str.
                if (matchResultInfo.getMatchResultCRate() > 0 || matchResultInfo.getMatchResultCTime() > 0) {
                    rateTv.setText("正确率：" + MathUtils.getPoint1(matchResultInfo.getMatchResultCRate() * 100) + "% \n用时："
                            + TimeUtils.ms2str((int) matchResultInfo.getMatchResultCTime()));
                }else {
                    rateTv.setText("暂无成绩 \n");
                }
                // The list request is sent only after this reply, so the header is filled first.
                initRankData();
            }
        });

    }

    private void initRankData(){
        HttpRequest.getRankList(type + "", grade + "", new OwinResposeListening<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("----response----", response);
                // Appends rather than replaces; every caller clears arrayList before calling this.
                arrayList.addAll(JsonUtils.getMatchRankList(JsonUtils.getData(response)));
                adapter.notifyDataSetChanged();
                // Stops the pull spinner when this load came from a pull-down.
                if (pullToRefreshLayout.isRefreshing()) {
                    pullToRefreshLayout.setRefreshing(false);
                }
                DialogUtil.cancelProgressDialog();
                // Visibility follows the final size: with zero rows the list is hidden and the
                // tappable empty text is shown in its place.
                if (arrayList != null && arrayList.size() != 0) {
                    noDataTv.setVisibility(View.GONE);
                    pullToRefreshLayout.setVisibility(View.VISIBLE);
                } else {
                    pullToRefreshLayout.setVisibility(View.GONE);
                    noDataTv.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
