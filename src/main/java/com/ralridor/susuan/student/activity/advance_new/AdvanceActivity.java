/*
 * Shows a screen of six level tiles and opens a chosen level's pass list. Tile views come from the
 * layout into six parallel arrays, and each tile gets its background image. `initData` asks the
 * server for each level's passed and total counts and fills in the progress bars, percentage
 * figures and finish badges. It also works out `myGrade`, the number of unlocked levels, and shows
 * a lock overlay on every tile at or beyond that count. A tapped tile sets `grade`, and
 * `startAdvance` then reads the lock overlay's visibility and the stored response to decide
 * whether to open the level.
 */
package com.ralridor.susuan.student.activity.advance_new;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.activity.BindingPhoneActivity;
import com.ralridor.susuan.student.base.BasicActivity;
import com.ralridor.susuan.student.info.AdvanceGradeInfo;
import com.ralridor.susuan.student.info.AdvanceInfo;
import com.ralridor.susuan.student.login_register.view.activity.PerfectActivity;
import com.ralridor.susuan.student.pk.view.activity.RankActivity;
import com.ralridor.susuan.student.utils.AndroidUtils;
import com.ralridor.susuan.student.utils.HttpRequest;
import com.ralridor.susuan.student.utils.JsonUtils;
import com.ralridor.susuan.student.utils.MathUtils;
import com.ralridor.susuan.student.utils.OwinResposeListening;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class AdvanceActivity extends BasicActivity implements View.OnClickListener {
    private TextView tvTitle;
    private ImageView imgLeft, imgRight;// header的两端图片

    /**
     * The six tile arrays are parallel: index i holds the views for level i+1, and the server's
     * i-th subject fills slot i.
     */
    private RelativeLayout lockImgs[] = new RelativeLayout[6];
    private ImageView lockBgImgs[] = new ImageView[6];
    private ImageView[] finishImgs = new ImageView[6];
    private ProgressBar[] progressBars = new ProgressBar[6];
    private RelativeLayout views[] = new RelativeLayout[6];
    private LinearLayout view_precent[] = new LinearLayout[6];
    private ImageView bgImgs[] = new ImageView[6];// 背景图

    /**
     * Background resources in tile order, loaded into `bgImgs` by the same index.
     */
    private int bgs[] = {R.mipmap.guanka_1, R.mipmap.guanka_2, R.mipmap.guanka_3, R.mipmap.guanka_4, R.mipmap.guanka_5, R.mipmap
            .guanka_6};// 背景图数组

    /**
     * Last successful server response; it stays null until the first successful request, and
     * `startAdvance` checks it before reading subjects.
     */
    AdvanceInfo info;
    private ArrayList<AdvanceGradeInfo> arrayList;

    /**
     * One-based level of the last tapped tile, set in `onClick` just before `startAdvance`; index
     * `grade - 1` selects the tile arrays and the subject.
     */
    private int grade = 0;

    /**
     * Count of unlocked levels: tiles with an index below this value have their lock overlay
     * hidden.
     */
    private int myGrade = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before `initView`, because its `findViewById` calls only find
        // views that are in the content view.
        setContentView(R.layout.activity_advance);
        initView();
        initData();
    }

    private void initView() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("闯关");
        imgLeft = (ImageView) findViewById(R.id.img_left);
        imgRight = (ImageView) findViewById(R.id.img_right);

        views[0] = (RelativeLayout) findViewById(R.id.view1);
        views[1] = (RelativeLayout) findViewById(R.id.view2);
        views[2] = (RelativeLayout) findViewById(R.id.view3);
        views[3] = (RelativeLayout) findViewById(R.id.view4);
        views[4] = (RelativeLayout) findViewById(R.id.view5);
        views[5] = (RelativeLayout) findViewById(R.id.view6);

        lockImgs[0] = (RelativeLayout) findViewById(R.id.view_lock_1);
        lockImgs[1] = (RelativeLayout) findViewById(R.id.view_lock_2);
        lockImgs[2] = (RelativeLayout) findViewById(R.id.view_lock_3);
        lockImgs[3] = (RelativeLayout) findViewById(R.id.view_lock_4);
        lockImgs[4] = (RelativeLayout) findViewById(R.id.view_lock_5);
        lockImgs[5] = (RelativeLayout) findViewById(R.id.view_lock_6);
        lockBgImgs[0] = (ImageView) findViewById(R.id.img_bg_lock_1);
        lockBgImgs[1] = (ImageView) findViewById(R.id.img_bg_lock_2);
        lockBgImgs[2] = (ImageView) findViewById(R.id.img_bg_lock_3);
        lockBgImgs[3] = (ImageView) findViewById(R.id.img_bg_lock_4);
        lockBgImgs[4] = (ImageView) findViewById(R.id.img_bg_lock_5);
        lockBgImgs[5] = (ImageView) findViewById(R.id.img_bg_lock_6);

        finishImgs[0] = (ImageView) findViewById(R.id.img_finish_1);
        finishImgs[1] = (ImageView) findViewById(R.id.img_finish_2);
        finishImgs[2] = (ImageView) findViewById(R.id.img_finish_3);
        finishImgs[3] = (ImageView) findViewById(R.id.img_finish_4);
        finishImgs[4] = (ImageView) findViewById(R.id.img_finish_5);
        finishImgs[5] = (ImageView) findViewById(R.id.img_finish_6);

        progressBars[0] = (ProgressBar) findViewById(R.id.progressBar_1);
        progressBars[1] = (ProgressBar) findViewById(R.id.progressBar_2);
        progressBars[2] = (ProgressBar) findViewById(R.id.progressBar_3);
        progressBars[3] = (ProgressBar) findViewById(R.id.progressBar_4);
        progressBars[4] = (ProgressBar) findViewById(R.id.progressBar_5);
        progressBars[5] = (ProgressBar) findViewById(R.id.progressBar_6);

        view_precent[0] = (LinearLayout) findViewById(R.id.view_number_rate_1);
        view_precent[1] = (LinearLayout) findViewById(R.id.view_number_rate_2);
        view_precent[2] = (LinearLayout) findViewById(R.id.view_number_rate_3);
        view_precent[3] = (LinearLayout) findViewById(R.id.view_number_rate_4);
        view_precent[4] = (LinearLayout) findViewById(R.id.view_number_rate_5);
        view_precent[5] = (LinearLayout) findViewById(R.id.view_number_rate_6);

        bgImgs[0] = (ImageView) findViewById(R.id.bg_1);
        bgImgs[1] = (ImageView) findViewById(R.id.bg_2);
        bgImgs[2] = (ImageView) findViewById(R.id.bg_3);
        bgImgs[3] = (ImageView) findViewById(R.id.bg_4);
        bgImgs[4] = (ImageView) findViewById(R.id.bg_5);
        bgImgs[5] = (ImageView) findViewById(R.id.bg_6);

        imgLeft.setOnClickListener(this);
        imgRight.setOnClickListener(this);
        views[0].setOnClickListener(this);
        views[1].setOnClickListener(this);
        views[2].setOnClickListener(this);
        views[3].setOnClickListener(this);
        views[4].setOnClickListener(this);
        views[5].setOnClickListener(this);

        // Glide decodes each background at 288 by 82 pixels, instead of its full size, and loads
        // it into the matching tile.
        for (int i = 0; i < 6; i++) {
            Glide.with(this).load(bgs[i]).override(288, 82).into(bgImgs[i]);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the unlock count from the user's stored grade id; one is added when that id is
        // zero or below, so a zero id starts the user at the first level.
        myGrade = AndroidUtils.getInfo().getGradeId();
        if (myGrade <= 0) {
            myGrade++;
        }
        initData();
    }

    private void initData() {
        // The whole tile update runs in this callback, so tiles show their layout defaults until
        // the response arrives; a failed response only shows its message in a toast.
        HttpRequest.passpointgrade(0, new OwinResposeListening<String>() {
            @Override
            public void onResponse(String response) {
                if (JsonUtils.getSuccess(response)) {

                    info = JsonUtils.getAdvanceGradeInfo(response);
                    arrayList = info.getSubjects();

                    // Expects at most six subjects, since every tile array has six slots.
                    for (int i = 0; i < arrayList.size(); i++) {
                        AdvanceGradeInfo gradeInfo = arrayList.get(i);
                        int index_i = gradeInfo.getAlreadyPass();
                        int count_i = gradeInfo.getSubCount();
                        progressBars[i].setMax(count_i);
                        progressBars[i].setProgress(index_i);
                        // The rate from `MathUtils.getRate` for passed over total is drawn by
                        // `MathUtils.initNumbers` into this tile's number layout.
                        MathUtils.initNumbers(AdvanceActivity.this, MathUtils.getRate(0, index_i, count_i), view_precent[i]);

                        // A level that is fully passed while the unlock count has not gone past it
                        // gets its finish badge and unlocks the next level. For example, with
                        // `myGrade` 1 and levels one and two complete: at i = 0 the count becomes
                        // 2, at i = 1 it becomes 3, and at i = 2 the incomplete level stops the
                        // chain, leaving three tiles unlocked.
                        if (gradeInfo.getAlreadyPass() >= gradeInfo.getSubCount() && myGrade <= i + 1) {//解锁下一级
                            finishImgs[i].setVisibility(View.VISIBLE);
                            myGrade = i + 2;
                        } else {
                            finishImgs[i].setVisibility(View.GONE);
                        }
                        if (((i + 1) > myGrade) && gradeInfo.getAlreadyPass() >= gradeInfo.getSubCount()) {
                            myGrade = i + 1;
                        }
                    }

                    // A user who is not authenticated always gets just the first level unlocked,
                    // whatever the progress.
                    if (!AndroidUtils.getInfo().isAuthUser()) {
                        myGrade = 1;
                    }

                    // The lock overlay's visibility set here is the lock state that `startAdvance`
                    // later checks. Progress bars are shown on locked and unlocked tiles alike.
                    for (int i = 0; i < arrayList.size(); i++) {
                        if (i < myGrade) {//已解锁
                            lockImgs[i].setVisibility(View.GONE);
                            progressBars[i].setVisibility(View.VISIBLE);
                        } else {
                            lockImgs[i].setVisibility(View.VISIBLE);
                            // The lock background is decoded at 72 by 41 pixels.
                            Glide.with(AdvanceActivity.this).
                                    load(R.mipmap.guanka_lock_bg).override(72, 41).into(lockBgImgs[i]);
                            progressBars[i].setVisibility(View.VISIBLE);
                        }
                    }

                } else {
                    AndroidUtils.Toast(AdvanceActivity.this, JsonUtils.getMsg(response));
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each tile id maps to its one-based level before `startAdvance` runs. The left header
        // image closes the screen, and the right one opens the ranking screen.
        switch (v.getId()) {
            case R.id.view1:
                grade = 1;
                startAdvance();
                break;
            case R.id.view2:
                grade = 2;
                startAdvance();
                break;
            case R.id.view3:
                grade = 3;
                startAdvance();
                break;
            case R.id.view4:
                grade = 4;
                startAdvance();
                break;
            case R.id.view5:
                grade = 5;
                startAdvance();
                break;
            case R.id.view6:
                grade = 6;
                startAdvance();
                break;
            case R.id.img_left:
                finish();
                break;
            case R.id.btn_userinfo:
                Intent intent = new Intent();
                intent.setClass(this, PerfectActivity.class);
                startActivity(intent);
                break;
            case R.id.img_right:// 排行榜
                // Opens the ranking with the extra `id` set to 0.
                Intent intent0 = new Intent(this, RankActivity.class);
                intent0.putExtra("id", 0);
                AndroidUtils.gotoActivity(this, true, intent0);
                break;
        }
    }

    /**
     * 开启闯关模块
     */
    private void startAdvance() {
        // The first level is open to everyone; any other level needs an authenticated user, and
        // otherwise the dialog below offers phone binding.
        if (AndroidUtils.getInfo().isAuthUser() || grade == 1) {
            // A visible lock overlay means `initData` counted this level as locked, so only a
            // toast is shown.
            if (lockImgs[grade - 1].getVisibility() == View.VISIBLE) {
                Toast.makeText(AdvanceActivity.this, "尚未解锁", Toast.LENGTH_SHORT).show();
            } else if (info != null && info.getSubjects() != null) {
                Bundle bundle = new Bundle();
                // Hands the subject's id, name and order id to the pass list, under the keys
                // `subjecid`, `subjectName` and `parentorderid`.
                bundle.putLong("subjecid", info.getSubjects().get(grade - 1).getSubjectId());
                bundle.putString("subjectName", info.getSubjects().get(grade - 1).getSubjectName());
                bundle.putLong("parentorderid", info.getSubjects().get(grade - 1).getOrderID());
                AndroidUtils.gotoActivity(AdvanceActivity.this, AdvancePassListActivity.class, true, bundle);
            }
        } else {
            // Asks whether to bind a phone to become an authenticated user. Cancel just closes the
            // dialog, and confirm opens the phone-binding screen.
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setTitle("提示信息!");
            dialog.setMessage("只有认证用户才可以继续闯关，是否现在绑定手机成为认证用户？");
            dialog.setNegativeButton("取消", null);
            dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    AndroidUtils.gotoActivity(AdvanceActivity.this, BindingPhoneActivity.class, false);
                }
            });
            dialog.show();
        }
    }

}
