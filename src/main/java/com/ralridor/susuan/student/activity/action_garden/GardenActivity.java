/*
 * Shows the student's garden screen: a flower whose growth stage follows an energy score, today's
 * energy tasks, a news ticker, a ranking list and a page of same-school recommendations, plus a
 * share popup. Each onResume shows a progress dialog and requests the garden info. That response
 * fills the outline, news and rank views, then starts the recommendation request, whose response
 * closes the dialog. The fields info, tuijianList and pageIndex carry state between these
 * callbacks and the click handler. Task and flower clicks do nothing until info has arrived. A
 * single PopupWindow built in initView serves every share button and dims the window while it is
 * open.
 */
package com.ralridor.susuan.student.activity.action_garden;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.util.Util;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.netease.nim.uikit.permission.MPermission;
import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.activity.advance.AdvanceActivity;
import com.ralridor.susuan.student.activity.card.SusuanCardActivity;
import com.ralridor.susuan.student.adapter.GardenRankAdapter;
import com.ralridor.susuan.student.adapter.GardenTuijianAdapter;
import com.ralridor.susuan.student.base.BasicActivity;
import com.ralridor.susuan.student.communication.model.bean.QueryList;
import com.ralridor.susuan.student.info.MyGardenInfo;
import com.ralridor.susuan.student.pk.view.activity.PkArenaActivity;
import com.ralridor.susuan.student.utils.AndroidUtils;
import com.ralridor.susuan.student.utils.AnimationUtils;
import com.ralridor.susuan.student.utils.DialogUtil;
import com.ralridor.susuan.student.utils.GlideCircleTransform;
import com.ralridor.susuan.student.utils.HttpRequest;
import com.ralridor.susuan.student.utils.JsonUtils;
import com.ralridor.susuan.student.utils.OwinResposeListening;
import com.ralridor.susuan.student.utils.TimeUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;

public class GardenActivity extends BasicActivity implements OnClickListener{
    private ImageView leftImg,headImg,iconImg,flowerImg;
    private TextView titleTv,rightTv,energyCountTv,duihuaTv,flowerCountTv,moreDongtaiTv,moreRankTv,moreTuijianTv;
    private RelativeLayout flowerCountView,gonglueView;
    private LinearLayout energyAdvanceView,energyPkView,energyCardView,energyHomeworkView,filpperView1,filpperView2;
    private ProgressBar progressBar;
    private ViewFlipper flipper;
    private GardenRankAdapter rankAdapter;
    private ListView rankListView;
    private ListView tuijianListView;
    private GardenTuijianAdapter tuijianAdapter;
    private LinearLayout mainView;
    private TextView tuijianNodataTv;
    private TextView advancePaopaoTv,pkPaopaoTv,cardPaopaoTv,homeworkPaopaoTv;
    /**
     * Five escaped messages, indexed by the growth stage from getFlowerType, shown in the speech
     * bubble above the flower.
     */
    private String[] flowerTexts={"\u6211\u9700\u8981\u957f\u5927\uff0cPK\u95ef\u5173\u90fd\u53ef\u4ee5\u83b7\u5f97\u80fd\u91cf\u54e6~","\u6211\u9700\u8981\u5feb\u5feb\u957f\u5927\uff0c\u9080\u8bf7\u597d\u53cb\u6d47\u6c34\u53ef\u4ee5\u83b7\u5f97\u66f4\u591a\u80fd\u91cf\u54e6\uff01","\u5b8c\u6210\u4f5c\u4e1a\u4e5f\u53ef\u4ee5\u83b7\u5f97\u80fd\u91cf\u54e6\uff01\u5feb\u627e\u5230\u4f60\u7684\u8001\u5e08\u5e03\u7f6e\u4f5c\u4e1a\u5427~","\u9a6c\u4e0a\u5c31\u8981\u957f\u5927\u54af\uff0c\u52a0\u6cb9\uff01","\u5654\u5654\u5654\u5654\uff0c\u6211\u5df2\u7ecf\u957f\u5927\u5566\uff01\u5feb\u70b9\u6211\u9001\u7ed9\u8001\u5e08\u5427\u3002"};
    /**
     * Flower images, one per growth stage 0 to 4, in the same order as flowerTexts.
     */
    private int[] flowerImgs={R.mipmap.img_garden_flower_1,R.mipmap.img_garden_flower_2,R.mipmap.img_garden_flower_3,R.mipmap.img_garden_flower_4,R.mipmap.img_garden_flower_5};
    /**
     * Target widths passed to Glide's override for each stage, paired by index with flowerImgs_h;
     * stage 2, for example, is loaded at 114 by 137.
     */
    private int[] flowerImgs_w={17,114,114,114,114};
    private int[] flowerImgs_h={35,93,137,153,167};
    /**
     * Null until the first getMyGardenInfo response arrives, and replaced on every resume; click
     * handlers guard against the null case before reading it.
     */
    private MyGardenInfo info;
    /**
     * Holds only the most recently fetched page of recommendations; each response replaces it
     * rather than appending to it.
     */
    ArrayList<QueryList> tuijianList;
    private ScrollView scrollView;
    /**
     * Page requested from sameSchool, starting at 1 and raised by the more link; nothing resets
     * it, so a resume reloads the last page reached.
     */
    private int pageIndex=1;
    PopupWindow popupWindow;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_garden_mygarden);
        initView();
    }

    /**
     * Opens the garden only for users whose info reports isAuthUser; anyone else gets the
     * authorization dialog instead and stays where they are.
     */
    public static void startActivity(Context context){
        if(AndroidUtils.getInfo().isAuthUser()){
            Intent intent=new Intent(context,GardenActivity.class);
            context.startActivity(intent);
        }else{
            AndroidUtils.userAuthDialog(context);
        }

    }

    /**
     * Binds every view, routes all plain clicks to onClick, and builds the share popup once;
     * onResume then fills these views with data.
     */
    private void initView(){
        advancePaopaoTv=(TextView) findViewById(R.id.tv_paopao_advance);
        pkPaopaoTv=(TextView) findViewById(R.id.tv_paopao_pk);
        cardPaopaoTv=(TextView) findViewById(R.id.tv_paopao_card);
        homeworkPaopaoTv=(TextView) findViewById(R.id.tv_paopao_homework);
        scrollView=(ScrollView) findViewById(R.id.scrollView);
        leftImg=(ImageView) findViewById(R.id.img_left);
        headImg=(ImageView) findViewById(R.id.img_head);
        iconImg=(ImageView) findViewById(R.id.img_icon);
        flowerImg=(ImageView) findViewById(R.id.img_flower);
        titleTv=(TextView) findViewById(R.id.tv_title);
        rightTv=(TextView) findViewById(R.id.tv_right);
        energyCountTv=(TextView) findViewById(R.id.tv_energy_count);
        duihuaTv=(TextView) findViewById(R.id.img_duihua);
        flowerCountTv=(TextView) findViewById(R.id.tv_flower_count);
        moreDongtaiTv=(TextView) findViewById(R.id.tv_more_dongtai);
        moreRankTv=(TextView) findViewById(R.id.tv_more_rank);
        moreTuijianTv=(TextView) findViewById(R.id.tv_more_tuijian);
        flowerCountView=(RelativeLayout) findViewById(R.id.view_flower_count);
        gonglueView=(RelativeLayout) findViewById(R.id.view_flower_gonglue);
        energyAdvanceView=(LinearLayout) findViewById(R.id.view_energy_advance);
        energyPkView=(LinearLayout) findViewById(R.id.view_energy_pk);
        energyCardView=(LinearLayout) findViewById(R.id.view_energy_card);
        energyHomeworkView=(LinearLayout) findViewById(R.id.view_energy_homework);
        filpperView1=(LinearLayout) findViewById(R.id.view_flipper_1);
        filpperView2=(LinearLayout) findViewById(R.id.view_flipper_2);
        progressBar=(ProgressBar) findViewById(R.id.progressbar);
        flipper=(ViewFlipper) findViewById(R.id.flipper);
        rankListView=(ListView) findViewById(R.id.listview_rank);
        tuijianListView=(ListView) findViewById(R.id.listview_tuijian);
        mainView=(LinearLayout) findViewById(R.id.view_main);
        tuijianNodataTv=(TextView) findViewById(R.id.tv_tuijian_nodata);

        leftImg.setOnClickListener(this);
        rightTv.setOnClickListener(this);
        flowerCountView.setOnClickListener(this);
        energyAdvanceView.setOnClickListener(this);
        energyPkView.setOnClickListener(this);
        energyCardView.setOnClickListener(this);
        energyHomeworkView.setOnClickListener(this);
        gonglueView.setOnClickListener(this);
        moreDongtaiTv.setOnClickListener(this);
        moreRankTv.setOnClickListener(this);
        moreTuijianTv.setOnClickListener(this);
        flowerImg.setOnClickListener(this);

        rankListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Compares the tapped row's uuid with the signed-in user's uuid; this reads info
                // directly, which the rank list only has rows for after a response.
                if(!info.getFlowerRanks().get(i).getUserUuid().equals(AndroidUtils.getInfo().getUuid())){
                    Bundle bundle=new Bundle();
                    bundle.putString("friendUuid",info.getFlowerRanks().get(i).getUserUuid());
                    bundle.putString("friendName",info.getFlowerRanks().get(i).getUserName());
                    // A friend's row opens their garden, passing uuid and name under the keys
                    // friendUuid and friendName.
                    AndroidUtils.gotoActivity(GardenActivity.this, GardenOtherActivity.class,true,bundle);
                }else{
                    // Tapping your own row scrolls back to the top, where your own flower is
                    // already shown.
                    scrollView.scrollTo(0,0);
                }

            }
        });

        View popupView=View.inflate(this, R.layout.pop_share,null);
        LinearLayout weixinView=(LinearLayout) popupView.findViewById(R.id.view_weixin);
        LinearLayout pengyouquanView=(LinearLayout) popupView.findViewById(R.id.view_pengyouquan);
        LinearLayout qqView=(LinearLayout) popupView.findViewById(R.id.view_qq);
        LinearLayout qzoneView=(LinearLayout) popupView.findViewById(R.id.view_qzone);
        LinearLayout kousuanView=(LinearLayout) popupView.findViewById(R.id.view_kousuan);
        TextView cancleTv=(TextView) popupView.findViewById(R.id.tv_cancle);
        // The fourth argument makes the popup focusable, and together with setOutsideTouchable
        // this lets an outside tap dismiss it.
        popupWindow=new PopupWindow(popupView,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT,true);
        popupWindow.setAnimationStyle(R.style.animationFade);
        popupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.gray)));
        popupWindow.setOutsideTouchable(true);
        // Every way the popup closes (outside tap, cancel, or a share button) passes through here,
        // which undoes the 0.5 dimming set when tv_right opened it.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1);
            }
        });

        // The share targets and cancel reuse the activity's onClick, so their ids must stay
        // distinct from the screen's own ids in that switch.
        weixinView.setOnClickListener(this);
        pengyouquanView.setOnClickListener(this);
        qqView.setOnClickListener(this);
        qzoneView.setOnClickListener(this);
        kousuanView.setOnClickListener(this);
        cancleTv.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The progress dialog is closed only in getTuijian's response, so it stays up across both
        // chained requests.
        DialogUtil.showProgressDialog(this);
        // Glide loads are started only from the main thread; the avatar falls back to a default
        // image on error and is cropped to a circle.
        if(Util.isOnMainThread()){
            Glide.with(this).load(AndroidUtils.getInfo().getUserHeaderAUrl()).error(R.mipmap.pk_img_user).transform(new GlideCircleTransform(this)).into(headImg);
            Glide.with(this).load(AndroidUtils.getInfo().getLevelPHeaderAPath()).into(iconImg);
        }
        initData();

    }

    /**
     * Requests run one after another: the recommendation request starts only inside this response,
     * after info has been parsed and the first three sections are drawn.
     */
    private void initData(){
        HttpRequest.getMyGardenInfo(new OwinResposeListening<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("getMyGardenInfo",response);
                // Parses the payload's data section into info; every set*View call below reads
                // this object, so it must be assigned first.
                info= JsonUtils.getMyGardenInfo(JsonUtils.getData(response));
                setValueToView();
                setDongtaiView();
                setRankView();
                getTuijian(1);
                // Starts the speech bubble animation on a 2000 ms period only after its text has
                // been set from the current energy.
                AnimationUtils.startAnimation(duihuaTv,true,2000L);
            }
        });
    }

    private void setValueToView(){
        // Shows the energy number with an escaped suffix, and uses the same raw value as the
        // progress bar's progress.
        energyCountTv.setText(info.getOutline().getEnergy()+"\u70b9");
        progressBar.setProgress(info.getOutline().getEnergy());
        // Chooses the bubble text by growth stage; for example, energy 65 gives stage 2 and so
        // flowerTexts[2].
        duihuaTv.setText(flowerTexts[getFlowerType(info.getOutline().getEnergy())]);
        // Glide refuses a destroyed activity: a reply that arrives after leaving loads nothing.
        if (Util.isOnMainThread() && !destroyed) {
            // The stage picks the image and its override size from the three parallel arrays; for
            // example, energy 100 gives stage 4, which loads flowerImgs[4] at 114 by 167.
            Glide.with(this).load(flowerImgs[getFlowerType(info.getOutline().getEnergy())]).override(flowerImgs_w[getFlowerType(info.getOutline().getEnergy())],flowerImgs_h[getFlowerType(info.getOutline().getEnergy())]).into(flowerImg);
        }
        flowerCountTv.setText(info.getOutline().getOutputSize()+"");
        // Each task entry is hidden once the matching today flag is set, so it is shown only while
        // that task can still earn energy today.
        if(info.getOutline().isHasPassedToday()){
            energyAdvanceView.setVisibility(View.GONE);
        }else{
            energyAdvanceView.setVisibility(View.VISIBLE);
        }
        if(info.getOutline().isHasPkedToday()){
            energyPkView.setVisibility(View.GONE);
        }else{
            energyPkView.setVisibility(View.VISIBLE);
        }
        if(info.getOutline().isHasExecutedToday()){
            energyCardView.setVisibility(View.GONE);
        }else{
            energyCardView.setVisibility(View.VISIBLE);
        }
        if(info.getOutline().isHasHworkToday()){
            energyHomeworkView.setVisibility(View.GONE);
        }else{
            energyHomeworkView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Both flipper pages are emptied first because this runs on every resume; without the clear,
     * each return would add the news rows a second time.
     */
    private void setDongtaiView(){
        filpperView1.removeAllViews();
        filpperView2.removeAllViews();

        for(int i=0;i<info.getFlowerNews().size();i++){
            View view= LayoutInflater.from(this).inflate(R.layout.view_garden_flipper,null);
            TextView newsTv=(TextView) view.findViewById(R.id.tv_news);
            TextView dateTv=(TextView) view.findViewById(R.id.tv_date);
            // Maps the news energyType to an escaped message. The PASS, PK, EXERCISE and HWORK
            // types get fixed texts, while WATER and any unrecognised type use the same text,
            // which is prefixed with the friend's name.
            if(info.getFlowerNews().get(i).getEnergyType().equals("PASS")){
                newsTv.setText("\u6211\u5b8c\u6210\u4e86\u4e00\u6b21\u95ef\u5173\uff0c+10\u70b9\u80fd\u91cf");
            }else if(info.getFlowerNews().get(i).getEnergyType().equals("PK")){
                newsTv.setText("\u6211\u5b8c\u6210\u4e86\u4e00\u6b21PK\uff0c+10\u70b9\u80fd\u91cf");
            }else if(info.getFlowerNews().get(i).getEnergyType().equals("EXERCISE")){
                newsTv.setText("\u6211\u5b8c\u6210\u4e86\u4e00\u6b21\u901f\u7b97\u8bad\u7ec3\u5361\uff0c+10\u70b9\u80fd\u91cf");
            }else if(info.getFlowerNews().get(i).getEnergyType().equals("HWORK")){
                newsTv.setText("\u6211\u5b8c\u6210\u4e86\u4e00\u6b21\u4f5c\u4e1a\uff0c+10\u70b9\u80fd\u91cf");
            }else if(info.getFlowerNews().get(i).getEnergyType().equals("WATER")){
                newsTv.setText(info.getFlowerNews().get(i).getFriendName()+"\u7ed9\u6211\u6d47\u4e86\u4e00\u6b21\u6c34\uff0c+10\u70b9\u80fd\u91cf");
            }else{
                newsTv.setText(info.getFlowerNews().get(i).getFriendName()+"\u7ed9\u6211\u6d47\u4e86\u4e00\u6b21\u6c34\uff0c+10\u70b9\u80fd\u91cf");
            }
            dateTv.setText(TimeUtils.convertTimeToFormat1(info.getFlowerNews().get(i).getCreateDate()));
            // The first five items fill page one and all the rest go to page two; for example, 7
            // items give 5 and 2.
            if(i<5){
                filpperView1.addView(view);
            }else{
                filpperView2.addView(view);
            }
        }
        // Flipping starts only when page two has content; with 5 or fewer items the first page
        // stays put.
        if(info.getFlowerNews().size()>5){
            flipper.startFlipping();
        }

    }

    private void setRankView(){
        // A new adapter is made per response, so the list always matches the latest info rather
        // than an earlier one.
        rankAdapter=new GardenRankAdapter(this,info.getFlowerRanks(),0);
        rankListView.setAdapter(rankAdapter);
        LinearLayout.LayoutParams ll=(LinearLayout.LayoutParams)rankListView.getLayoutParams();
        // Height is set explicitly to every row's height plus a small margin, so all rows fit
        // without the list scrolling itself; for example, 4 ranks give 4 times dp_51 plus dp_2.
        ll.height=(int)(rankAdapter.getCount()*getResources().getDimension(R.dimen.dp_51)+getResources().getDimension(R.dimen.dp_2));//dp_51是每项item的height,dp_2是辅助精度
        rankListView.setLayoutParams(ll);
    }

    //加载同校推荐,type==1时加载完成后滚动到顶部
    private void getTuijian(final int type){
        HttpRequest.sameSchool(pageIndex, new OwinResposeListening<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("sameSchool",response);
                // The page's data list is deserialised as QueryList objects, replacing whatever
                // page was shown before.
                tuijianList=new Gson().fromJson(JsonUtils.dataList(JsonUtils.getData(response)),new TypeToken<ArrayList<com.ralridor.susuan.student.communication.model.bean.QueryList>>(){}.getType());
                setTuijianView();
                // This closes the dialog opened in onResume. The more link shows no dialog, so for
                // that request this call has no dialog to close.
                DialogUtil.cancelProgressDialog();
                if(type==1){
                    scrollView.scrollTo(0,0);
                }
            }
        });
    }

    /**
     * A fresh adapter is built per page. An empty page swaps the list for the no-data text, and a
     * non-empty page swaps them back.
     */
    private void setTuijianView(){
        tuijianAdapter=new GardenTuijianAdapter(this,tuijianList);
        tuijianListView.setAdapter(tuijianAdapter);
        if(tuijianAdapter.getCount()<=0){
            tuijianListView.setVisibility(View.GONE);
            tuijianNodataTv.setVisibility(View.VISIBLE);
        }else{
            tuijianListView.setVisibility(View.VISIBLE);
            tuijianNodataTv.setVisibility(View.GONE);
        }
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){

            case R.id.img_flower:
                // Before the first response info is null, so this tap does nothing.
                if(info!=null&&info.getOutline()!=null){
                    // Only a fully grown flower, stage 4 at energy 100 or more, opens the give
                    // screen; taps at earlier stages are ignored.
                    if(getFlowerType(info.getOutline().getEnergy())==4){
                        AndroidUtils.gotoActivity(this,FlowerGiveActivity.class,true);
                    }
                }
                break;
            case R.id.img_left:
                finish();
                break;
            case R.id.tv_cancle:
                popupWindow.dismiss();
                break;
            case R.id.tv_more_dongtai:
                AndroidUtils.gotoActivity(this,GardenMoreDongtaiActivity.class,true);
                break;
            case R.id.tv_more_rank:
                AndroidUtils.gotoActivity(this,GardenMoreRankActivity.class,true);
                break;
            case R.id.tv_more_tuijian:
                // Advances to the next page and shows it in place of the current one, without
                // scrolling, since type 0 skips scrollTo.
                pageIndex++;
                getTuijian(0);
                break;
            case R.id.tv_right:
                // Dims the window before showing the popup at the bottom; the dismiss listener
                // restores full opacity.
                setBackgroundAlpha(0.5f);
                popupWindow.showAtLocation(view,Gravity.BOTTOM,0,0);
                break;
            case R.id.view_energy_advance:
                // At energy 100 or more the flower is full, so a confirmation dialog comes first;
                // below that the task opens directly.
                if(info!=null&&info.getOutline()!=null){
                    if(info.getOutline().getEnergy()>=100){
                        // Dialog type codes are 0 for this entry, 1 for PK, 2 for card and 3 for
                        // homework, and they must match the switch in showCheckDialog.
                        showCheckDialog(0);
                    }else{
                        AndroidUtils.gotoActivity(this, AdvanceActivity.class,true);
                    }
                }

                break;
            case R.id.view_energy_card:
                if(info!=null&&info.getOutline()!=null){
                    if(info.getOutline().getEnergy()>=100){
                        showCheckDialog(2);
                    }else{
                        SusuanCardActivity.startAcitivity(this);
                    }
                }
                break;
            case R.id.view_energy_homework:
                if(info!=null&&info.getOutline()!=null){
                    if(info.getOutline().getEnergy()>=100){
                        showCheckDialog(3);
                    }else{
                        AndroidUtils.gotoActivity(this,GardenHomeWorkActivity.class,true);
                    }
                }

                break;
            case R.id.view_energy_pk:
                if(info!=null&&info.getOutline()!=null){
                    if(info.getOutline().getEnergy()>=100){
                        showCheckDialog(1);
                    }else{
                        PkArenaActivity.startActivity(this);
                    }
                }

                break;
            case R.id.view_flower_count:
                // Opens the flower history with an empty friendUuid and an escaped name, where
                // rank clicks instead pass a real friend's uuid under the same keys.
                Bundle bundle=new Bundle();
                bundle.putString("friendUuid","");
                bundle.putString("friendName","\u6211");
                AndroidUtils.gotoActivity(this,FlowerHistoryActivity.class,true,bundle);
                break;
            case R.id.view_flower_gonglue:
                AndroidUtils.gotoActivity(this,FlowerGonglueActivity.class,true);
                break;
            case R.id.view_kousuan:
                // The in-app share closes the popup itself, because it skips share(), which is
                // where the other targets dismiss it.
                popupWindow.dismiss();
                AndroidUtils.gotoActivity(this,GardenShareFriendActivity.class,true);
                break;
            // Each external target goes through share() with its platform constant; the popup is
            // dismissed there.
            case R.id.view_pengyouquan:
                share(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.id.view_qq:
                share(SHARE_MEDIA.QQ);
                break;
            case R.id.view_qzone:
                share(SHARE_MEDIA.QZONE);
                break;
            case R.id.view_weixin:
                share(SHARE_MEDIA.WEIXIN);
                break;
        }
    }

    //根据能量值得到花的生长阶段(0-4)
    private int getFlowerType(int energy){
        // Thresholds: below 30 gives 0, 30 to 59 gives 1, 60 to 79 gives 2, 80 to 99 gives 3, and
        // anything from 100 up gives 4. For example, 80 gives 3 and 100 gives 4. Negative values
        // fall into stage 0, so the index is always valid for the five-entry arrays.
        int i=0;
        if(energy<30){
            i=0;
        }else if(energy<60){
            i=1;
        }else if(energy<80){
            i=2;
        }else if(energy<100){
            i=3;
        }else{
            i=4;
        }
        return i;
    }

    /**
     * Sets the alpha of the whole activity window, not of the popup; 0.5 dims it behind the share
     * popup and 1 restores it.
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     * Dismissing first lets the onDismiss listener restore the window's opacity before the sharing
     * UI appears.
     */
    private void share(SHARE_MEDIA shareMedia){
        popupWindow.dismiss();
        // The storage permission request is issued, and the share continues in the same call
        // without waiting for its result.
        MPermission.with(this).permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE).request();
        // The media comes from AndroidUtils.userShareForGarden, and the outcome is reported
        // through umShareListener below.
        new ShareAction(this).setPlatform(shareMedia).withMedia(AndroidUtils.userShareForGarden(this)).setCallback(umShareListener).share();
    }

    /**
     * Reports each share outcome as a short toast that starts with the platform name followed by
     * an escaped status text; onStart does nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(GardenActivity.this,platform + " \u5206\u4eab\u6210\u529f\u5566",Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(GardenActivity.this,platform + " \u5206\u4eab\u5931\u8d25\u5566",Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(GardenActivity.this, platform + " \u5206\u4eab\u53d6\u6d88\u4e86", Toast.LENGTH_SHORT).show();
        }
    };

    //能量已满时的确认弹窗,type==0:闯关 1:PK 2:速算卡 3:作业
    private void showCheckDialog(final int type){
        // The custom layout is inflated before the dialog is shown; the buttons are looked up
        // afterwards, since show returns the dialog they must dismiss.
        View view=View.inflate(this,R.layout.view_dialog_garden_flower_send,null);
        AlertDialog.Builder bulder=new AlertDialog.Builder(this);
        bulder.setView(view);
        final AlertDialog dialog=bulder.show();
        TextView messageTv=(TextView) view.findViewById(R.id.tv_message);
        TextView summaryTv=(TextView) view.findViewById(R.id.tv_summary);
        Button cancleBtn=(Button) view.findViewById(R.id.btn_cancle);
        Button okBtn=(Button) view.findViewById(R.id.btn_ok);
        // This layout's summary line is hidden, so only the escaped warning message is shown.
        summaryTv.setVisibility(View.GONE);
        messageTv.setText("\u4f60\u8fd8\u6709\u82b1\u6ca1\u9001\u51fa\u53bb\uff0c\u7ee7\u7eed\u79cd\u82b1\u5c06\u6ca1\u6709\n\u80fd\u91cf\u589e\u52a0\uff0c\u786e\u8ba4\u7ee7\u7eed\u5417\uff1f");
        cancleBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        okBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is closed before navigating. A type other than 0 to 3 only closes it.
                dialog.dismiss();
                switch (type){
                    case 0:
                        AndroidUtils.gotoActivity(GardenActivity.this, AdvanceActivity.class,true);
                        break;
                    case 1:
                        PkArenaActivity.startActivity(GardenActivity.this);
                        break;
                    case 2:
                        SusuanCardActivity.startAcitivity(GardenActivity.this);
                        break;
                    case 3:
                        AndroidUtils.gotoActivity(GardenActivity.this,GardenHomeWorkActivity.class,true);
                        break;
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Clearing the three image targets stops any Glide loads still pending for them once the
        // activity is gone.
        super.onDestroy();
        Glide.clear(flowerImg);
        Glide.clear(headImg);
        Glide.clear(iconImg);
    }
}
