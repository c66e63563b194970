/*
 * Shows the garden leaderboard as a paged list of FlowerRanks plus a pinned row for the current
 * user. initData calls getMoreRank(page, size). The response's data object may carry "list", which
 * is appended to arrayList, and "self", which is stored in self and drawn by setSelfView. After
 * each response the ListView height is set explicitly to fit every loaded row. Pull-down reloads
 * from page 0, pull-up fetches the next page, and tapping a row opens another user's garden or,
 * for the user's own row, closes this screen.
 */
package com.ralridor.susuan.student.activity.action_garden;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.netease.nim.uikit.common.ui.ptr2.PullToRefreshLayout;
import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.adapter.GardenRankAdapter;
import com.ralridor.susuan.student.base.BasicActivity;
import com.ralridor.susuan.student.info.FlowerRanks;
import com.ralridor.susuan.student.utils.AndroidUtils;
import com.ralridor.susuan.student.utils.GlideCircleTransform;
import com.ralridor.susuan.student.utils.HttpRequest;
import com.ralridor.susuan.student.utils.JsonUtils;
import com.ralridor.susuan.student.utils.OwinResposeListening;
import com.ralridor.susuan.student.utils.TextConfigs;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class GardenMoreRankActivity extends BasicActivity implements View.OnClickListener{

    private ImageView leftImg;
    private TextView titleTv;

    ArrayList<FlowerRanks> arrayList;
    GardenRankAdapter adapter;

    private PullToRefreshLayout pullToRefreshLayout;
    private ListView listView;
    private RelativeLayout selfView;
    private ImageView numberImg;
    private TextView numberTv;
    private ImageView headImg;
    private ImageView iconImg;
    private TextView nameTv;
    private ImageView levelImg;
    private TextView energyTv;

    /**
     * Holds the last "self" entry received. A later page without "self" leaves the previous value
     * in place.
     */
    FlowerRanks self;

    private int page=0;
    private int size=20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_garden_more_rank);
        initView();
        initData();
    }

    private void initView(){
        leftImg=(ImageView)findViewById(R.id.img_left);
        titleTv=(TextView)findViewById(R.id.tv_title);
        pullToRefreshLayout=(PullToRefreshLayout)findViewById(R.id.pullToRefreshLayout);
        listView=(ListView)findViewById(R.id.listview);
        selfView=(RelativeLayout)findViewById(R.id.view_self);
        numberImg=(ImageView)findViewById(R.id.img_number);
        numberTv=(TextView)findViewById(R.id.tv_number);
        headImg=(ImageView)findViewById(R.id.img_head);
        iconImg=(ImageView)findViewById(R.id.img_icon);
        nameTv=(TextView)findViewById(R.id.tv_name);
        levelImg=(ImageView)findViewById(R.id.img_level);
        energyTv=(TextView)findViewById(R.id.tv_rate);

        titleTv.setText("排行榜");
        arrayList=new ArrayList<>();
        adapter=new GardenRankAdapter(this,arrayList,0);
        listView.setAdapter(adapter);

        leftImg.setOnClickListener(this);

        pullToRefreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {

            @Override
            public void onPullDownToRefresh() {
                // Page 0 and an empty list, so the reload replaces rows instead of appending.
                page = 0;
                arrayList.clear();
                adapter.notifyDataSetChanged();
                initData();
                pullToRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onPullUpToRefresh() {
                // Pull-up appends the next page, for example page 1 after the first 20 rows.
                page++;
                initData();
                pullToRefreshLayout.setLoadMore(false);
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A row is treated as the user's own when its userUuid equals the logged-in uuid
                // from AndroidUtils.getInfo.
                if(!arrayList.get(position).getUserUuid().equals(AndroidUtils.getInfo().getUuid())){
                    Bundle bundle=new Bundle();
                    // Passes the row's uuid and name under the friendUuid and friendName keys, the
                    // same keys GardenMoreDongtaiActivity reads from its "bundle" extra.
                    bundle.putString("friendUuid",arrayList.get(position).getUserUuid());
                    bundle.putString("friendName",arrayList.get(position).getUserName());
                    AndroidUtils.gotoActivity(GardenMoreRankActivity.this,GardenOtherActivity.class,true,bundle);
                }else{
                    // Tapping the user's own row only closes the leaderboard.
                    finish();
                }
            }
        });
    }

    private void initData(){
        HttpRequest.getMoreRank(page, size, new OwinResposeListening<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // A malformed payload throws JSONException, which is caught and printed; in
                    // that case the list and self row are not updated for this response.
                    JSONObject jsonObject=new JSONObject(JsonUtils.getData(response));
                    if(jsonObject.has("list"))
                        arrayList.addAll(JsonUtils.getFlowerRanks(jsonObject.getString("list")));
                    if(jsonObject.has("self"))
                        self=JsonUtils.getFlowerRank(jsonObject.getString("self"));
                    // Runs on every page response, so the pinned row is redrawn even when only
                    // "list" changed.
                    setSelfView();
                    adapter.notifyDataSetChanged();
                    // The cast requires the ListView's parent to be a LinearLayout; a different
                    // parent would throw ClassCastException.
                    LinearLayout.LayoutParams ll=(LinearLayout.LayoutParams)listView.getLayoutParams();
                    // Height is rows × dp_51 plus dp_2, in pixels from getDimension. For example,
                    // 20 rows at a density of 2 gives 20 × 102 + 4 = 2044 px, and it grows with
                    // every page appended.
                    ll.height=(int)(arrayList.size()*getResources().getDimension(R.dimen.dp_51) +getResources().getDimension(R.dimen.dp_2));
                    listView.setLayoutParams(ll);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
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

    private void setSelfView(){
        if(self!=null){
            // Ranks 1 to 3 show a medal image and hide the number text. Any other rank shows the
            // number as text, for example rank 7 shows "7".
            if(self.getRankNum()==1){
                Glide.with(this).load(R.mipmap.icon_paiming_1).into(numberImg);
                numberImg.setVisibility(View.VISIBLE);numberTv.setVisibility(View.GONE);
            }else if(self.getRankNum()==2){
                Glide.with(this).load(R.mipmap.icon_paiming_2).into(numberImg);
                numberImg.setVisibility(View.VISIBLE);numberTv.setVisibility(View.GONE);
            }else if(self.getRankNum()==3){
                Glide.with(this).load(R.mipmap.icon_paiming_3).into(numberImg);
                numberImg.setVisibility(View.VISIBLE);numberTv.setVisibility(View.GONE);
            }else {
                numberImg.setVisibility(View.GONE);numberTv.setVisibility(View.VISIBLE);
                numberTv.setText(""+self.getRankNum());
            }
            Glide.with(this).load(self.getLevelPHeaderAPath()).into(iconImg);
            // The avatar falls back to pk_img_user when loading fails and is cropped to a circle
            // by GlideCircleTransform.
            Glide.with(this).load(self.getUserHeaderAUrl())
                    .error(R.mipmap.pk_img_user)
                    .transform(new BitmapTransformation[]{new GlideCircleTransform(this)})
                    .into(headImg);
            Glide.with(this).load(self.getLevelPMedalAPath()).into(levelImg);
            TextConfigs.setTextDrawable(nameTv,self.isAuthUser());
            nameTv.setText(self.getUserName());
            // Energy is shown with the 点 suffix, for example 120 becomes "120点".
            energyTv.setText(self.getEnergy()+"点");
        }else{
            // Without a self entry the whole pinned row is hidden.
            selfView.setVisibility(View.GONE);
        }
    }
}
