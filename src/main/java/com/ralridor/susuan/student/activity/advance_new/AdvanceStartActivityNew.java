/*
 * Shows the start page of one advance level before questions begin. onCreate reads the level data
 * from the "bundle" extra and registers the screen with MyActivityManager, which lets the result
 * screen close it later. initview fills the header numbers, and initdata requests the user's
 * previous record and the rank list through HttpRequest.getuserpassrank. On a successful reply
 * setDataToView fills the stats text, the start button artwork and the list; on failure the
 * server's data text is shown as a toast. The start button forwards the level data to
 * AdvanceQuestionActivityNew, and the close image finishes the screen.
 */
package com.ralridor.susuan.student.activity.advance_new;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.activity.advance.AdvanceQuestionActivityNew;
import com.ralridor.susuan.student.adapter.AdvanceRankAdapter;
import com.ralridor.susuan.student.base.BasicActivity;
import com.ralridor.susuan.student.commom.MySpKey;
import com.ralridor.susuan.student.info.AdvancePassRankInfo;
import com.ralridor.susuan.student.info.HomeworkRankItemInfo;
import com.ralridor.susuan.student.utils.AndroidUtils;
import com.ralridor.susuan.student.utils.HttpRequest;
import com.ralridor.susuan.student.utils.JsonUtils;
import com.ralridor.susuan.student.utils.MathUtils;
import com.ralridor.susuan.student.utils.MyActivityManager;
import com.ralridor.susuan.student.utils.OwinResposeListening;
import com.ralridor.susuan.student.utils.TimeUtils;

import java.util.ArrayList;

public class AdvanceStartActivityNew extends BasicActivity implements View.OnClickListener {

    //传进来的参数
    private long subjectId;
    private String subjectName;
    private long parentorderid;
    private long parentid;
    private long subjectorderid;
    /**
     * Taken from shared preferences, not the intent, and shown as the level number unless from is
     * 1.
     */
    private int order;
    private int from;
    private int alreadyPass;
    private int subjectCount;
    /**
     * Read only when from is 1 and then shown in place of order.
     */
    private int index;

    /**
     * Stays null until a successful response; setDataToView runs only after one arrives.
     */
    AdvancePassRankInfo passRankInfo;
    private TextView orderTv;
    private TextView titleTv;
    private TextView contextTv;
    private Button startBtn;
    private TextView nodataTv;
    private ListView listView;

    private ImageView closeImg;

    private ImageView mainBgImg;
    private ImageView titleBgImg;
    private ImageView startBgImg;
    private LinearLayout view_grade;
    private LinearLayout view_order;
    private LinearLayout view_count;

    AdvanceRankAdapter adapter;
    ArrayList<HomeworkRankItemInfo> arrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advance_start_new);
        // Registration is what lets other screens finish this one later by class name.
        MyActivityManager.addActivity(this);
        Bundle bundle = getIntent().getBundleExtra("bundle");
        subjectId = bundle.getLong("subjectId");
        subjectName = bundle.getString("subjectName");
        parentorderid = bundle.getLong("parentorderid");
        parentid = bundle.getLong("parentid");
        subjectorderid = bundle.getLong("subjectorderid");
        order = getAppMainPreferences().getInt(MySpKey.SP_ADVANCE_ORDER_KEY, 0);
        from = bundle.getInt("from", 0);
        alreadyPass = bundle.getInt("alreadyPass", 0);
        subjectCount = bundle.getInt("subjectCount", 0);
        if (from == 1){
            index = bundle.getInt("index", 0);
        }
        initview();
        initdata();
    }

    private void initdata() {
        HttpRequest.getuserpassrank(from, subjectId, new OwinResposeListening<String>() {
            @Override
            public void onResponse(String response) {
                // Only a reply that JsonUtils reports as successful is parsed. Otherwise the
                // reply's data is shown as a toast, and the list and start button keep their
                // layout defaults.
                if (JsonUtils.getSuccess(response)) {
                    passRankInfo = JsonUtils.getPassRank(response);
                    setDataToView();
                } else {
                    AndroidUtils.Toast(AdvanceStartActivityNew.this, JsonUtils.getData(response));
                }
            }
        });
    }

    private void setDataToView() {
        // A user uuid that is non-null, non-empty and not the text "null" counts as an earlier
        // record, which shows the stats and switches the button to the again artwork.
        if (passRankInfo.getUserUuid()!=null && !passRankInfo.getUserUuid().equals("") && !passRankInfo.getUserUuid().equals("null")){
            // Integer percent rounded down: 9 right out of 12 gives 900 / 12 = 75.
            int rate = passRankInfo.getRightCount()*100/passRankInfo.getTotalCount();
            String rank;
            // A ranking of 0 or below shows the top value with a beyond suffix instead of a
            // position. For example, a top of 100 shows 100 followed by that suffix.
            if (passRankInfo.getRanking() <= 0){
                rank = passRankInfo.getTop()+"名以上";
            }else {
                rank = "第"+passRankInfo.getRanking()+"名";
            }
            contextTv.setText("正确率："+rate+"%\n用时："+ TimeUtils.ms2str(passRankInfo.getLength())+"\n全国排名："+rank);
            startBtn.setBackgroundResource(R.drawable.btn_advance_start_agin);
        }else {
            startBtn.setBackgroundResource(R.drawable.btn_advance_start);
        }
        // Every call builds a fresh list and adapter. The items are added after setAdapter, so the
        // notifyDataSetChanged at the end is what shows them.
        arrayList = new ArrayList<HomeworkRankItemInfo>();
        adapter = new AdvanceRankAdapter(this, arrayList);
        listView.setAdapter(adapter);
        arrayList.addAll(passRankInfo.getUserList());
        // An empty user list hides the ListView and shows the no-data text instead.
        if (arrayList.size() <= 0){
            listView.setVisibility(View.GONE);
            nodataTv.setVisibility(View.VISIBLE);
        }else {
            listView.setVisibility(View.VISIBLE);
            nodataTv.setVisibility(View.GONE);
        }
        adapter.notifyDataSetChanged();
    }

    private void initview() {
        orderTv = findViewById(R.id.tv_order);
        titleTv = findViewById(R.id.tv_title);
        contextTv = findViewById(R.id.tv_context);
        closeImg = findViewById(R.id.img_close);
        startBtn = findViewById(R.id.btn_start);
        listView = findViewById(R.id.listview);
        nodataTv = findViewById(R.id.tv_nodata);
        mainBgImg = findViewById(R.id.img_main);
        view_grade = findViewById(R.id.view_number);
        view_order = findViewById(R.id.view_order);
        view_count = findViewById(R.id.view_order_count);
        startBgImg = findViewById(R.id.img_bg_start);
        titleBgImg = findViewById(R.id.img_bg_title);

        Glide.with(this).load(R.mipmap.bg_advance_start_2).override(316, 446).into(startBgImg);
        Glide.with(this).load(R.mipmap.bg_advance_start_new).override(75, 133).into(mainBgImg);
        Glide.with(this).load(R.mipmap.bg_advance_start_1).override(300, 230).into(titleBgImg);

        orderTv.setText("第" + (from == 1 ? index : order) + "关");
        titleTv.setText(subjectName);

        startBtn.setOnClickListener(this);
        closeImg.setOnClickListener(this);
        // The level, count and grade numbers are drawn as views inside these LinearLayouts by
        // MathUtils, not as text.
        MathUtils.initNumbers(this, subjectorderid, view_order);
        MathUtils.initNumbers(this, subjectCount, view_count);
        MathUtils.initGradeNumbers(this, parentorderid, view_grade);
    }


    @Override
    public void onClick(View v){
        Bundle bundle;
        switch (v.getId()) {
            case R.id.img_close:
                finish();
                break;
            case R.id.btn_start:
                System.gc();
                // Forwards the level identifiers, name, from and alreadyPass. order, subjectCount
                // and index are not passed on to the question screen.
                bundle = new Bundle();
                bundle.putLong("subjectId", subjectId);
                bundle.putLong("parentorderid", parentorderid);
                bundle.putLong("parentid", parentid);
                bundle.putLong("subjectorderid", subjectorderid);
                bundle.putString("subjectName", subjectName);
                bundle.putInt("from", from);
                bundle.putInt("alreadyPass", alreadyPass);
                AndroidUtils.gotoActivity(this, AdvanceQuestionActivityNew.class, true, bundle);
                break;
        }
    }
}
