/*
 * Shows another user's garden. On each resume it fetches the friend's garden summary and fills the
 * header, energy bar and speech text, plus a flower picture chosen by energy level. It then loads
 * that friend's news feed into a list, one page at a time. Resume, pull-down and a successful
 * watering each set page to 0 and empty the news list before calling initData, because a
 * successful initData response goes on to getDongtai, which appends. Watering plays a frame
 * animation that a Timer removes after about three seconds.
 */
package com.ralridor.susuan.student.activity.action_garden;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.netease.nim.uikit.common.ui.ptr2.PullToRefreshLayout;
import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.adapter.FlowerNewsAdapter;
import com.ralridor.susuan.student.base.BasicActivity;
import com.ralridor.susuan.student.commom.MySpKey;
import com.ralridor.susuan.student.info.FlowerNews;
import com.ralridor.susuan.student.info.OutLine;
import com.ralridor.susuan.student.session.SessionHelper;
import com.ralridor.susuan.student.utils.AndroidUtils;
import com.ralridor.susuan.student.utils.AnimationUtils;
import com.ralridor.susuan.student.utils.GlideCircleTransform;
import com.ralridor.susuan.student.utils.HttpRequest;
import com.ralridor.susuan.student.utils.JsonUtils;
import com.ralridor.susuan.student.utils.OwinResposeListening;
import com.ralridor.susuan.student.utils.SpUtils;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class GardenOtherActivity extends BasicActivity implements View.OnClickListener{
    private ImageView leftImg,headImg,iconImg,flowerImg,messageImg,jiaoshuiImg,jiaoshuiAnimImg;
    private TextView titleTv,rightTv,energyCountTv,flowerCountTv,duihuaTv,dongtaiTv;
    private RelativeLayout flowerCountView;
    private OutLine info;
    private ProgressBar progressBar;
    /**
     * Indexed by getFlowerType, so this array must keep five entries in step with flowerImgs,
     * flowerImgs_w and flowerImgs_h.
     */
    private String[] flowerTexts={
            "我需要长大，PK闯关都可以获得能量哦~",
            "我需要快快长大，邀请好友浇水可以获得更多能量哦！",
            "完成作业也可以获得能量哦！快找到你的老师布置作业吧~",
            "马上就要长大咯，加油！","\u5654\u5654\u5654\u5654，我已经长大啦！"};
    private int[] flowerImgs={
            R.mipmap.img_garden_flower_1,
            R.mipmap.img_garden_flower_2,
            R.mipmap.img_garden_flower_3,
            R.mipmap.img_garden_flower_4,
            R.mipmap.img_garden_flower_5};

    /**
     * Pixel sizes passed to Glide's override for the flower at the same index; for example, index
     * 2 is drawn at 114x137.
     */
    private int[] flowerImgs_w={17,114,114,114,114};
    private int[] flowerImgs_h={35,93,137,153,167};

    private String friendUuid="";

    private ListView listView;
    private FlowerNewsAdapter adapter;
    private String friendName;
    /**
     * page is the zero-based page index sent to getFriendDongtai, and size is the number of items
     * asked for per page.
     */
    private int page=0,size=20;

    private PullToRefreshLayout pullToRefreshLayout;

    //动画相关
    private AnimationDrawable animationDrawable;
    private int duration;
    Timer timer;
    private int time;
    /**
     * This one shared task is never scheduled directly. Each watering schedules a fresh wrapper on
     * a new Timer that calls run() here, since a TimerTask instance can be scheduled only once.
     */
    TimerTask task=new TimerTask() {
        @Override
        public void run() {
            // Timer callbacks run on a background thread, so the view change has to be posted to
            // the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Ticks once a second after a one-second delay. On the third tick time becomes
                    // 3, the animation image is removed and this timer stops, so the effect shows
                    // for about three seconds.
                    time++;
                    if (time>2) {
                        jiaoshuiAnimImg.setBackgroundResource(0);
                        timer.cancel();
                    }
                }
            });
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_garden_garden_other);
        Bundle bundle = getIntent().getBundleExtra("bundle");
        friendUuid = bundle.getString("friendUuid");
        friendName = bundle.getString("friendName");
        // If the friend is the signed-in user (id read from preferences, an empty string when
        // absent), the viewer's own garden screen is opened instead.
        if (SpUtils.getAppPreferences().getString(MySpKey.SP_USER_ID_KEY, "").equals(friendUuid)){
            AndroidUtils.gotoActivity(this, GardenActivity.class, true);
            finish();
        }
        initView();
    }

    /**
     * Entry point for other screens: only authorised users reach the garden. Anyone else gets the
     * authorisation dialog, and no activity is started.
     */
    public static void startActivity(Context context, String friendUuid, String friendName){
        if (AndroidUtils.getInfo().isAuthUser()){
            Intent intent = new Intent(context, GardenOtherActivity.class);
            // onCreate reads the friend from this bundle, as the list screens pass it.
            Bundle bundle = new Bundle();
            bundle.putString("friendUuid", friendUuid);
            bundle.putString("friendName", friendName);
            intent.putExtra("bundle", bundle);
            context.startActivity(intent);
        }else {
            AndroidUtils.userAuthDialog(context);
        }
    }

    private void initView() {
        leftImg = (ImageView) findViewById(R.id.img_left);
        headImg = (ImageView) findViewById(R.id.img_head);
        iconImg = (ImageView) findViewById(R.id.img_icon);
        flowerImg = (ImageView) findViewById(R.id.img_flower);
        titleTv = (TextView) findViewById(R.id.tv_title);
        rightTv = (TextView) findViewById(R.id.tv_right);
        energyCountTv = (TextView) findViewById(R.id.tv_energy_count);
        duihuaTv = (TextView) findViewById(R.id.img_duihua);
        flowerCountTv = (TextView) findViewById(R.id.tv_flower_count);
        flowerCountView = (RelativeLayout) findViewById(R.id.view_flower_count);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        listView= (ListView) findViewById(R.id.listview);
        pullToRefreshLayout= (PullToRefreshLayout) findViewById(R.id.pullToRefreshLayout);
        jiaoshuiAnimImg= (ImageView) findViewById(R.id.img_anim_jiaoshui);

        messageImg = (ImageView) findViewById(R.id.img_message);
        jiaoshuiImg = (ImageView) findViewById(R.id.img_jiaoshui);
        dongtaiTv = (TextView) findViewById(R.id.tv_dongtai);

        titleTv.setText(friendName+"的花园");
        dongtaiTv.setText(friendName+"的动态");
        leftImg.setOnClickListener(this);
        rightTv.setVisibility(View.GONE);
        flowerCountView.setOnClickListener(this);

        messageImg.setOnClickListener(this);
        jiaoshuiImg.setOnClickListener(this);

        // Later changes reach the screen through clear or addAll on this list, followed by
        // notifyDataSetChanged.
        newsArrayList=new ArrayList<>();
        adapter=new FlowerNewsAdapter(this,newsArrayList,friendUuid);
        listView.setAdapter(adapter);

       //下拉刷新，加载更多
        pullToRefreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onPullDownToRefresh() {
                // Pull-down restarts from page 0 with an empty list, then reloads the garden info,
                // whose response fetches page 0 of the news.
                page=0;
                newsArrayList.clear();
                adapter.notifyDataSetChanged();
                initData();
            }

            @Override
            public void onPullUpToRefresh() {
                // Pull-up advances the page and appends the next page (page 1, then 2, with 20 per
                // page) without clearing the list.
                page++;
                getDongtai();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads garden info every time the screen comes back to the front. That reload also
        // fetches news from page 0 into an emptied list.
        page=0;
        newsArrayList.clear();
        adapter.notifyDataSetChanged();
        initData();
    }

    private void initData() {
        HttpRequest.getOtherGardenInfo(friendUuid, new OwinResposeListening<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("getOtherGardenInfo",response);
                // info is replaced on each response and is what setValueToView reads.
                info= JsonUtils.getOutLine(JsonUtils.getData(response));
                setValueToView();
                //获取好友动态
                getDongtai();
                AnimationUtils.startAnimation(duihuaTv,true,2000L);
            }
        });
    }

    private void setValueToView() {
        Glide.with(this).load(info.getUserHeaderAUrl()).error(R.mipmap.pk_img_user)
                .transform(new BitmapTransformation[]{new GlideCircleTransform(this)}).into(headImg);

        Glide.with(this).load(info.getLevelPHeaderAPath()).into(iconImg);
        energyCountTv.setText(info.getEnergy()+"点");
        progressBar.setProgress(info.getEnergy());
        // getFlowerType picks one index for the text, image and size together. For example, energy
        // 65 gives 2, so flowerTexts[2] and img_garden_flower_3 at 114x137. The progress bar takes
        // the raw energy.
        duihuaTv.setText(flowerTexts[getFlowerType(info.getEnergy())]);
        Glide.with(this).load(Integer.valueOf(flowerImgs[getFlowerType(info.getEnergy())]))
                .override(flowerImgs_w[getFlowerType(info.getEnergy())],flowerImgs_h[getFlowerType(info.getEnergy())])
                .into(flowerImg);
        flowerCountTv.setText(""+info.getOutputSize());
    }

    ArrayList<FlowerNews> newsArrayList;
    private void getDongtai() {
        HttpRequest.getFriendDongtai(friendUuid, page, size, new OwinResposeListening<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("getOtherGardenInfo",response);
                newsArrayList.addAll(JsonUtils.getAllFlowerNews(JsonUtils.getData(response)));
                adapter.notifyDataSetChanged();
                // Ends whichever gesture started this load: the pull-down spinner only if it is
                // showing, and the load-more state in every case.
                if (pullToRefreshLayout.isRefreshing()){
                    pullToRefreshLayout.setRefreshing(false);
                }
                pullToRefreshLayout.setLoadMore(false);

                LinearLayout.LayoutParams ll= (LinearLayout.LayoutParams) listView.getLayoutParams();
                // Sizes the list to all loaded rows: 41dp per news item and per counted key, minus
                // 1dp per key. For example, 20 items with a key count of 3 give 41*23 - 3 = 940dp,
                // which getDimension converts to pixels.
                int height= (int) (getResources().getDimension(R.dimen.dp_41)*(JsonUtils.getKeyCount(newsArrayList)+newsArrayList.size())-getResources().getDimension(R.dimen.dp_1)*JsonUtils.getKeyCount(newsArrayList));
                ll.height=height;
                listView.setLayoutParams(ll);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_left:
                finish();
                break;
            case R.id.view_flower_count:
                // The history screen receives the same two keys that this screen reads in
                // onCreate.
                Bundle bundle=new Bundle();
                bundle.putString("friendUuid", friendUuid);
                bundle.putString("friendName", friendName);
                AndroidUtils.gotoActivity(this, FlowerHistoryActivity.class,true,bundle);
                break;

            //私聊和浇水
            case R.id.img_message:
                //点击聊天跳转到聊天界面
                if (!TextUtils.isEmpty(friendUuid)){
                    // Opens the private chat with the friend through the session helper.
                    SessionHelper.startP2PSession(this, friendUuid);
                }
                break;
            case R.id.img_jiaoshui:
                waterFriend();
                break;
        }
    }

    //根据能量值获取对应的花的类型
    private int getFlowerType(int energy) {
        // Thresholds: below 30 gives 0, 30 to 59 gives 1, 60 to 79 gives 2, 80 to 99 gives 3, and
        // 100 or more gives 4; negative energy also gives 0.
        return energy<30?0:(energy<60?1:(energy<80?2:(energy<100?3:4)));
    }

    //=============================================浇水=====================================================

    private void waterFriend() {
        HttpRequest.waterFriend(friendUuid, new OwinResposeListening<String>() {
            @Override
            public void onResponse(String response) {
                if (JsonUtils.getSuccess(response)){
                    AndroidUtils.Toast(GardenOtherActivity.this,"浇水成功");
                    // Resets paging and reloads the garden info, so the new energy and the news
                    // arrive with the next response.
                    page=0;
                    newsArrayList.clear();
                    initData();
                    // The background must be set to the frame-animation drawable before it can be
                    // cast and started.
                    jiaoshuiAnimImg.setBackgroundResource(R.drawable.garden_jiaoshui);
                    animationDrawable= (AnimationDrawable) jiaoshuiAnimImg.getBackground();
                    animationDrawable.start();
                    //获取序列帧动画时长
                    for (int i=0;i<animationDrawable.getNumberOfFrames();i++){
                        duration+=animationDrawable.getDuration(i);
                    }
                    timer=new Timer();
                    // Resetting time to 0 restarts the countdown that the shared task keeps.
                    time=0;
                    //执行task
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            task.run();
                        }
                    },1000L,1000L);
                }else{
                    // Any response that JsonUtils does not report as a success only shows a retry
                    // toast; no state changes.
                    AndroidUtils.Toast(GardenOtherActivity.this,"稍后再试");
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending Glide loads into these views so no image lands in a destroyed screen.
        Glide.clear(headImg);
        Glide.clear(iconImg);
        Glide.clear(flowerImg);
    }
}
