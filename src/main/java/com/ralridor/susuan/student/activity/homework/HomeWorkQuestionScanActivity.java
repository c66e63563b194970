/*
 * Shows a homework's questions read-only in a bridged WebView. onCreate reads the homework id and
 * other values from the "bundle" extra and then sets up the WebView, which loads a page from the
 * app's assets. Only after that page finishes loading does initData fetch the homework details.
 * The response is parsed into question items and reshaped into plain maps of question content and
 * type, with answers carrying content, sign, correctness and id. These are serialized with Gson
 * and sent to the page through the "getContentJson" bridge handler.
 */
package com.ralridor.susuan.student.activity.homework;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.gson.Gson;
import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.base.BasicActivity;
import com.ralridor.susuan.student.info.HomeworkQuestionAnswerInfo;
import com.ralridor.susuan.student.info.HomeworkQuestionItemInfo;
import com.ralridor.susuan.student.utils.AndroidUtils;
import com.ralridor.susuan.student.utils.HttpRequest;
import com.ralridor.susuan.student.utils.JsonUtils;
import com.ralridor.susuan.student.utils.MyHadlerCallBack;
import com.ralridor.susuan.student.utils.MyWebViewClient;
import com.ralridor.susuan.student.utils.OwinResposeListening;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Title: HomeWorkQuestionScanActivity
 * Description: 作业浏览习题
 */
public class HomeWorkQuestionScanActivity extends BasicActivity {
	private ImageView leftImg;
	private TextView titleTv;
	private long id;//作业id
	private long stulogId;
	private String title;//标题
	private String time;
	private int count;//总题数
	/**
	 * Parsed questions, filled once by the first detail response; once it has items, later
	 * responses are ignored.
	 */
	private ArrayList<HomeworkQuestionItemInfo> arrayList = new ArrayList<>();
	private BridgeWebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_homework_question_scan);
		AndroidUtils.forbidKeyboard(this);
		// The caller must put a Bundle under the key "bundle"; without it bundle is null and the
		// reads below throw a NullPointerException.
		Bundle bundle = getIntent().getBundleExtra("bundle");
		title = bundle.getString("title");
		time = bundle.getString("time");
		count = bundle.getInt("count");
		id = bundle.getLong("id");
		stulogId = bundle.getLong("stulogId");
		initView();
	}

	/*初始化视图*/
	private void initView() {
		leftImg = (ImageView) findViewById(R.id.img_left);
		titleTv = (TextView) findViewById(R.id.tv_title);
		webView = (BridgeWebView) findViewById(R.id.webview);

		titleTv.setText("浏览习题");
		leftImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Receives bridge messages from the page that name no registered handler.
		webView.setDefaultHandler(new MyHadlerCallBack(HomeWorkQuestionScanActivity.this));
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webView.loadUrl("file:///android_asset/android_homeworkPreview.v5.0.html");
		WebSettings webSettings = webView.getSettings();
		webSettings.setUseWideViewPort(true);
		webSettings.setBuiltInZoomControls(true);
		// With zoom support off, the built-in zoom controls enabled above have no effect.
		webSettings.setSupportZoom(false);
		webSettings.setJavaScriptEnabled(true);

		// Returning true consumes the long press, so the WebView shows no default long-press
		// behaviour such as text selection.
		webView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				return true;
			}
		});
		// These openFileChooser overloads are the hidden callbacks older WebViews use for file
		// inputs; all of them route to the one-argument form.
		webView.setWebChromeClient(new WebChromeClient() {
			public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
				openFileChooser(valueCallback);
			}

			public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
				openFileChooser(valueCallback);
			}

			public void openFileChooser(ValueCallback<Uri> valueCallback) {
				// Answering null cancels any file request at once, so the page is not left waiting
				// for a file.
				valueCallback.onReceiveValue(null);
			}

		});
		webView.setWebViewClient(new MyWebViewClient(webView) {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return super.shouldOverrideUrlLoading(view, url);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// Data is requested only after the page has loaded, so the page's bridge handlers
				// exist when "getContentJson" is called.
				initData();
			}
		});
		// Page calls to "onfocusNotify" get a receiver but are ignored.
		webView.registerHandler("onfocusNotify", new BridgeHandler() {
			@Override
			public void handler(String data, CallBackFunction function) {
			}
		});
	}

	/*获取数据*/
	private void initData() {
		HttpRequest.homeworkdetails(id, new OwinResposeListening<String>() {
			@Override
			public void onResponse(String response) {
				// If the page finishes loading again, the new response is dropped and nothing is
				// re-sent.
				if (arrayList.size() <= 0) {
					arrayList.addAll(JsonUtils.getHomeworkQuestionList(response));
					// For example, a question with two answers becomes {"questionContent":…,
					// "questionType":…, "answers":[{content, sign, isRight, answerId}, {…}]}.
					List<Map<String, Object>> mapList = new ArrayList<>();
					for (int i = 0; i < arrayList.size(); i++) {
						Map<String, Object> map = new HashMap<>();
						map.put("questionContent", arrayList.get(i).getContent());
						map.put("questionType", arrayList.get(i).getTypeID());
						List<Map<String, Object>> list = new ArrayList<>();
						for (int j = 0; j < arrayList.get(i).getAnswers().size(); j++) {
							Map<String, Object> mapAnswer = new HashMap<>();
							mapAnswer.put("content", arrayList.get(i).getAnswers().get(j).getContent());
							mapAnswer.put("sign", arrayList.get(i).getAnswers().get(j).getSign());
							mapAnswer.put("isRight", arrayList.get(i).getAnswers().get(j).getIsright());
							mapAnswer.put("answerId", arrayList.get(i).getAnswers().get(j).getAnswerID());
							list.add(mapAnswer);
						}
						map.put("answers", list);
						mapList.add(map);
					}
					Gson gson = new Gson();
					String value = gson.toJson(mapList);
					// Any value the page returns is ignored.
					webView.callHandler("getContentJson", value, new CallBackFunction() {
						@Override
						public void onCallBack(String data) {
						}
					});
				}
			}
		});
	}
}
