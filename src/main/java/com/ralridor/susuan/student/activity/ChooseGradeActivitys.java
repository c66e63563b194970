/*
 * Shows a list of grades fetched from the server and acts on the one the user taps. onCreate binds
 * the views, starts the fetch and attaches an ArrayAdapter over the list of names. The fetch
 * callback fills two parallel lists in the same order: datas holds maps with gradeName and
 * gradeId, and data holds only the names, so a tapped position indexes both. On a tap the grade is
 * saved to preferences. Then, depending on the "type" extra passed by startActivity, the screen
 * closes, or the new grade is sent to the server first.
 */
package com.ralridor.susuan.student.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.base.BasicActivity;
import com.ralridor.susuan.student.commom.MySpKey;
import com.ralridor.susuan.student.main.model.bean.UserInfo;
import com.ralridor.susuan.student.utils.AndroidUtils;
import com.ralridor.susuan.student.utils.HttpRequest;
import com.ralridor.susuan.student.utils.JsonUtils;
import com.ralridor.susuan.student.utils.OwinResposeListening;
import com.ralridor.susuan.student.utils.SpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChooseGradeActivitys extends BasicActivity {

	@InjectView(R.id.title)
    TextView title;
	@InjectView(R.id.toolbar)
	Toolbar toolbar;

	/**
	 * Entry i holds the gradeName and gradeId of the i-th server item and is read by list position
	 * when an item is tapped.
	 */
	private List<Map<String, String>> datas = new ArrayList<>();
	@InjectView(R.id.grade_listView_id)
	ListView gradeListViewId;
	private ArrayAdapter<String> adapter;
	/**
	 * Grade names shown in the list. The adapter wraps this same list object, so new names are
	 * appended to it and the adapter is then notified.
	 */
	private List<String> data = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_grade);
		ButterKnife.inject(this);
		setToolBar(toolbar);
		title.setText("选择年级");
		initData();
		adapter = new ArrayAdapter<String>(ChooseGradeActivitys.this,
				android.R.layout.simple_list_item_1, data);
		gradeListViewId.setAdapter(adapter);
		gradeListViewId.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String gradeId = datas.get(position).get("gradeId");
				String gradeName = data.get(position);

				SpUtils.SaveStringPreference(MySpKey.USER_GRADE,data.get(position));
				SpUtils.SaveStringPreference(MySpKey.USER_GRADEID,position+1+"");

				// A missing extra gives 0, which matches neither type branch. A tap then only
				// saves preferences, and the screen closes only if the grade is the current one.
				int type = getIntent().getIntExtra("type", 0);
				// The current grade id is turned into a string so it can be compared with the
				// server's string gradeId. Picking the grade the user already has closes the
				// screen without any request.
				if (("" + AndroidUtils.getInfo().getGradeId()).equals(gradeId)) {
					finish();
				} else if (type == 1) {
					updateGrade(gradeId, gradeName);
				} else if (type == 2) {
					finish();
				}

			}
		});
	}

	/**
	 * type selects what a tap does. With 1 the chosen grade is sent to the server before closing;
	 * with 2 the screen closes right after saving.
	 */
	public static void startActivity(Context context, int type) {
		Intent intent = new Intent(context, ChooseGradeActivitys.class);
		intent.putExtra("type", type);
		context.startActivity(intent);
	}

	/**
	 * On success the cached UserInfo gets the new name and id and is written back under USER_INFO
	 * before closing. Integer.valueOf throws if gradeId is not numeric. On failure the response's
	 * data field is shown as a toast and the screen stays open.
	 */
	private void updateGrade(final String gradeId, final String gradeName) {
		HttpRequest.updateUserGrade(gradeId, gradeName, new OwinResposeListening<String>() {


			@Override
			public void onResponse(String response) {

				if (JsonUtils.getSuccess(response)) {
					UserInfo myInfo = AndroidUtils.getInfo();
					if (myInfo != null) {
						myInfo.setGradeName(gradeName);
						myInfo.setGradeId(Integer.valueOf(gradeId));
						SpUtils.putBean(MySpKey.USER_INFO, myInfo);
					}
					finish();
				} else {
					AndroidUtils.Toast(ChooseGradeActivitys.this, JsonUtils.getData(response));
				}
			}
		});
	}

	/**
	 * The response is parsed by hand, and items are read only when "success" is the string "true".
	 * A JSONException ends parsing, and the adapter is not notified.
	 */
	private void initData() {
		HttpRequest.grades(new OwinResposeListening<String>() {
			@Override
			public void onResponse(String response) {
				try {
					JSONObject object =new JSONObject(response);
					String success = object.getString("success");
					if ("true".equals(success)) {
						JSONArray array = object.getJSONArray("data");
						for (int i = 0; i < array.length(); i++) {
							Map<String, String> map = new HashMap<String, String>();
							JSONObject gradeObject = array.getJSONObject(i);
							String areaName = gradeObject.getString("gradeName");
							String areaCode = gradeObject.getString("gradeId");
							map.put("gradeName", areaName);
							map.put("gradeId", areaCode);
							datas.add(map);
						}
						// Names are copied in a second pass after all maps are built, which keeps
						// data index-aligned with datas.
						for (int i = 0; i < datas.size(); i++) {
							data.add(datas.get(i).get("gradeName"));
						}
						adapter.notifyDataSetChanged();
					}
				} catch (JSONException e) {
				}
			}
		});
	}
}
