/*
 * Lists flower news in a pull-to-refresh list, either for one friend or for the general feed.
 * onCreate reads an optional "bundle" extra with friendUuid and friendName, and a non-empty
 * friendUuid selects getDongtai over initData at startup, on pull-down and on pull-up. Both
 * loaders request page and size, parse the response into FlowerNews and append it to arrayList,
 * then notify the adapter. Pull-down resets page to 0 and clears the list first; pull-up only
 * increments page, so results accumulate.
 */
package com.ralridor.susuan.student.activity.action_garden;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.nim.uikit.common.ui.ptr2.PullToRefreshLayout;
import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.adapter.FlowerNewsAdapter;
import com.ralridor.susuan.student.base.BasicActivity;
import com.ralridor.susuan.student.info.FlowerNews;
import com.ralridor.susuan.student.utils.HttpRequest;
import com.ralridor.susuan.student.utils.JsonUtils;
import com.ralridor.susuan.student.utils.OwinResposeListening;

import java.util.ArrayList;

public class GardenMoreDongtaiActivity extends BasicActivity implements View.OnClickListener{

    private ImageView leftImg;
    private TextView titleTv;

    ArrayList<FlowerNews> arrayList;
    FlowerNewsAdapter adapter;

    private PullToRefreshLayout pullToRefreshLayout;
    private ListView listView;

    /**
     * Zero-based page index sent with each request. Pages of size items are requested as 0, then
     * 1, 2 and so on as the user pulls up.
     */
    private int page=0;
    private int size=20;
    /**
     * Starts empty rather than null, so the length() checks work when the intent carries no
     * bundle.
     */
    private String friendUuid="";
    private String friendName="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_garden_more_dongtai);
        Bundle bundle=getIntent().getBundleExtra("bundle");
        if(bundle!=null){
            friendUuid=bundle.getString("friendUuid");
            friendName=bundle.getString("friendName");
        }
        initView();
        // An empty friendUuid means the general feed; otherwise the named friend's feed is loaded.
        if(friendUuid.length()>0)getDongtai();
        else
            initData();
    }

    private void initView(){
        leftImg=(ImageView)findViewById(R.id.img_left);
        titleTv=(TextView)findViewById(R.id.tv_title);
        pullToRefreshLayout=(PullToRefreshLayout)findViewById(R.id.pullToRefreshLayout);
        listView=(ListView)findViewById(R.id.listview);

        // The title follows the same choice, for example "Tom的动态" for a friend named Tom, or plain
        // "动态".
        if(friendUuid.length()>0)titleTv.setText(friendName+"的动态");
        else titleTv.setText("动态");
        arrayList=new ArrayList<>();
        // The loaders add to this list and then call notifyDataSetChanged, and the refresh
        // handlers clear it the same way.
        adapter=new FlowerNewsAdapter(this,arrayList,friendUuid);
        listView.setAdapter(adapter);

        leftImg.setOnClickListener(this);

        pullToRefreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onPullDownToRefresh() {
                // Resetting page and clearing the list before reloading makes page 0 replace the
                // old rows instead of appending after them.
                page = 0;
                arrayList.clear();
                adapter.notifyDataSetChanged();
                if(friendUuid.length()>0)getDongtai();
                else
                    initData();
                // The refresh indicator stops as soon as the request is sent, not when its
                // response arrives.
                pullToRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onPullUpToRefresh() {
                // After the first load (page 0), the first pull-up requests page 1 with the same
                // size of 20.
                page++;
                if(friendUuid.length()>0)getDongtai();
                else
                    initData();
                pullToRefreshLayout.setLoadMore(false);
            }
        });
    }

    private void getDongtai(){
        HttpRequest.getFriendDongtai(friendUuid, page, size, new OwinResposeListening<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("getOtherGardenInfo",response);
                // The payload is taken from the response by JsonUtils.getData, parsed into
                // FlowerNews and appended after any rows from earlier pages.
                arrayList.addAll(JsonUtils.getAllFlowerNews(JsonUtils.getData(response)));
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void initData() {
        HttpRequest.getMoreDongtai(page, size, new OwinResposeListening<String>() {
            @Override
            public void onResponse(String response) {
                arrayList.addAll(JsonUtils.getAllFlowerNews(JsonUtils.getData(response)));
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_left:
                finish();
                break;
        }
    }


}
