/*
 * A fragment that lists the user's discussion groups, fetched from the server. The list has a
 * header row, and both the header and a join button open the search screen. onCreateView inflates
 * the layout and wires the views and listeners. onResume fetches the list again each time the
 * fragment returns to the foreground, replacing dataBeans and the adapter. Item clicks read
 * dataBeans, so they use whatever the last successful response stored.
 */
package com.ralridor.susuan.student.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.google.gson.Gson;
import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.adapter.MyClusteredAdapter;
import com.ralridor.susuan.student.bean.ClusteredList;
import com.ralridor.susuan.student.communication.view.activity.ClusterDetailActivity;
import com.ralridor.susuan.student.communication.view.activity.SearchActivity;
import com.ralridor.susuan.student.utils.AndroidUtils;
import com.ralridor.susuan.student.utils.HttpRequest;
import com.ralridor.susuan.student.utils.JsonUtils;
import com.ralridor.susuan.student.utils.OwinResposeListening;

import java.util.List;

public class ClusteredFragment extends Fragment {
    private View view;
    private ListView listView;
    private View head;
    private LinearLayout linearLayout;
    private ImageView imageJoin;
    private ProgressBar progressBar;
    /**
     * Filled only by a successful response and indexed by item clicks, offset by one for the
     * header.
     */
    private List<ClusteredList.DataBean> dataBeans;

    public ClusteredFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layouts are inflated with no parent, so they are attached later by the fragment host
        // and the list header.
        view = inflater.inflate(R.layout.clustered_item, null);
        head = inflater.inflate(R.layout.clustered_lv, null);
        initView();
        initListen();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from a group or search screen reloads the list.
        initData();
    }

    private void initListen() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position 0 is the header view
                if (position == 0) {
                    SearchActivity.startActivity(getActivity(), 2);
                } else {
                    // List positions count the header, so position 3 maps to dataBeans index 2.
                    // Groups with an empty teamId do nothing when clicked.
                    if (!TextUtils.isEmpty(dataBeans.get(position - 1).getTeamId())) {
                        ClusterDetailActivity.startActivity(getActivity(),
                                dataBeans.get(position - 1).getTeamId(),
                                dataBeans.get(position - 1).getUuid());
                    }
                }
            }
        });
        imageJoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchActivity.startActivity(getActivity(), 2);
            }
        });
    }

    private void initData() {
        HttpRequest.getDiscussList(new OwinResposeListening<String>() {
            @Override
            public void onResponse(String response) {
                // The spinner is hidden whether the request succeeded or failed.
                progressBar.setVisibility(View.GONE);
                if (JsonUtils.getSuccess(response)) {
                    // Unlike the card dialog, the whole response is parsed into the list bean, and
                    // getData supplies the rows.
                    ClusteredList bean = new Gson().fromJson(response, ClusteredList.class);
                    dataBeans = bean.getData();
                    MyClusteredAdapter adapter = new MyClusteredAdapter(getActivity(),
                            dataBeans);
                    listView.setAdapter(adapter);
                } else {
                    // On failure the server's message is shown, and any adapter from an earlier
                    // load stays in place.
                    AndroidUtils.Toast(getActivity(), JsonUtils.getMsg(response));
                }
            }
        });
    }

    private void initView() {
        imageJoin = (ImageView) view.findViewById(R.id.clustered_join_id);
        linearLayout = (LinearLayout) view.findViewById(R.id.show_clustered_id);
        listView = (ListView) view.findViewById(R.id.group_list);
        progressBar = (ProgressBar) view.findViewById(R.id.progress_loding);
        // The empty view is shown in place of the list when the adapter has no items.
        listView.setEmptyView(linearLayout);
        // The header is added here, before any adapter exists, because the adapter is only set
        // later once the response arrives.
        listView.addHeaderView(head);
    }
}
