/*
 * Shows the two competition entry panels, preliminary (c) and final (f), and labels their buttons
 * from the current phase reported by TimeUtils.getTimeType. setBtn maps the phase to button text
 * and artwork. The panel click handler checks the phase again before opening MatchGradeActivity
 * with type 1 for the preliminary or type 2 for the final.
 */
package com.ralridor.susuan.student.activity.action_match;

import android.annotation.SuppressLint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.base.BasicActivity;
import com.ralridor.susuan.student.utils.AndroidUtils;
import com.ralridor.susuan.student.utils.ImageUtils;
import com.ralridor.susuan.student.utils.TimeUtils;

public class MatchActivity extends BasicActivity implements View.OnClickListener{

	private ImageView leftImg;
	private TextView titleTv;
	private RelativeLayout view_c;
	private RelativeLayout view_f;
	private TextView beginBtn_c;
	private TextView beginBtn_f;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_action_match);
		initView();
	}

	/**
	 * NewApi is suppressed for View.setBackground, which needs API 16. The panel backgrounds are
	 * bitmaps read through ImageUtils and wrapped with the app's resources.
	 */
	@SuppressLint("NewApi")
	private void initView() {
		leftImg = (ImageView) findViewById(R.id.img_left);
		titleTv = (TextView) findViewById(R.id.tv_title);
		beginBtn_c = (TextView) findViewById(R.id.btn_match_c);
		beginBtn_f = (TextView) findViewById(R.id.btn_match_f);
		view_c = (RelativeLayout) findViewById(R.id.view_match_c);
		view_f = (RelativeLayout) findViewById(R.id.view_match_f);
		view_c.setBackground(new BitmapDrawable(getResources(), ImageUtils.readBitmap(this, R.mipmap.bg_match_cs)));
		view_f.setBackground(new BitmapDrawable(getResources(), ImageUtils.readBitmap(this, R.mipmap.bg_match_js)));
		titleTv.setText("“青云杯”口算竞赛专区");
		leftImg.setOnClickListener(this);
		view_c.setOnClickListener(this);
		view_f.setOnClickListener(this);

		setBtn();
	}

	/**
	 * Phases 0 to 4 run in this order: nothing started, preliminary open, preliminary over, final
	 * open, both over. Only phases 1 and 3 show the enter-match label, and any other value leaves
	 * the buttons as the layout set them.
	 */
	private void setBtn() {

		switch (TimeUtils.getTimeType()) {
			case 0:
				beginBtn_c.setText("未开始");
				beginBtn_c.setBackgroundResource(R.mipmap.btn_match_over);
				beginBtn_f.setText("未开始");
				beginBtn_f.setBackgroundResource(R.mipmap.btn_match_over);
				break;
			case 1:
				beginBtn_c.setText("进入比赛");
				beginBtn_c.setBackgroundResource(R.mipmap.btn_match_begin_c);
				beginBtn_f.setText("未开始");
				beginBtn_f.setBackgroundResource(R.mipmap.btn_match_over);
				break;
			case 2:
				beginBtn_c.setText("已结束");
				beginBtn_c.setBackgroundResource(R.mipmap.btn_match_over);
				beginBtn_f.setText("未开始");
				beginBtn_f.setBackgroundResource(R.mipmap.btn_match_over);
				break;
			case 3:
				beginBtn_c.setText("已结束");
				beginBtn_c.setBackgroundResource(R.mipmap.btn_match_over);
				beginBtn_f.setText("进入比赛");
				beginBtn_f.setBackgroundResource(R.mipmap.btn_match_begin_f);
				break;
			case 4:
				beginBtn_c.setText("已结束");
				beginBtn_c.setBackgroundResource(R.mipmap.btn_match_over);
				beginBtn_f.setText("已结束");
				beginBtn_f.setBackgroundResource(R.mipmap.btn_match_over);
				break;
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()){
			case R.id.img_left:
				finish();
				break;
			case R.id.view_match_c:
				// Any phase from 1 upward opens the grade screen with type 1, including the phases
				// where the button reads ended. Before phase 1 a toast is shown, and setBtn
				// refreshes the labels in case the phase has changed since the screen opened.
				if (TimeUtils.getTimeType() >= 1) {
					Bundle bundle = new Bundle();
					bundle.putInt("type", 1);
					AndroidUtils.gotoActivity(this, MatchGradeActivity.class, false, bundle);
				} else if (TimeUtils.getTimeType() < 1) {
					AndroidUtils.Toast(this, "初赛尚未开始，敬请期待！");
					setBtn();
				} else {
					AndroidUtils.Toast(this, "初赛已结束！");
					setBtn();
				}
				break;
			case R.id.view_match_f:
				// The final panel opens only from phase 3 upward, through checkQua. In earlier
				// phases it shows a toast and refreshes the labels.
				if (TimeUtils.getTimeType() >= 3) {
					checkQua();
				} else if (TimeUtils.getTimeType() < 3) {
					AndroidUtils.Toast(this, "决赛尚未开始，敬请期待！");
					setBtn();
				} else {
					AndroidUtils.Toast(this, "决赛已结束！");
					setBtn();
				}
				break;
		}
	}

	private void checkQua() {
		Bundle bundle = new Bundle();
		bundle.putInt("type",2);
		AndroidUtils.gotoActivity(this,MatchGradeActivity.class,false,bundle);
	}

}
