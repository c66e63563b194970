/*
 * Shows the student's homework as a paged list, or a join-class prompt when the student has no
 * class. Each resume rereads the stored token and asks the server whether the student has joined a
 * class. If so, it resets to page 1, clears the list and loads it. Pulling down reloads from page
 * 1, pulling up fetches the next page and appends it, and the join button opens search in mode 2.
 */
package com.ralridor.susuan.student.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.netease.nim.uikit.common.ui.ptr2.PullToRefreshLayout;
import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.adapter.HomeworkAdapter;
import com.ralridor.susuan.student.commom.MyInterface;
import com.ralridor.susuan.student.commom.MySpKey;
import com.ralridor.susuan.student.communication.view.activity.SearchActivity;
import com.ralridor.susuan.student.info.HomeworkItemInfo;
import com.ralridor.susuan.student.utils.AndroidUtils;
import com.ralridor.susuan.student.utils.HttpRequest;
import com.ralridor.susuan.student.utils.JsonUtils;
import com.ralridor.susuan.student.utils.OkHttpHelper;
import com.ralridor.susuan.student.utils.OwinResposeListening;
import com.ralridor.susuan.student.utils.SpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@SuppressLint("ValidFragment")
public class HomeWorkFragment extends Fragment {

    @InjectView(R.id.title)
    TextView title;
    private String token;
    private ListView listView;
    private RelativeLayout noClassView;
    private Button joniClassBtn;
    /**
     * One-based number of the page last requested. Each request asks for pagesize rows.
     */
    private int pageindex = 1;
    private int pagesize = 10;
    HomeworkAdapter adapter;
    /**
     * Backing list shared with the adapter. It is changed in place and each change is followed by
     * notifyDataSetChanged.
     */
    ArrayList<HomeworkItemInfo> arrayList;
    private PullToRefreshLayout pullToRefreshLayout;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_homework, null);
        ButterKnife.inject(this, view);
        title.setText("作业");
        initView(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The token is read on each resume, so a token stored after creation is picked up on the
        // next resume.
        token = SpUtils.getAppPreferences().getString(MySpKey.SP_USER_TOKEN_KEY, "");
        initClassData();
    }

    private void initClassData() {
        HttpRequest.isJoinDiscuss(new OwinResposeListening<String>() {
            @Override
            public void onResponse(String response) {
                boolean hasClass = JsonUtils.getHasClass(response);
                if (hasClass) {
                    noClassView.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                    pageindex = 1;
                    // Clearing before the reload stops pages from piling up across resumes.
                    arrayList.clear();
                    initData();
                } else {
                    noClassView.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                }

            }
        });
    }

    private void initData() {
        Map<String, String> params = new HashMap<>();
        params.put("qcToken", token);
        params.put("pageindex", pageindex + "");
        params.put("pagesize", pagesize + "");
        OkHttpHelper.Get(MyInterface.URL + "studentqudata/homeworkv2", params, new OwinResposeListening<String>() {
            @Override
            public void onResponse(String response) {
                int size = JsonUtils.getHomeworkItemInfo(getActivity(), response).size();
                // An empty page after the first means the end was reached, so the counter steps
                // back and the next pull-up asks for the same page again. Example: pages 1 and 2
                // are full and page 3 is empty, so pageindex returns to 2. An empty first page
                // just adds nothing.
                if (size <= 0 && pageindex > 1) {
                    AndroidUtils.Toast(getActivity(), "没有更多了");
                    pageindex--;
                } else {
                    arrayList.addAll(JsonUtils.getHomeworkItemInfo(getActivity(), response));
                    adapter.notifyDataSetChanged();
                }
            }
        });

    }

    private void initView(View view) {
        listView = (ListView) view.findViewById(R.id.listview);
        noClassView = (RelativeLayout) view.findViewById(R.id.view_no_class);
        joniClassBtn = (Button) view.findViewById(R.id.btn_homework_join);
        pullToRefreshLayout = (PullToRefreshLayout) view.findViewById(R.id.pullToRefreshLayout_id);
        arrayList=new ArrayList<>();
        // The adapter is built only when the fragment is attached to an activity.
        if (getActivity()!=null){
            adapter = new HomeworkAdapter(getActivity(),arrayList);
            listView.setAdapter(adapter);
        }

        joniClassBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchActivity.startActivity(getActivity(), 2);
            }
        });
        pullToRefreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onPullDownToRefresh() {
                pageindex = 1;
                arrayList.clear();
                adapter.notifyDataSetChanged();
                initData();
                // The refresh indicator is cleared as soon as the request is sent, not when its
                // response arrives.
                pullToRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onPullUpToRefresh() {
                // The page is advanced before the request, and initData's empty-page branch undoes
                // the step.
                pageindex++;
                initData();
                pullToRefreshLayout.setLoadMore(false);
            }
        });
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the injected title, so no reference to the destroyed view is kept.
        ButterKnife.reset(this);
    }
}
