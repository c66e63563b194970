/*
 * Shows the subjects of one level as a reversed, scrollable list and can jump straight into one of
 * them. onCreate reads the subject id, parent order id and an optional order from the launching
 * bundle, builds the views, then calls initData. initData asks the server for the level's
 * subjects, reverses them, attaches the adapter, scrolls to the current subject and fills the
 * progress and grade labels. When a positive order was passed, it stores that order in preferences
 * and opens AdvanceStartActivity for the matching subject.
 */
package com.ralridor.susuan.student.activity.advance;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.adapter.AdvanceAdapterNew;
import com.ralridor.susuan.student.base.BasicActivity;
import com.ralridor.susuan.student.commom.MySpKey;
import com.ralridor.susuan.student.info.AdvanceInfo;
import com.ralridor.susuan.student.utils.ActivityManager;
import com.ralridor.susuan.student.utils.AndroidUtils;
import com.ralridor.susuan.student.utils.DialogUtil;
import com.ralridor.susuan.student.utils.HttpRequest;
import com.ralridor.susuan.student.utils.JsonUtils;
import com.ralridor.susuan.student.utils.OwinResposeListening;

import java.util.Collections;

/**
 * 通关列表
 *
 */
public class AdvancePassListActivityNew extends BasicActivity {
    private ImageView backImg;
    private RecyclerView listview;

    private TextView gradeTv, passTv;

    private int type;
    AdvanceInfo info;
    private long parentorderid;
    private long subjecid;
    private String subjectName;
    AdvanceAdapterNew adapter;

    /**
     * Subject position passed in by the caller, counted from the server's first subject; zero, the
     * default, means the list is only shown.
     */
    private int order = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advance_pass_list_new);
        ActivityManager.addActivity(this);
        AndroidUtils.forbidKeyboard(this);
        // The caller must put these values in a bundle stored under the "bundle" extra; subjecid
        // and parentorderid fall back to 0 when absent.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        order = bundle.getInt("order");
        subjecid = bundle.getLong("subjecid", 0);
        parentorderid = bundle.getLong("parentorderid", 0);
        subjectName = bundle.getString("subjectName");
        initView();

        initData();
    }

    /**
     * Only looks up the views and wires the back arrow; the list and labels stay empty until
     * initData's response arrives.
     */
    private void initView() {
        backImg = (ImageView) findViewById(R.id.img_back);
        listview = (RecyclerView) findViewById(R.id.listview);
        gradeTv = (TextView) findViewById(R.id.tv_grade);
        passTv = (TextView) findViewById(R.id.tv_pass);

        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The progress dialog stays up until the response is handled, and the adapter is created only
     * there, so nothing touches it earlier.
     */
    private void initData() {
        DialogUtil.showProgressDialog(this);
        HttpRequest.passpointgrade(this, subjecid, new OwinResposeListening<String>() {
            @Override
            public void onResponse(String response) {
                info = JsonUtils.getAdvanceGradeInfo(response);
                // Reverses the subject list in place before the adapter is built, so the adapter
                // and every later index use the reversed order.
                Collections.reverse(info.getSubjects());
                adapter = new AdvanceAdapterNew(AdvancePassListActivityNew.this, AdvancePassListActivityNew.this, info, getAppMainPreferences(), parentorderid);
                listview.setHasFixedSize(true);
                listview.setLayoutManager(new LinearLayoutManager(AdvancePassListActivityNew.this));
                listview.setAdapter(adapter);
                adapter.notifyDataSetChanged();

                // list is reversed, so scroll from the end to the current pass
                listview.scrollToPosition(info.getSubjects().size()-(info.getSubjectOrderId()<adapter.getItemCount()?info.getSubjectOrderId()+1:info.getSubjectOrderId()));

                // With 10 subjects, an item count of 10 and a subject order id of 3, the id is
                // below the count, so the label reads 4/10 and the list scrolls to position 10 - 4
                // = 6.
                passTv.setText((info.getSubjectOrderId()<adapter.getItemCount()?info.getSubjectOrderId()+1:info.getSubjectOrderId()) + "/" + adapter.getItemCount());
                // After the reversal, index 0 is the server's last subject; an empty list
                // leaves the grade label unset.
                if (!info.getSubjects().isEmpty()) {
                    gradeTv.setText(info.getSubjects().get(0).getParentName());
                }
                // Closes the dialog before any jump below, so it does not stay open behind the
                // next screen.
                DialogUtil.cancelProgressDialog();
                if (order > 0) {
                    getAppMainPreferences().edit().putInt(MySpKey.SP_ADVANCE_ORDER_KEY, order).commit();
                    Bundle mBundle = new Bundle();
                    mBundle.putLong("parentid", subjecid);
                    // size - order counts back through the reversed list: with 10 subjects, order
                    // 1 gives index 9, the server's first subject.
                    mBundle.putLong("subjectId", info.getSubjects().get(info.getSubjects().size() - order).getSubjectId());
                    mBundle.putLong("parentorderid", parentorderid);
                    mBundle.putLong("subjectorderid", info.getSubjects().get(info.getSubjects().size() - order).getOrderID());
                    mBundle.putString("subjectName", info.getSubjects().get(info.getSubjects().size() - order).getSubjectName());
                    // The start screen receives this level's id as parentid and the chosen
                    // subject's id, order id and name.
                    AndroidUtils.gotoActivity(AdvancePassListActivityNew.this, AdvanceStartActivity.class, true, mBundle);
                }


            }
        });
    }
}
