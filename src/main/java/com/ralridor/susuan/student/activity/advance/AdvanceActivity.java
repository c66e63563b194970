/*
 * Shows a level-select screen of six fixed slots, each with a background, a progress bar, a
 * percent readout, a lock overlay and a finished badge. initData asks the server for per-level
 * pass counts and from them computes myGrade, the number of leading levels to unlock. The unlock
 * state is kept only as the lock overlay's visibility. onResume refreshes myGrade from the stored
 * user and reloads, so on first start initData runs from both onCreate and onResume. Tapping a
 * slot stores its 1-based number in grade, plays a sound, and startAdvance then checks the user's
 * authentication and the lock overlay before opening that level's pass list.
 */
package com.ralridor.susuan.student.activity.advance;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.util.Util;
import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.activity.BindingPhoneActivity;
import com.ralridor.susuan.student.base.BasicActivity;
import com.ralridor.susuan.student.info.AdvanceGradeInfo;
import com.ralridor.susuan.student.info.AdvanceInfo;
import com.ralridor.susuan.student.login_register.view.activity.PerfectActivity;
import com.ralridor.susuan.student.pk.view.activity.RankActivity;
import com.ralridor.susuan.student.utils.AndroidUtils;
import com.ralridor.susuan.student.utils.DialogUtil;
import com.ralridor.susuan.student.utils.HttpRequest;
import com.ralridor.susuan.student.utils.JsonUtils;
import com.ralridor.susuan.student.utils.MathUtils;
import com.ralridor.susuan.student.utils.MediaPlayerUtils;
import com.ralridor.susuan.student.utils.OwinResposeListening;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class AdvanceActivity extends BasicActivity implements View.OnClickListener {

	private Toolbar toolbar;
	private TextView tvTitle;
	/**
	 * Each per-level array has six entries indexed by level number minus one, matching the six
	 * slot views.
	 */
	private RelativeLayout[] lockImgs = new RelativeLayout[6];
	private ImageView[] lockBgImgs = new ImageView[6];
	private ImageView[] finishImgs = new ImageView[6];
	private ProgressBar[] progressBars=new ProgressBar[6];
	private RelativeLayout[] views = new RelativeLayout[6];
	private LinearLayout[] view_precent=new LinearLayout[6];
	private ImageView[] bgImgs = new ImageView[6];
	/**
	 * Background drawables for the six slots, in slot order.
	 */
	private int[] bgs=new int[]{R.mipmap.guanka_1,R.mipmap.guanka_2,R.mipmap.guanka_3,R.mipmap.guanka_4,R.mipmap.guanka_5,R.mipmap.guanka_6};
	private ArrayList<AdvanceGradeInfo> arrayList;
	/**
	 * 1-based level last tapped; set in onClick and read later in startAdvance's sound callback.
	 */
	private int grade=0;
	/**
	 * Last successful server reply; startAdvance reads the level's subject from it and launches
	 * nothing while it is null.
	 */
	AdvanceInfo info;
	/**
	 * Number of unlocked levels counted from the first; it is seeded from the user's gradeId in
	 * onResume and then adjusted by initData.
	 */
	private int myGrade=0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_advance);
		// The dialog is closed in initData's reply, on success and on failure alike.
		DialogUtil.showProgressDialog(this);
		MediaPlayerUtils.advanceMusic(this);
		initView();

		initData();
	}

	private void initView() {
		
		tvTitle=(TextView) findViewById(R.id.title);
		tvTitle.setText("闯关");
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setNavigationIcon(R.mipmap.back);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		toolbar.inflateMenu(R.menu.rank_menu);
		toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				// The rank screen opens from the sound callback with type 0; returning false
				// leaves the menu click unconsumed.
				MediaPlayerUtils.pointMusic(toolbar, AdvanceActivity.this, new OwinResposeListening() {
					@Override
					public void onResponse(Object response) {
						Intent intent=new Intent(AdvanceActivity.this, RankActivity.class);
						intent.putExtra("type", 0);
						AndroidUtils.gotoActivity(AdvanceActivity.this,true, intent);
					}
				});
				return false;
			}
		});

		views[0]=(RelativeLayout)findViewById(R.id.view1);
		views[1]=(RelativeLayout)findViewById(R.id.view2);
		views[2]=(RelativeLayout)findViewById(R.id.view3);
		views[3]=(RelativeLayout)findViewById(R.id.view4);
		views[4]=(RelativeLayout)findViewById(R.id.view5);
		views[5]=(RelativeLayout)findViewById(R.id.view6);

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
		
		progressBars[0]=(ProgressBar)findViewById(R.id.progressBar_1);
		progressBars[1]=(ProgressBar)findViewById(R.id.progressBar_2);
		progressBars[2]=(ProgressBar)findViewById(R.id.progressBar_3);
		progressBars[3]=(ProgressBar)findViewById(R.id.progressBar_4);
		progressBars[4]=(ProgressBar)findViewById(R.id.progressBar_5);
		progressBars[5]=(ProgressBar)findViewById(R.id.progressBar_6);
		
		view_precent[0]=(LinearLayout)findViewById(R.id.view_number_rate_1);
		view_precent[1]=(LinearLayout)findViewById(R.id.view_number_rate_2);
		view_precent[2]=(LinearLayout)findViewById(R.id.view_number_rate_3);
		view_precent[3]=(LinearLayout)findViewById(R.id.view_number_rate_4);
		view_precent[4]=(LinearLayout)findViewById(R.id.view_number_rate_5);
		view_precent[5]=(LinearLayout)findViewById(R.id.view_number_rate_6);

		bgImgs[0] = (ImageView) findViewById(R.id.bg_1);
		bgImgs[1] = (ImageView) findViewById(R.id.bg_2);
		bgImgs[2] = (ImageView) findViewById(R.id.bg_3);
		bgImgs[3] = (ImageView) findViewById(R.id.bg_4);
		bgImgs[4] = (ImageView) findViewById(R.id.bg_5);
		bgImgs[5] = (ImageView) findViewById(R.id.bg_6);
		
		views[0].setOnClickListener(this);
		views[1].setOnClickListener(this);
		views[2].setOnClickListener(this);
		views[3].setOnClickListener(this);
		views[4].setOnClickListener(this);
		views[5].setOnClickListener(this);
		
		// Backgrounds load once per creation, scaled to 288 by 82.
		for (int i=0;i<6;i++){
			if (Util.isOnMainThread())
				Glide.with(this).load(bgs[i]).override(288, 82).into(bgImgs[i]);
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		myGrade=AndroidUtils.getInfo().getGradeId();
		// A gradeId of 0 or below still unlocks the first level.
		if(myGrade<=0){
			myGrade++;
		}
		// Reloads every time the screen returns, so passes made in a level show up here.
		initData();
	}
	


	private void initData(){

		// Each reply lists one subject per slot, in slot order.
		HttpRequest.passpointgrade(0L, new OwinResposeListening<String>() {
			@Override
			public void onResponse(String response) {
				if (JsonUtils.getSuccess(response)){
					info =JsonUtils.getAdvanceGradeInfo(response);
					arrayList=info.getSubjects();
					// Declared outside the loop so the second loop can reuse it.
					int i = 0;
					for (;i<arrayList.size();i++){
						AdvanceGradeInfo item = arrayList.get(i);
						int index_i=item.getAlreadyPass();
						int count_i=item.getSubCount();
						// The bar's max is the level's question count and its progress the number
						// passed; 3 of 10 fills three tenths.
						progressBars[i].setMax(count_i);
						progressBars[i].setProgress(index_i);
						MathUtils.initNumbers(AdvanceActivity.this, MathUtils.getRate(0, index_i, count_i), view_precent[i]);
						// a fully passed level unlocks the next one
						if (item.getAlreadyPass()>=item.getSubCount()&&myGrade<=i+1){
							// Traced from myGrade 1: a fully passed level 1 gives myGrade 2, a
							// fully passed level 2 gives 3, and an unfinished level 3 leaves 3, so
							// levels 1 to 3 unlock.
							finishImgs[i].setVisibility(View.VISIBLE);
							myGrade=i+2;

						}else{
							// Also reached for a fully passed level when myGrade already exceeds
							// i+1: with myGrade 4, a finished level 1 shows no badge.
							finishImgs[i].setVisibility(View.GONE);
						}

						if ((i+1)>myGrade&&item.getAlreadyPass()>=item.getSubCount()){
							myGrade=i+1;
						}
					}

					// Unauthenticated users get only the first level unlocked, whatever they have
					// passed.
					if (!AndroidUtils.getInfo().isAuthUser()){
						myGrade=1;
					}

					// Slots with an index below myGrade lose the lock overlay; myGrade 3 unlocks
					// slots 0 to 2. The progress bar is shown in both branches.
					for (i=0;i<arrayList.size();i++){
						if (i<myGrade){
							lockImgs[i].setVisibility(View.GONE);
							progressBars[i].setVisibility(View.VISIBLE);
						}else{
							lockImgs[i].setVisibility(View.VISIBLE);
							// Glide refuses a destroyed activity: a reply after leaving loads
							// nothing.
							if (Util.isOnMainThread() && !destroyed)
								Glide.with(AdvanceActivity.this).load(R.mipmap.guanka_lock_bg).override(72, 41).into(lockBgImgs[i]);
							progressBars[i].setVisibility(View.VISIBLE);
						}
					}

				}else {
					// On a failed reply the server message is shown as a toast and the slots keep
					// their previous state.
					AndroidUtils.Toast(AdvanceActivity.this, JsonUtils.getMsg(response));


				}
				DialogUtil.cancelProgressDialog();
			}
		});

	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_userinfo:
				Intent intent1 = new Intent();
				intent1.setClass(this, PerfectActivity.class);
				startActivity(intent1);
				break;
			case R.id.view1:
				grade=1;
				startAdvance(v);
				break;
			case R.id.view2:
				grade=2;
				startAdvance(v);
				break;
			case R.id.view3:
				grade=3;
				startAdvance(v);
				break;
			case R.id.view4:
				grade=4;
				startAdvance(v);
				break;
			case R.id.view5:
				grade=5;
				startAdvance(v);
				break;
			case R.id.view6:
				grade=6;
				startAdvance(v);
				break;
			default:
				break;
		}
	}



	private void startAdvance(View view){
		MediaPlayerUtils.pointMusic(view, AdvanceActivity.this, new OwinResposeListening() {
			@Override
			public void onResponse(Object response) {
				// An unauthenticated user may enter only level 1; any other level offers to bind a
				// phone, which the prompt names as the way to become authenticated.
				if (!AndroidUtils.getInfo().isAuthUser() && grade !=1) {
					AlertDialog.Builder dialog = new AlertDialog.Builder(AdvanceActivity.this);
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
				} else {
					// The lock overlay is the only record of unlocking, so this check reflects the
					// last initData reply.
					if (lockImgs[ grade -1].getVisibility() == View.VISIBLE) {
						Toast.makeText(AdvanceActivity.this, "尚未解锁", Toast.LENGTH_SHORT).show();
					} else {
						if (info!=null&&info.getSubjects()!=null) {
							Bundle bundle = new Bundle();
							// The chosen level's subject id, name and order id go to the pass list
							// under the keys subjecid, subjectName and parentorderid.
							bundle.putLong("subjecid", info.getSubjects().get(grade -1).getSubjectId());
							bundle.putString("subjectName", info.getSubjects().get(grade -1).getSubjectName());
							bundle.putLong("parentorderid", info.getSubjects().get(grade -1).getOrderID());
							AndroidUtils.gotoActivity(AdvanceActivity.this, AdvancePassListActivity.class, true, bundle);
						}
					}
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Glide.clear drops the six background loads and is called only on the main thread.
		if (Util.isOnMainThread()) {
			for (int i = 0; i < bgImgs.length; i++) {
				Glide.clear(bgImgs[i]);
			}
		}
	}
}
