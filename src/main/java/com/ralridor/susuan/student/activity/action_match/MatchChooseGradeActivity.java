/*
 * Lets the user pick a grade from a server-supplied list before the competition and saves that
 * choice. initData fetches the grades into datas (name and id pairs) and into data (names alone,
 * the list the spinner adapter shows), then preselects the user's current grade. The start button
 * sends the chosen grade through updateGrade. On success the cached UserInfo is updated and
 * stored, MatchActivity is opened and this screen closes.
 */
package com.ralridor.susuan.student.activity.action_match;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;

import com.bumptech.glide.Glide;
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

public class MatchChooseGradeActivity extends BasicActivity implements View.OnClickListener{

	private ImageView bgImg;
	private Spinner spinner;
	private ImageView closeImg;
	private Button beginBtn;
	/**
	 * datas and data stay index-aligned: entry i of data is the gradeName of entry i of datas.
	 */
	private List<Map<String,String>> datas = new ArrayList<>();
	private List<String> data = new ArrayList<>();
	private ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_match_choose_grade);
		initView();
		initData();
	}

	private void initView() {
		bgImg = (ImageView) findViewById(R.id.img_bg);
		spinner = (Spinner) findViewById(R.id.spinner);
		closeImg = (ImageView) findViewById(R.id.img_close);
		beginBtn = (Button) findViewById(R.id.btn_start);
		Glide.with(this).load(R.mipmap.bg_match_grade_tanchuang).into(bgImg);
		adapter = new ArrayAdapter<>(this,R.layout.item_match_choose_grade,data);
		adapter.setDropDownViewResource(R.layout.item_match_choose_grade);
		spinner.setAdapter(adapter);
		closeImg.setOnClickListener(this);
		beginBtn.setOnClickListener(this);
	}

	private void initData() {
		HttpRequest.grades(new OwinResposeListening<String>() {
			@Override
			public void onResponse(String str) {
				// A JSONException is ignored. Names are copied into data only after every grade
				// has parsed, so a malformed reply leaves the spinner empty.
				try {
					JSONObject object = new JSONObject(str);
					String success = object.getString("success");
					if("true".equals(success)){
						JSONArray array = object.getJSONArray("data");
						for (int i = 0; i < array.length(); i++) {
							Map<String,String> map = new HashMap<>();
							JSONObject jsonObject = array.getJSONObject(i);
							String name = jsonObject.getString("gradeName");
							String id = jsonObject.getString("gradeId");
							map.put("gradeName",name);
							map.put("gradeId",id);
							datas.add(map);
						}
						for (int i = 0; i < datas.size(); i++) {
							data.add(datas.get(i).get("gradeName"));
							// When an entry's id equals the user's grade id, the spinner selects
							// index gradeId − 1; for example, grade id 3 selects the third name.
							if(AndroidUtils.getInfo().getGradeId() == Integer.valueOf(datas.get(i).get("gradeId"))){
								spinner.setSelection(AndroidUtils.getInfo().getGradeId()-1);
							}
						}
						adapter.notifyDataSetChanged();
					}
				} catch (JSONException e) {
				}
			}
		});
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()){
			case R.id.btn_start:
				// ArrayAdapter uses the position as the item id, so the grade id sent is position
				// + 1: picking the fifth entry (position 4) sends "5" along with that entry's
				// name.
				updateGrade(spinner.getSelectedItemId()+1+"",spinner.getSelectedItem()+"");
				break;
			case R.id.img_close:
				finish();
				break;
		}
	}

	private void updateGrade(final String gradeId, final String gradeName) {
		HttpRequest.updateUserGradeForMatch(gradeId, gradeName, new OwinResposeListening<String>() {
			@Override
			public void onResponse(String str) {
				if(JsonUtils.getSuccess(str)){
					UserInfo info = AndroidUtils.getInfo();
					if (info != null) {
						info.setGradeName(gradeName);
						info.setGradeId(Integer.valueOf(gradeId));
						SpUtils.putBean(MySpKey.USER_INFO,info);
					}
					AndroidUtils.gotoActivity(MatchChooseGradeActivity.this,MatchActivity.class,true);
					finish();
				}else{
					// On failure the toast shows the reply's data field and the screen stays open.
					AndroidUtils.Toast(MatchChooseGradeActivity.this,JsonUtils.getData(str));
				}
			}
		});
	}
}
