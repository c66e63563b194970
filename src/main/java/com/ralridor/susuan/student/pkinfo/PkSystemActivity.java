/*
 * Runs the waiting screen for a PK match, in one of two modes picked by the integer extra "type".
 * With type 1 it asks the server for a system match every 2 seconds until a pkUuid comes back,
 * then opens PkQuestionActivityNew with both players' names, avatars and frames. With any other
 * type it polls a friend match's status every 2 seconds for the pkUuid it was given, and moves on
 * when the status says both sides are ready. The one Handler and the two Runnables gotoVisit and
 * gotoFriend carry the polling, and the cancel paths, the back key and onDestroy stop it by
 * removing those callbacks.
 */
package com.ralridor.susuan.student.pkinfo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.base.BasicActivity;
import com.ralridor.susuan.student.bean.PkContent;
import com.ralridor.susuan.student.bean.Preferences;
import com.ralridor.susuan.student.commom.MyInterface;
import com.ralridor.susuan.student.commom.MySpKey;
import com.ralridor.susuan.student.utils.AndroidUtils;
import com.ralridor.susuan.student.utils.HttpRequest;
import com.ralridor.susuan.student.utils.JsonUtils;
import com.ralridor.susuan.student.utils.OwinResposeListening;

import org.xutils.image.ImageOptions;
import org.xutils.x;

/***
 * 随机匹配到电脑
 */
public class PkSystemActivity extends BasicActivity {

	/**
	 * cirularImage and pkHeadFrame show the current user's avatar and frame; systemCircular and
	 * pkSystemFrame show the opponent's.
	 */
	private ImageView cirularImage, systemCircular, pkHeadFrame,
			pkSystemFrame, imageLoading;
	private TextView systemMathNmae, myName;
	private Button btn_cancel;
	private ImageOptions options;
	private ImageOptions frame;
	private LinearLayout linearLayout;
	private ImageView myStart;
	/**
	 * Read once in initView; 1 means a system match and every other value, including the default
	 * 0, means a friend match.
	 */
	private int type;
	/**
	 * Created on the main thread, so the posted Runnables run there and can touch views; removing
	 * callbacks from it is how each exit stops polling.
	 */
	private Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pk_system);
		initView();
		// The listener goes on myStart, which initView assigns, so the two calls must run in this
		// order.
		initLinstent();
	}

	/**
	 * 页面跳转的监听事件
	 */
	private void initLinstent() {
		// Fired either by a tap or by getResult on status 2 through performClick; it forwards the
		// pkUuid and opponent data from the launching intent, and type 2 marks a friend match.
		myStart.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 页面跳转须结束轮询
				handler.removeCallbacks(gotoFriend);
				String pkUuid = getIntent().getStringExtra("pkUuid");
				String rightImage = getIntent().getStringExtra("rightImage");
				String rightName = getIntent().getStringExtra("rightName");
				Intent intent = new Intent(PkSystemActivity.this,
						PkQuestionActivityNew.class);
				intent.putExtra("pkUuid", pkUuid);
				intent.putExtra("rightImage", rightImage);
				intent.putExtra("rightName", rightName);
				intent.putExtra("leftName",Preferences.getAppPreferences(PkSystemActivity.this).getString(MySpKey.SP_USER_NAME_KEY, ""));
				intent.putExtra("leftImage",Preferences.getAppPreferences(PkSystemActivity.this).getString(MySpKey.USER_IMAGE_HEAD, ""));
				intent.putExtra("type", 2);
				startActivity(intent);
				// Finishing removes this screen from the back stack, so Back on the question
				// screen does not return here.
				finish();
			}
		});
	}

	// 加载布局
	private void initView() {
		cirularImage = (ImageView) findViewById(R.id.pk_head_image_id);
		systemCircular = (ImageView) findViewById(R.id.pk_system_head_image_id);
		pkHeadFrame = (ImageView) findViewById(R.id.pk_head_frame_id);
		pkSystemFrame = (ImageView) findViewById(R.id.pk_system_head_frame_id);
		imageLoading = (ImageView) findViewById(R.id.pk_loading_id);
		systemMathNmae = (TextView) findViewById(R.id.pk_system_user_name_id);
		myName = (TextView) findViewById(R.id.my_Name_id);
		// Both avatars show the default picture until a bound image loads.
		cirularImage.setImageResource(R.mipmap.pk_img_user);
		systemCircular.setImageResource(R.mipmap.pk_img_user);
		linearLayout = (LinearLayout) findViewById(R.id.my_friend_pk_id);
		btn_cancel = (Button) findViewById(R.id.btn_Cancel_id);
		myStart = (ImageView) findViewById(R.id.myStart);
		// 接收传来的数据进行判断
		type = getIntent().getIntExtra("type", 0);
		// 控件头像图片的设置
		options = new ImageOptions.Builder().setCircular(true)
				.setImageScaleType(ImageView.ScaleType.CENTER_CROP)
				.setLoadingDrawableId(R.mipmap.pk_img_user)
				.setFailureDrawableId(R.mipmap.pk_img_user).build();
		// 控件头像头像框的设置
		frame = new ImageOptions.Builder().setCircular(true)
				.setImageScaleType(ImageView.ScaleType.CENTER_CROP).build();
		// The options show pk_img_user while loading and on failure; the frame options set no
		// placeholder.
		x.image().bind(
				cirularImage,
				Preferences.getAppPreferences(this).getString(
						MySpKey.USER_IMAGE_HEAD, ""), options);
		x.image().bind(
				pkHeadFrame,
				Preferences.getAppPreferences(this).getString(
						MySpKey.LEVEL_HEADER, ""), frame);
		myName.setText(Preferences.getAppPreferences(this).getString(
				MySpKey.SP_USER_NAME_KEY, ""));
		// System mode starts matching at once; friend mode hides the cancel button, shows the
		// friend area and begins polling the status.
		if (type == 1) {
			linearLayout.setVisibility(View.GONE);
			getInternet();
		} else {
			btn_cancel.setVisibility(View.GONE);
			linearLayout.setVisibility(View.VISIBLE);
			imageLoading.setImageResource(R.mipmap.pk_img_waitfriend);
			// In friend mode the opponent's avatar and frame come from the launching intent rather
			// than from a server reply.
			x.image().bind(systemCircular,
					getIntent().getStringExtra("rightImage"), options);
			x.image().bind(pkSystemFrame,
					getIntent().getStringExtra("headFrame"), frame);
			getResult();
		}

	}

	/**
	 * 查看与好友Pk的状态的信息
	 */
	private void getResult() {
		// With gotoFriend this forms the poll: status 1 posts gotoFriend, which calls this method
		// 2 seconds later. For replies 1, 1, 2 the status is fetched three times over about 4
		// seconds, then the match starts.
		HttpRequest.status(this,
				getIntent().getStringExtra("pkUuid"),
				new OwinResposeListening<String>() {

					@Override
					public void onResponse(String result) {
						// A reply after cancelling or leaving polls no more.
						if (isFinishing()) {
							return;
						}
						// A failed reply only shows its message and posts nothing, so polling ends
						// there; a status other than 1, 2 or 3 also ends it without notice.
						if (JsonUtils.getSuccess(result)) {
							switch (JsonUtils.getStatus(result)) {
							case 1:
								//1表示需要定时器去轮询状态
								handler.postDelayed(gotoFriend,2000);
								break;
							case 2:
								//2表示双方准备开始，自动跳转到对战的开始页面
								myStart.performClick();
								break;
							case 3:
								//3表示Pk异常终止
								AndroidUtils.Toast(PkSystemActivity.this,"PK异常终止");
								finish();
								break;
							}

						} else {
							// 请求失败
							AndroidUtils.Toast(PkSystemActivity.this,
									JsonUtils.getMsg(result));
						}

					}

				});
	}

	/**
	 * 请求Pk系统接口
	 */
	private void getInternet() {
		// Forms the matching loop with gotoVisit: each empty pkUuid posts gotoVisit, which calls
		// this method again after 2 seconds.
		HttpRequest.systemPk(this, new OwinResposeListening<String>() {

			@Override
			public void onResponse(String result) {
				// A reply after cancelling or leaving neither retries nor opens a match.
				if (isFinishing()) {
					return;
				}
				if (JsonUtils.getSuccess(result)) {
					// 请求成功进行图片加载
					Gson gson = new Gson();
					// An empty pkUuid in the parsed reply means no opponent yet; a non-empty one
					// means a match, so the screen shows the opponent and opens the question
					// screen.
					PkContent pkContent = gson
							.fromJson(result, PkContent.class);
					// 已匹配到对手
					if (!TextUtils.isEmpty(pkContent.getData().getPkUuid())) {
						// The stored user id decides the sides: if it equals user A's uuid, A goes
						// left and B right; otherwise B goes left and A right. The caller's data
						// therefore ends up in the left extras.
						String uuid = Preferences.getAppPreferences(
								PkSystemActivity.this).getString(
								MySpKey.SP_USER_ID_KEY, "");
						// 表示Pk发起者是调用者
						if (pkContent.getData().getPkUserAData().getUuid()
								.equals(uuid)) {
							x.image().bind(
									systemCircular,
									"" + pkContent.getData().getPkUserBData()
											.getUserHeaderAUrl(), options);
							x.image().bind(
									pkSystemFrame,
									pkContent.getData().getPkUserBData()
											.getLevelPHeaderAPath(), frame);
							systemMathNmae.setText(pkContent.getData()
									.getPkUserBData().getName());
							// Only this branch swaps the waiting image before leaving.
							imageLoading.setImageResource(R.mipmap.pk_text_02);
							Intent intent = new Intent(PkSystemActivity.this,
									PkQuestionActivityNew.class);
							intent.putExtra("pkUuid",
									pkContent.getData().getPkUuid());
							intent.putExtra("leftImage",
									"" + pkContent.getData().getPkUserAData()
											.getUserHeaderAUrl());
							intent.putExtra("leftFrame", pkContent.getData()
									.getPkUserAData().getLevelPHeaderAPath());
							intent.putExtra("rightFrame", pkContent.getData()
									.getPkUserBData().getLevelPHeaderAPath());
							intent.putExtra("rightImage",
									"" + pkContent.getData().getPkUserBData()
											.getUserHeaderAUrl());
							intent.putExtra("leftName", pkContent.getData()
									.getPkUserAData().getName());
							intent.putExtra("rightName", pkContent.getData()
									.getPkUserBData().getName());
							intent.putExtra("type", 1);
							startActivity(intent);
							finish();
						} else {
							// 表示Pk发起者不是调用者
							x.image().bind(
									systemCircular,
									"" + pkContent.getData().getPkUserAData()
											.getUserHeaderAUrl(), options);
							x.image().bind(
									pkSystemFrame,
									pkContent.getData().getPkUserAData()
											.getLevelPHeaderAPath(), frame);
							systemMathNmae.setText(pkContent.getData()
									.getPkUserAData().getName());
							Intent intent = new Intent(PkSystemActivity.this,
									PkQuestionActivityNew.class);
							intent.putExtra("pkUuid",
									pkContent.getData().getPkUuid());
							intent.putExtra("leftImage",
									"" + pkContent.getData().getPkUserBData()
											.getUserHeaderAUrl());
							intent.putExtra("leftFrame", pkContent.getData()
									.getPkUserBData().getLevelPHeaderAPath());
							intent.putExtra("rightFrame", pkContent.getData()
									.getPkUserAData().getLevelPHeaderAPath());
							intent.putExtra("rightImage",
									"" + pkContent.getData().getPkUserAData()
											.getUserHeaderAUrl());
							intent.putExtra("leftName", pkContent.getData()
									.getPkUserBData().getName());
							intent.putExtra("rightName", pkContent.getData()
									.getPkUserAData().getName());
							// Only this branch sends the question count, the size of the reply's
							// question list.
							intent.putExtra("count", pkContent.getData()
									.getQuestions().size());

							intent.putExtra("type", 1);
							startActivity(intent);
							finish();

						}
					} else {
						// 尚未匹配到对手，2秒后重新请求
						handler.postDelayed(gotoVisit, 2000);
					}
				} else {
					// A failed match request shows the server message and schedules no retry.
					AndroidUtils.Toast(PkSystemActivity.this,
							JsonUtils.getMsg(result));
				}

			}
		});
	}

	/**
	 * 系统Pk取消监听（点击事件）
	 * 
	 * @param view
	 */
	public void onSystemCancel(View view) {
		// The cancel request goes out before the screen closes; its reply is ignored.
		onDimiss();
		finish();
	}

	/**
	 * 系统Pk取消监听（详细内容）
	 */
	private void onDimiss() {
		// 取消页面线程
		handler.removeCallbacks(gotoVisit);
		// 取消Pk请求
		HttpRequest.cancelMySystemPK(PkSystemActivity.this,
				new OwinResposeListening<String>() {

					@Override
					public void onResponse(String result) {

					}
				});
	}

	/**
	 * 好友Pk取消监听（点击事件）
	 * 
	 * @param view
	 */
	public void onFriendCancle(View view) {
		friendCancle();
		finish();
	}

	/**
	 * 好友Pk取消监听（详细内容）
	 */
	private void friendCancle() {
		// pk取消
		// 取消页面的线程请求
		handler.removeCallbacks(gotoFriend);
		// The friend cancel endpoint is built from MyInterface constants and sent with this
		// match's pkUuid; its reply is ignored.
		String url = MyInterface.URL + MyInterface.URL_PK_CANCELMYFRIEND;
		String pkUuid = getIntent().getStringExtra("pkUuid");
		HttpRequest.getPkRequest(PkSystemActivity.this, url, pkUuid,
				new OwinResposeListening<String>() {

					@Override
					public void onResponse(String result) {

					}
				});

	}

	/*******
	 * 人机Pk线程
	 *****************/
	Runnable gotoVisit = new Runnable() {

		// Re-runs the system match request each time it is posted.
		@Override
		public void run() {
			getInternet();
		}
	};

	// 好友Pk发起的轮询
	Runnable gotoFriend = new Runnable() {

		// Re-runs the friend status request each time it is posted.
		@Override
		public void run() {
			getResult();
		}
	};

	/**
	 * 返回键的监听
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back sends the cancel request that fits the mode but does not call finish itself; the
		// key still goes to the superclass below.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 取消当前的Pk
			switch (type) {
			//1代表系统Pk取消
			case 1:
				// 系统Pk取消
				onDimiss();
				break;
			//其他代表好友Pk取消
			default:
				friendCancle();
				break;
			}
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// Clears both Runnables so that no request fires after the screen is gone; replies already
		// in flight are dropped by the isFinishing checks.
		super.onDestroy();
		// Polling still scheduled stops with the screen.
		handler.removeCallbacks(gotoVisit);
		handler.removeCallbacks(gotoFriend);
	}

}
