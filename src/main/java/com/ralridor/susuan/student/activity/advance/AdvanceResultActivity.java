/*
 * Shows the outcome of one advance round from values passed under the "bundle" extra: the pass
 * flag, right and error counts, score, elapsed length in milliseconds, the subject and parent ids,
 * and the entry flag from. onCreate reads these values, then initView picks the pass or fail
 * images and button backgrounds, moves the shared WebViewUtils.webView into this screen and draws
 * the rate, minutes, seconds and score with MathUtils.initResultNumber. The buttons and the back
 * key close the pass list and start screens through MyActivityManager. When from is 1 they then
 * write card keys to preferences; otherwise they reopen AdvancePassListActivity with a bundle.
 * onDestroy detaches the web view and clears the Glide loads.
 */
package com.ralridor.susuan.student.activity.advance;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.util.Util;
import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.base.BasicActivity;
import com.ralridor.susuan.student.commom.MySpKey;
import com.ralridor.susuan.student.service.WebViewUtils;
import com.ralridor.susuan.student.utils.AndroidUtils;
import com.ralridor.susuan.student.utils.DialogUtil;
import com.ralridor.susuan.student.utils.ImageUtils;
import com.ralridor.susuan.student.utils.MathUtils;
import com.ralridor.susuan.student.utils.MediaPlayerUtils;
import com.ralridor.susuan.student.utils.MyActivityManager;
import com.ralridor.susuan.student.utils.OwinResposeListening;

import java.util.ArrayList;

public class AdvanceResultActivity extends BasicActivity implements View.OnClickListener{
	private RelativeLayout mainView;
	private int errorCount;
	private int rightCount;
	private int score;
	private LinearLayout rateNumberView;
	private LinearLayout timeMinView;
	private LinearLayout timeSecView;
	private LinearLayout scoreNumberView;
	private int length;
	private ImageButton againNextBtn;
	private ImageButton returnBtn;
	private long parentid;
	private long parentorderid;
	private long subjectorderid;
	private ImageView rateBg;
	private ImageView rateImg;
	private ImageView timebgImg;
	private ImageView scoreImg;
	private boolean pass;
	private LinearLayout viewWebView;
	private int from;
	private int alreadyPass;
	/**
	 * Holds the three Glide targets so onDestroy can clear each load; it stays empty when initView
	 * runs off the main thread.
	 */
	private ArrayList<ImageView> imgs=new ArrayList<ImageView>();
	/**
	 * Indices 1 and 3 are loaded when the round is passed, and indices 2 and 4 when it is failed.
	 */
	private final int imageIds[]={R.mipmap.bg_advance,
			R.mipmap.bg_advance_result_rate_success,
			R.mipmap.bg_advance_result_rate_fail,
			R.mipmap.bg_advance_result_time_success,
			R.mipmap.bg_advance_result_time_fail};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_advance_result_new);
		// The caller must supply a Bundle under "bundle", because every read below dereferences it
		// directly.
		Bundle bundle=getIntent().getBundleExtra("bundle");
		pass=bundle.getBoolean("pass");
		errorCount=bundle.getInt("errorCount");
		rightCount=bundle.getInt("rightCount");
		score=bundle.getInt("score");
		length=bundle.getInt("length");
		parentorderid=bundle.getLong("parentorderid");
		parentid=bundle.getLong("parentid");
		subjectorderid=bundle.getLong("subjectorderid");
		// from and alreadyPass fall back to 0 when the caller leaves them out.
		from=bundle.getInt("from", 0);
		alreadyPass=bundle.getInt("alreadyPass", 0);
		initView();
	}
	private void initView(){
		// This dialog is cancelled inside the Runnable posted at the end of this method.
		DialogUtil.showProgressDialog(this);
		mainView=(RelativeLayout) findViewById(R.id.view_main);
		rateBg=(ImageView) findViewById(R.id.img_result_rate);
		againNextBtn=(ImageButton) findViewById(R.id.btn_result_again_next);
		returnBtn=(ImageButton) findViewById(R.id.btn_result_return);
		
		rateBg.setImageBitmap(ImageUtils.readBitmap(this, R.mipmap.text_advance_result_rate));
		
		rateImg=(ImageView) findViewById(R.id.img_rate);
		rateNumberView=(LinearLayout) findViewById(R.id.view_number_rate);
		timebgImg=(ImageView) findViewById(R.id.img_bg_time);
		timeMinView=(LinearLayout) findViewById(R.id.view_time_min);
		timeSecView=(LinearLayout) findViewById(R.id.view_time_sec);
		scoreImg=(ImageView) findViewById(R.id.img_bg_star);
		scoreNumberView=(LinearLayout) findViewById(R.id.view_number_score);
		viewWebView=(LinearLayout) findViewById(R.id.view_webview);
		// The web view is one static instance, and a View can have only one parent, so it is
		// detached before it is added here. removeAllViews clears every child of that old parent,
		// not only the web view.
		ViewGroup vg=(ViewGroup) WebViewUtils.webView.getParent();
		if (vg!=null) {
			vg.removeAllViews();
		}
		viewWebView.addView(WebViewUtils.webView);
		// Glide.with(Activity) is only called on the main thread; otherwise the images and button
		// backgrounds keep their layout defaults.
		if (Util.isOnMainThread()) {
			imgs.add(rateImg);
			imgs.add(timebgImg);
			imgs.add(scoreImg);
			if (pass) {
				// Raises alreadyPass by at most one, and only when the passed subject is further
				// along. For example, alreadyPass 3 with subjectorderid 5 becomes 4.
				if (subjectorderid>alreadyPass) {
					alreadyPass++;
				}
				Glide.with(this).load(imageIds[1]).override(122, 68).into(rateImg);
				Glide.with(this).load(imageIds[3]).into(timebgImg);
				Glide.with(this).load(imageIds[3]).into(scoreImg);
				// A from value of 1 selects the card-style buttons and also restyles the return
				// button; other sources change only the again/next button.
				if (from==1) {
					againNextBtn.setBackgroundResource(R.drawable.btn_card_next);
					returnBtn.setBackgroundResource(R.drawable.btn_card_return);
				}else {
					againNextBtn.setBackgroundResource(R.drawable.btn_advance_next);
				}
			}else {
				Glide.with(this).load(imageIds[2]).override(122, 68).into(rateImg);
				Glide.with(this).load(imageIds[4]).into(timebgImg);
				Glide.with(this).load(imageIds[4]).into(scoreImg);
				if (from==1) {
					againNextBtn.setBackgroundResource(R.drawable.btn_card_agin);
					returnBtn.setBackgroundResource(R.drawable.btn_card_return);
				}else {
					againNextBtn.setBackgroundResource(R.drawable.btn_advance_agin);
				}
			}
		}
		
		
		returnBtn.setOnClickListener(this);
		againNextBtn.setOnClickListener(this);
		// Percent correct, truncated by integer division. For example, 7 right and 3 wrong gives
		// 700/10 = 70. A round with no answer counted shows 0.
		MathUtils.initResultNumber(this, rightCount+errorCount==0?0:rightCount*100/(rightCount+errorCount), rateNumberView, 
				(int)getResources().getDimension(R.dimen.dp_20), (int)getResources().getDimension(R.dimen.dp_24),false);
		// length is in milliseconds. For example, 125000 gives 125000/60000 = 2 minutes, and the
		// next line gives 125000%60000/1000 = 5 seconds.
		MathUtils.initResultNumber(this, length/(1000*60), timeMinView, (int)getResources().getDimension(R.dimen.dp_15), (int)getResources().getDimension(R.dimen.dp_18),true);
		MathUtils.initResultNumber(this, length%(1000*60)/1000, timeSecView, (int)getResources().getDimension(R.dimen.dp_15), (int)getResources().getDimension(R.dimen.dp_18),true);
		MathUtils.initResultNumber(this, score, scoreNumberView,
				(int)getResources().getDimension(R.dimen.dp_15), (int)getResources().getDimension(R.dimen.dp_18),false);
		// Called from the main thread, runOnUiThread runs this block at once. The page's
		// showAction receives '2' on a pass or '3' on a fail, and only then is the main view
		// shown.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				DialogUtil.cancelProgressDialog();
				WebViewUtils.webView.loadUrl("javascript:showAction('"+(pass?2:3)+"')");
				mainView.setVisibility(View.VISIBLE);
				
			}
		});
		MediaPlayerUtils.advanceResultMusic(this, pass);
	}
	/**
	 * 监听方法
	 */
	@Override
	public void onClick(final View v) {
		// Each click action runs inside the callback of pointMusic, not directly in onClick.
		MediaPlayerUtils.pointMusic(v, this, new OwinResposeListening() {
			@Override
			public void onResponse(Object response) {
				switch (v.getId()) {
				// Both branches use the same steps. A fail keeps the stored order through
				// getOrder(false, from) so the same level is retried, and a pass advances it
				// through getOrder(true, from).
				case R.id.btn_result_again_next:
					if (!pass) {
						MyActivityManager.finishActivity(AdvancePassListActivity.class.getName());
						MyActivityManager.finishActivity(AdvanceStartActivity.class.getName());
						Bundle bundle=new Bundle();
						bundle.putInt("order", getOrder(false,from));
						bundle.putLong("subjecid", parentid);
						bundle.putInt("type", 2);
						bundle.putLong("parentId", parentid);
						bundle.putLong("parentorderid", parentorderid);
						if (from==1) {
							// commit writes synchronously, so the show flag and the order are
							// stored before finish runs.
							getAppMainPreferences().edit().putBoolean(MySpKey.SP_CARD_SHOW_KEY, true).commit();
							getAppMainPreferences().edit().putInt(MySpKey.SP_CARD_ORDER_KEY, getOrder(false,from)).commit();
						}else {
							AndroidUtils.gotoActivity(AdvanceResultActivity.this, AdvancePassListActivity.class, true, bundle);
						}
						finish();
					}else {
						MyActivityManager.finishActivity(AdvancePassListActivity.class.getName());
						MyActivityManager.finishActivity(AdvanceStartActivity.class.getName());
						Bundle bundle=new Bundle();
						bundle.putInt("order", getOrder(true,from));
						bundle.putLong("subjecid", parentid);
						bundle.putInt("type", 2);
						bundle.putLong("parentId", parentid);
						bundle.putLong("parentorderid", parentorderid);
						if (from==1) {
							getAppMainPreferences().edit().putBoolean(MySpKey.SP_CARD_SHOW_KEY, true).commit();
							getAppMainPreferences().edit().putInt(MySpKey.SP_CARD_ORDER_KEY, getOrder(true,from)).commit();
						}else {
							AndroidUtils.gotoActivity(AdvanceResultActivity.this, AdvancePassListActivity.class, true, bundle);
						}
						finish();
					}
					MediaPlayerUtils.advanceMusic(AdvanceResultActivity.this);
					break;
				case R.id.btn_result_return:
					finishActivity();
					break;
				}
			}
		});
	}
	/**
	 * Reads the stored order, defaulting to -1 under the card key and to 0 under the advance key,
	 * then adds one when next is true. For example, a stored advance order of 4 with next gives 5,
	 * and a missing card key with next gives 0.
	 */
	private int getOrder(boolean next,int from){
		int order;
		if (from==1) {
			order=getAppMainPreferences().getInt(MySpKey.SP_CARD_ORDER_KEY, -1);
		}else {
			order=getAppMainPreferences().getInt(MySpKey.SP_ADVANCE_ORDER_KEY, 0);
		}
		if (next) {
			order++;
		}
		return order;
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns false in every case, so the key event is never reported as consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			finishActivity();
		}
		return false;
	}
	/**
	 * The return path always sends order 0. In card mode it resets the card order to -1 and hides
	 * the card, and no pass list is started.
	 */
	private void finishActivity(){
		MyActivityManager.finishActivity(AdvancePassListActivity.class.getName());
		MyActivityManager.finishActivity(AdvanceStartActivity.class.getName());
		Bundle bundle=new Bundle();
		bundle.putInt("order", 0);
		bundle.putLong("subjecid", parentid);
		bundle.putInt("type", 2);
		bundle.putLong("parentId", parentid);
		bundle.putLong("parentorderid", parentorderid);
		if (from!=1) {
			AndroidUtils.gotoActivity(this, AdvancePassListActivity.class,true, bundle);
		}else {
			getAppMainPreferences().edit().putInt(MySpKey.SP_CARD_ORDER_KEY,-1).commit();
			getAppMainPreferences().edit().putBoolean(MySpKey.SP_CARD_SHOW_KEY,false).commit();
		}
		finish();
		MediaPlayerUtils.advanceMusic(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Detaching here frees the shared web view for the next screen, which also removes it from
		// any parent it still has.
		viewWebView.removeView(WebViewUtils.webView);
		System.gc();
		for (int i = 0; i < imgs.size(); i++) {
			if (imgs.get(i)!=null) {
				Glide.clear(imgs.get(i));
			}
		}
	}
	
	
	
}
