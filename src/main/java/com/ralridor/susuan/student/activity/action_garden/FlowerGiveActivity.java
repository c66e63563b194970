/*
 * Shows the flower-giving screen: one server fetch fills a horizontal teacher picker, a
 * recent-sends list, a rank list and the summary counters, and a successful send or donation runs
 * that fetch again. The field info holds the latest parsed response and is read by the view
 * setters, the rank click handler and checkPhone, so the give path returns early until the first
 * response arrives. Giving goes through checkPhone, which copies the single checked teacher or the
 * typed phone into the teacher fields, then a confirmation dialog whose OK button calls sendFlower
 * or juanFlower depending on the dialog type.
 */
package com.ralridor.susuan.student.activity.action_garden;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.adapter.FlowerSendNewsAdapter;
import com.ralridor.susuan.student.adapter.GardenRankAdapter;
import com.ralridor.susuan.student.adapter.GardenTeacherAdapter;
import com.ralridor.susuan.student.base.BasicActivity;
import com.ralridor.susuan.student.fragment.UserInfoDialogFragment;
import com.ralridor.susuan.student.info.FlowerRanks;
import com.ralridor.susuan.student.info.FlowerSendInfo;
import com.ralridor.susuan.student.info.FlowerTeacherInfo;
import com.ralridor.susuan.student.utils.AndroidUtils;
import com.ralridor.susuan.student.utils.DensityUtil;
import com.ralridor.susuan.student.utils.HttpRequest;
import com.ralridor.susuan.student.utils.JsonUtils;
import com.ralridor.susuan.student.utils.OwinResposeListening;
import com.ralridor.susuan.student.utils.TimeUtils;

/**
 * <p>描述：送花界面</p>
 */
public class FlowerGiveActivity extends BasicActivity implements View.OnClickListener {

    private ImageView leftImg;
    private TextView titleTv;
    private TextView rightTv;
    private TextView countTv;
    private RecyclerView recyclerView;
    private EditText phoneEdt;
    private Button giveBtn;
    private Button juanBtn;
    private ListView newsListview;
    private ListView rankListview;

    private FlowerSendInfo info;
    FlowerSendNewsAdapter newsAdapter;
    GardenRankAdapter rankAdapter;
    GardenTeacherAdapter teacherAdapter;

    /**
     * Recipient state is cleared and refilled on every checkPhone call, then read by the type 2
     * dialog text and by sendFlower.
     */
    String teacherUuid = "";
    String teacherPhone = "";
    String teacherName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_garden_give);

        initView();
        initData();
    }

    private void initView() {
        leftImg = (ImageView) findViewById(R.id.img_left);
        titleTv = (TextView) findViewById(R.id.tv_title);
        rightTv = (TextView) findViewById(R.id.tv_right);
        countTv = (TextView) findViewById(R.id.tv_count);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        phoneEdt = (EditText) findViewById(R.id.edt_phone);
        giveBtn = (Button) findViewById(R.id.btn_give);
        juanBtn = (Button) findViewById(R.id.btn_juan);
        newsListview = (ListView) findViewById(R.id.listview_news);
        rankListview = (ListView) findViewById(R.id.listview_rank);

        titleTv.setText("送花");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        leftImg.setOnClickListener(this);
        giveBtn.setOnClickListener(this);
        juanBtn.setOnClickListener(this);

        rankListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position is used directly as an index into info.getRanks(), the same
                // list handed to the rank adapter, to get the user uuid for the profile dialog.
                UserInfoDialogFragment dialogFragment = UserInfoDialogFragment.newInstance(((FlowerRanks) info.getRanks().get(position)).getUserUuid());
                dialogFragment.show(getSupportFragmentManager(), "dialog");
            }
        });
    }

    private void initData() {
        HttpRequest.getSendFlowerInfo(new OwinResposeListening<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("getSendFlowerInfo", response);

                // info is replaced on every response and all four setters then build new adapters
                // from it, so a reload after a send or donation rebuilds every list instead of
                // updating it.
                info = JsonUtils.getFlowerSendInfo(JsonUtils.getData(response));

                setTeacherView();
                setNewsView();
                setRanksView();
                setValueToView();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_left:
                finish();
                break;
            case R.id.btn_give:
                // Giving needs checkPhone to pass; when it fails, checkPhone has already shown the
                // matching error dialog, if any. Donating has no recipient, so it goes straight to
                // confirmation.
                if (checkPhone()) showSendDialog(2);
                break;
            case R.id.btn_juan:
                showSendDialog(3);
                break;
        }
    }

    private void setTeacherView() {
        teacherAdapter = new GardenTeacherAdapter(this, info.getTeachers());
        recyclerView.setAdapter(teacherAdapter);

        teacherAdapter.setOnItemClickLitener(new GardenTeacherAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int i) {
                // Single-select toggle: the tapped teacher flips and every other one is cleared,
                // so at most one is checked. With teacher 0 checked, tapping 1 gives 0 false and 1
                // true; tapping 1 again leaves none checked.
                for (int j = 0; j < info.getTeachers().size(); j++) {
                    if (i == j) {
                        ((FlowerTeacherInfo) info.getTeachers().get(j)).setChecked(!((FlowerTeacherInfo) info.getTeachers().get(j)).isChecked());
                    } else {
                        ((FlowerTeacherInfo) info.getTeachers().get(j)).setChecked(false);
                    }
                }
                teacherAdapter.notifyDataSetChanged();
            }
        });
    }

    private void setNewsView() {
        info.getLastNews();
        newsAdapter = new FlowerSendNewsAdapter(this, info.getLastNews());
        newsListview.setAdapter(newsAdapter);

        LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) newsListview.getLayoutParams();
        // The list is sized to hold every row so it does not scroll inside the page: row count
        // times 41dp plus 2px. If dip2px returns 82 px, 3 rows give 3 * 82 + 2 = 248 px.
        ll.height = newsAdapter.getCount() * DensityUtil.dip2px(this, 41) + 2;
        newsListview.setLayoutParams(ll);
    }

    private void setRanksView() {
        rankAdapter = new GardenRankAdapter(this, info.getRanks(), 2);
        rankListview.setAdapter(rankAdapter);

        LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) rankListview.getLayoutParams();
        // Same sizing with the dp_51 dimension per row, truncated to int after multiplying; 5 rows
        // at 102.0 px give 510 px.
        ll.height = (int) (rankAdapter.getCount() * getResources().getDimension(R.dimen.dp_51));
        rankListview.setLayoutParams(ll);
    }

    private void setValueToView() {
        rightTv.setText("已送" + info.getSendFlowerNum() + "朵花");
        rightTv.setVisibility(View.VISIBLE);
        // The cutoff date comes from the device clock at render time, not from the response; the
        // counts all come from info.
        countTv.setText("截止" + TimeUtils.getMonth_Day(System.currentTimeMillis()) + "，已有" + info.getPeoplesHasFlowerNum() + "人收获" + info.getFlowerNumHarvest() + "朵花；\n" +
                "已送老师" + info.getFlowerNumForTea() + "朵花，已捐赠" + info.getFlowerNumForDonate() + "朵花。");
    }

    //提示框
    private void showSendDialog(int type) { // 0:老师不能为空  1:老师不能都有值   2：是否向某一个老师送花   3：是否捐赠花朵
        // The dialog is shown before its views are filled in; the button listeners below capture
        // it so each can dismiss it.
        View view = View.inflate(this, R.layout.view_dialog_garden_flower_send, null);
        AlertDialog.Builder bulder = new AlertDialog.Builder(this);
        bulder.setView(view);
        AlertDialog dialog = bulder.show();

        TextView messageTv = (TextView) view.findViewById(R.id.tv_message);
        TextView summaryTv = (TextView) view.findViewById(R.id.tv_summary);
        Button cancleBtn = (Button) view.findViewById(R.id.btn_cancle);
        Button okBtn = (Button) view.findViewById(R.id.btn_ok);

        switch (type) {
            // Types 0 and 1 are error notices: hiding the OK button leaves only cancel, so neither
            // can trigger a request.
            case 0:
                messageTv.setText("请选择要赠送的老师或者填写要赠送老师的手机号码");
                summaryTv.setVisibility(View.GONE);
                okBtn.setVisibility(View.GONE);
                break;
            case 1:
                messageTv.setText("只能选择一个老师");
                summaryTv.setVisibility(View.GONE);
                okBtn.setVisibility(View.GONE);
                break;
            case 2:
                // A selected teacher has a name; when only a phone was typed, teacherName is empty
                // and the phone number is shown instead.
                messageTv.setText("确认要送花给" + (teacherName.length() > 0 ? teacherName : teacherPhone) + "吗？");
                summaryTv.setText("青小只会在教师节当天赠送给老师哦！");
                break;
            case 3:
                messageTv.setText("确认要捐赠花朵吗？");
                summaryTv.setText("活动每捐赠5朵花，我们将向\n希望小学捐赠一本书");
                break;
        }

        cancleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Only types 2 and 3 keep a visible OK button, so type 3 donates and type 2 sends.
                if (type == 3) {
                    juanFlower();
                } else {
                    sendFlower();
                }
            }
        });
    }

    private void sendFlower() {
        // Because checkPhone passed before the type 2 dialog, exactly one of uuid and phone is
        // non-empty here. Success shows a toast and reloads the screen; an unsuccessful response
        // shows nothing.
        HttpRequest.sendFlower(teacherUuid, teacherPhone, new OwinResposeListening<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("sendFlower", response);
                if (JsonUtils.getSuccess(response)) {
                    AndroidUtils.Toast(FlowerGiveActivity.this, "赠送成功，继续种花送给更多的老师吧");
                    initData();
                }
            }
        });
    }

    private boolean checkPhone() {
        // Before the first response there are no teachers, so this returns false without any
        // dialog.
        if (info == null || info.getTeachers() == null) return false;
        teacherUuid = "";
        teacherPhone = phoneEdt.getText().toString().trim();
        teacherName = "";
        // The loop keeps the last checked teacher; the single-select toggle keeps that to at most
        // one.
        for (int i = 0; i < info.getTeachers().size(); i++) {
            if (((FlowerTeacherInfo) info.getTeachers().get(i)).isChecked()) {
                teacherUuid = ((FlowerTeacherInfo) info.getTeachers().get(i)).getUserUuid();
                teacherName = ((FlowerTeacherInfo) info.getTeachers().get(i)).getUserName();
            }
        }
        // Neither a teacher nor a phone shows dialog 0, both show dialog 1, and exactly one
        // returns true. For example, a checked teacher with an empty phone box returns true.
        if (teacherUuid.length() > 0 || teacherPhone.length() > 0) {
            if (teacherUuid.length() > 0 && teacherPhone.length() > 0) {
                showSendDialog(1);
                return false;
            } else {
                return true;
            }
        } else {
            showSendDialog(0);
            return false;
        }
    }

    private void juanFlower() {
        HttpRequest.juanFlower(new OwinResposeListening<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("juanFlower", response);
                // Same handling as sendFlower: success toasts and reloads counts and lists, and
                // failure is only logged.
                if (JsonUtils.getSuccess(response)) {
                    AndroidUtils.Toast(FlowerGiveActivity.this, "捐赠成功，继续种花送给更多的老师吧");
                    initData();
                }
            }
        });
    }

}
