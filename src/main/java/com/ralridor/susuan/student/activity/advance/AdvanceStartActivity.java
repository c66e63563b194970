/*
 * Introduces one advance subject and shows the player's previous result and a ranking list before
 * the round starts. onCreate reads ids and the name from the "bundle" extra and registers the
 * screen with MyActivityManager so that other screens can close it by class name. It then builds
 * the views and requests the pass rank over HTTP, and setDataToView fills the text, the button
 * style and the list when the reply arrives. The start button forwards the ids, from and
 * alreadyPass to AdvanceQuestionActivityNew.
 */
package com.ralridor.susuan.student.activity.advance;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.util.Util;
import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.adapter.AdvanceRankAdapter;
import com.ralridor.susuan.student.base.BasicActivity;
import com.ralridor.susuan.student.commom.MySpKey;
import com.ralridor.susuan.student.info.AdvancePassRankInfo;
import com.ralridor.susuan.student.info.HomeworkRankItemInfo;
import com.ralridor.susuan.student.utils.AndroidUtils;
import com.ralridor.susuan.student.utils.HttpRequest;
import com.ralridor.susuan.student.utils.JsonUtils;
import com.ralridor.susuan.student.utils.MathUtils;
import com.ralridor.susuan.student.utils.MediaPlayerUtils;
import com.ralridor.susuan.student.utils.MyActivityManager;
import com.ralridor.susuan.student.utils.OwinResposeListening;
import com.ralridor.susuan.student.utils.TimeUtils;

import java.util.ArrayList;

public class AdvanceStartActivity extends BasicActivity implements View.OnClickListener{
	private TextView orderTv;
	private TextView contextTv;
	private TextView titleTv;
	private ImageView startBgImg;
	private ImageView mainBgImg;
	private Button startBtn;
	private long subjectId;
	private String subjectName;
	private ListView listView;
	private TextView nodataTv;
	private int order;
	ArrayList<HomeworkRankItemInfo> arrayList;
	AdvanceRankAdapter adapter;
	AdvancePassRankInfo passRankInfo;
	private long parentorderid;
	private long parentid;
	private long subjectorderid;
	private int alreadyPass;
	private int from;
	private int index;
	private ImageView closeImg;
	private ImageView titleBgImg;
	private ImageView bottmImg;
	private LinearLayout view_grade;
	private LinearLayout view_order;
	private LinearLayout view_count;
	private int subjectCount;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_advance_start_new);
		// This registration lets the result screen close this screen by class name.
		MyActivityManager.addActivity(this);
		Bundle bundle=getIntent().getBundleExtra("bundle");
		subjectId=bundle.getLong("subjectId");
		subjectName=bundle.getString("subjectName");
		parentorderid=bundle.getLong("parentorderid");
		parentid=bundle.getLong("parentid");
		subjectorderid=bundle.getLong("subjectorderid");
		// The level number comes from preferences with a default of 0. When from is 1, initview
		// shows the index passed in the bundle instead.
		order=getAppMainPreferences().getInt(MySpKey.SP_ADVANCE_ORDER_KEY, 0);
		from=bundle.getInt("from", 0);
		alreadyPass=bundle.getInt("alreadyPass", 0);
		subjectCount=bundle.getInt("subjectCount", 0);
		if (from==1) {
			// index is read only for card entry; it keeps its default of 0 otherwise.
			index=bundle.getInt("index", 0);
		}
		initview();
		initdata();
	}
	private void initdata() {
		// The reply is a JSON string. On failure its data field is shown as a toast and the views
		// keep their initial state.
		HttpRequest.getuserpassrank(subjectId, new OwinResposeListening<String>() {
			@Override
			public void onResponse(String response) {
				if (JsonUtils.getSuccess(response)) {
					passRankInfo=JsonUtils.getPassRank(response);
					setDataToView();
				}else {
					AndroidUtils.Toast(AdvanceStartActivity.this, JsonUtils.getData(response));
				}
			}
		});
	}
	private void setDataToView(){
		// A previous record counts only when getUserUuid returns a value other than null, empty or
		// the text "null".
		if (passRankInfo.getUserUuid()!=null&&!passRankInfo.getUserUuid().equals("")&&!passRankInfo.getUserUuid().equals("null")) {
			// Integer percent, truncated. For example, 9 right of 12 gives 900/12 = 75.
			int rate=passRankInfo.getRightCount()*100/passRankInfo.getTotalCount();
			String rank;
			// A ranking of zero or less is shown as a bound based on getTop instead of an exact
			// position.
			if(passRankInfo.getRanking()<=0){
				rank = passRankInfo.getTop() +"名以上"	;
			}else{
				rank = "第" +passRankInfo.getRanking() +"名";
			}
			contextTv.setText("正确率："+rate+"%\n用时："+TimeUtils.ms2str(passRankInfo.getLength())+"\n全国排名："+ rank);
			// A player with a record gets the retry-style start button, and everyone else gets the
			// first-start style.
			startBtn.setBackgroundResource(R.drawable.btn_advance_start_agin);
		}else {
			startBtn.setBackgroundResource(R.drawable.btn_advance_start);
		}
		// A new list and adapter are built on each call, so the rows are replaced rather than
		// appended. An empty list hides the ListView and shows the no-data text.
		arrayList = new ArrayList<HomeworkRankItemInfo>();
		adapter = new AdvanceRankAdapter(this, arrayList);
		listView.setAdapter(adapter);
		arrayList.addAll(passRankInfo.getUserList());
		if (arrayList.size() <= 0) {
			listView.setVisibility(View.GONE);
			nodataTv.setVisibility(View.VISIBLE);
		}else {
			listView.setVisibility(View.VISIBLE);
			nodataTv.setVisibility(View.GONE);
		}
		adapter.notifyDataSetChanged();
	}
	private void initview(){
		orderTv=(TextView) findViewById(R.id.tv_order);
		titleTv=(TextView) findViewById(R.id.tv_title);
		contextTv=(TextView) findViewById(R.id.tv_context);
		closeImg=(ImageView) findViewById(R.id.img_close);
		startBtn=(Button) findViewById(R.id.btn_start);
		listView=(ListView) findViewById(R.id.listview);
		nodataTv=(TextView) findViewById(R.id.tv_nodata);
		mainBgImg=(ImageView) findViewById(R.id.img_main);
		view_grade=(LinearLayout) findViewById(R.id.view_number);
		view_order=(LinearLayout) findViewById(R.id.view_order);
		view_count=(LinearLayout) findViewById(R.id.view_order_count);
		startBgImg=(ImageView) findViewById(R.id.img_bg_start);
		titleBgImg=(ImageView) findViewById(R.id.img_bg_title);
		bottmImg=(ImageView) findViewById(R.id.img_bottom);
		// Glide loads run only on the main thread, each scaled to a fixed override size.
		if (Util.isOnMainThread()) {
			Glide.with(this).load(R.mipmap.bg_advance_start_2).override(316, 446).into(startBgImg);
			Glide.with(this).load(R.mipmap.bg_advance).override(75, 133).into(mainBgImg);
			Glide.with(this).load(R.mipmap.bg_advance_start_1).override(300, 230).into(titleBgImg);
			Glide.with(this).load(R.mipmap.bg_advance_nianji).override(300, 50).into(bottmImg);
		}
		orderTv.setText("第"+(from==1?index:order)+"关");
		titleTv.setText(subjectName);
		startBtn.setOnClickListener(this);
		closeImg.setOnClickListener(this);
		// Draws the subject order, the subject count and the grade as number views.
		MathUtils.initNumbers(this, subjectorderid, view_order);
		MathUtils.initNumbers(this, subjectCount, view_count);
		MathUtils.initGradeNumbers(this, parentorderid, view_grade);
	}
	/**
	 * 监听方法
	 */
	@Override
	public void onClick(final View v) {
		// As on the result screen, the action runs in the callback of pointMusic.
		MediaPlayerUtils.pointMusic(v, this, new OwinResposeListening() {
			@Override
			public void onResponse(Object response) {
				switch (v.getId()) {
				case R.id.btn_start:
					System.gc();
					// The question screen receives the same ids, from and alreadyPass that this
					// screen was given, so they reach the result screen.
					Bundle bundle=new Bundle();
					bundle.putLong("subjectId", subjectId);
					bundle.putLong("parentorderid", parentorderid);
					bundle.putLong("parentid", parentid);
					bundle.putLong("subjectorderid", subjectorderid);
					bundle.putString("subjectName", subjectName);
					bundle.putInt("from", from);
					bundle.putInt("alreadyPass", alreadyPass);
					AndroidUtils.gotoActivity(AdvanceStartActivity.this, AdvanceQuestionActivityNew.class, true, bundle);
					break;
				case R.id.img_close:
					// Closes only this screen, without opening another.
					finish();
					break;
				}
			}
		});
	}
}
