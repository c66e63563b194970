/*
 * Shows the student ranking for one homework and lets the user re-sort it by either of two ranking
 * values. onCreate reads the homework id and a state flag from the "bundle" extra, builds the
 * views, then calls iniData. iniData requests studentqudata/homeworkrankv2 with the token and
 * homework id and appends the parsed items to arrayList, which the adapter also holds. It then
 * sorts by the second ranking when state is 3, otherwise by the first, and highlights the matching
 * tab. Pull-down clears the list and fetches again. Each tab sorts the loaded list in place and
 * swaps the blue and gray colors.
 */
package com.ralridor.susuan.student.activity.homework;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.nim.uikit.common.ui.ptr2.PullToRefreshLayout;
import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.adapter.HomeworkRankAdapter;
import com.ralridor.susuan.student.base.BasicActivity;
import com.ralridor.susuan.student.commom.MyInterface;
import com.ralridor.susuan.student.info.HomeworkRankItemInfo;
import com.ralridor.susuan.student.utils.JsonUtils;
import com.ralridor.susuan.student.utils.OkHttpHelper;
import com.ralridor.susuan.student.utils.OwinResposeListening;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

/**
 * Title: HomeWorkRankActivity
 * Description: 作业排名，可在两种排名间切换
 */
public class HomeWorkRankActivity extends BasicActivity {
	private ImageView leftImg;//左上角返回键
	private TextView titleTv;  //标题文字
	private TextView rankBy1Tv, rankBy2Tv;//两种排名的切换按钮
	private ListView listView;//作业排名数据列表
	private HomeworkRankAdapter adapter;//作业排名数据适配器
	/**
	 * The adapter holds this same list, so rows change by editing it in place and calling
	 * notifyDataSetChanged; assigning a new list would disconnect the adapter.
	 */
	private ArrayList<HomeworkRankItemInfo> arrayList;//作业排名数据数组对象
	private PullToRefreshLayout pullToRefreshLayout;//下拉刷新布局
	private long id;//作业id
	/**
	 * Defaults to 0 when the extra has no "state", which selects the first ranking.
	 */
	private int state;//为3时默认按第二种排名排序

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_homework_rank);
		Bundle bundle = getIntent().getBundleExtra("bundle");
		id = bundle.getLong("id");
		state = bundle.getInt("state", 0);
		initView();
		iniData();
	}

	/*初始化视图*/
	private void initView() {
		listView = (ListView) findViewById(R.id.listview);
		pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.pullToRefreshLayout_id);
		leftImg = (ImageView) findViewById(R.id.img_left);
		titleTv = (TextView) findViewById(R.id.tv_title);
		rankBy1Tv = (TextView) findViewById(R.id.tv_rank_by_1);
		rankBy2Tv = (TextView) findViewById(R.id.tv_rank_by_2);

		titleTv.setText("作业排名");
		arrayList = new ArrayList<>();
		adapter = new HomeworkRankAdapter(this, arrayList);
		listView.setAdapter(adapter);
		pullToRefreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
			@Override
			public void onPullDownToRefresh() {
				// iniData appends with addAll, so the list must be cleared first or every refresh
				// would duplicate the rows.
				arrayList.clear();
				adapter.notifyDataSetChanged();
				iniData();
				// The indicator stops at once, before the new request has returned; rows appear
				// when the response arrives.
				pullToRefreshLayout.setRefreshing(false);
			}

			@Override
			public void onPullUpToRefresh() {
			}
		});
		leftImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		//按第一种排名升序排列
		rankBy1Tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The list is never null after initView, so this really skips an empty list,
				// leaving the order and tab colors unchanged.
				if (arrayList != null && arrayList.size() > 0) {
					Collections.sort(arrayList, new Comparator<HomeworkRankItemInfo>() {
						@Override
						public int compare(HomeworkRankItemInfo o1, HomeworkRankItemInfo o2) {
							Integer i1 = o1.getRanking();
							Integer i2 = o2.getRanking();
							// Ascending order, so rankings 3, 1, 2 become 1, 2, 3;
							// Collections.sort is stable, so equal rankings keep their fetched
							// order.
							return i1.compareTo(i2);
						}
					});
					adapter.notifyDataSetChanged();
					rankBy1Tv.setTextColor(getResources().getColor(R.color.blue));
					rankBy2Tv.setTextColor(getResources().getColor(R.color.gray));
				}
			}
		});
		/*按第二种排名升序排列*/
		rankBy2Tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (arrayList != null && arrayList.size() > 0) {
					Collections.sort(arrayList, new Comparator<HomeworkRankItemInfo>() {
						@Override
						public int compare(HomeworkRankItemInfo o1, HomeworkRankItemInfo o2) {
							Integer i1 = o1.getRanking2();
							Integer i2 = o2.getRanking2();
							return i1.compareTo(i2);
						}
					});
					adapter.notifyDataSetChanged();
					rankBy1Tv.setTextColor(getResources().getColor(R.color.gray));
					rankBy2Tv.setTextColor(getResources().getColor(R.color.blue));
				}
			}
		});
	}

	/*获取并解析排名数据*/
	private void iniData() {
		Map<String, String> map = new HashMap<>();
		// The token comes from the base activity and goes with the homework id as request
		// parameters.
		map.put("qcToken", getQcToken());
		map.put("homeworkid", id + "");
		OkHttpHelper.Get(MyInterface.URL + "studentqudata/homeworkrankv2", map, new OwinResposeListening<String>() {
			@Override
			public void onResponse(String response) {
				arrayList.addAll(JsonUtils.getHomeworkRankList(response));
				// State 3 opens on the second ranking; any other value opens on the first ranking.
				if (state == 3) {
					if (arrayList != null && arrayList.size() > 0) {
						Collections.sort(arrayList, new Comparator<HomeworkRankItemInfo>() {
							@Override
							public int compare(HomeworkRankItemInfo o1, HomeworkRankItemInfo o2) {
								Integer i1 = o1.getRanking2();
								Integer i2 = o2.getRanking2();
								return i1.compareTo(i2);
							}
						});
						adapter.notifyDataSetChanged();
						rankBy1Tv.setTextColor(getResources().getColor(R.color.gray));
						rankBy2Tv.setTextColor(getResources().getColor(R.color.blue));
					}
				} else {
					if (arrayList != null && arrayList.size() > 0) {
						Collections.sort(arrayList, new Comparator<HomeworkRankItemInfo>() {
							@Override
							public int compare(HomeworkRankItemInfo o1, HomeworkRankItemInfo o2) {
								Integer i1 = o1.getRanking();
								Integer i2 = o2.getRanking();
								return i1.compareTo(i2);
							}
						});
						adapter.notifyDataSetChanged();
						rankBy1Tv.setTextColor(getResources().getColor(R.color.blue));
						rankBy2Tv.setTextColor(getResources().getColor(R.color.gray));
					}
				}
				// Also refreshes the adapter when the response is empty and no sort ran.
				adapter.notifyDataSetChanged();
			}
		});
	}
}
