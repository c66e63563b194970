/*
 * Draws a map of up to 125 stage markers over a tall background image and opens a chosen stage.
 * onCreate reads the extras, and initView binds views and adds a scroll limit. initData fetches
 * the grade info and draws the counters. scrollToPosition then posts a runnable that loads the
 * background, records its size in height and width, scrolls, and calls initPassList to place the
 * markers. Every marker is placed at fixed coordinates scaled by that size. If the caller passed
 * an order above zero, the stage with that number opens right away, unless the user must first be
 * authenticated.
 */
package com.ralridor.susuan.student.activity.advance_new;

import android.app.ActivityManager;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.activity.BindingPhoneActivity;
import com.ralridor.susuan.student.base.BasicActivity;
import com.ralridor.susuan.student.commom.MySpKey;
import com.ralridor.susuan.student.info.AdvanceGradeInfo;
import com.ralridor.susuan.student.info.AdvanceInfo;
import com.ralridor.susuan.student.utils.AndroidUtils;
import com.ralridor.susuan.student.utils.DialogUtil;
import com.ralridor.susuan.student.utils.GlideCircleTransform;
import com.ralridor.susuan.student.utils.HttpRequest;
import com.ralridor.susuan.student.utils.JsonUtils;
import com.ralridor.susuan.student.utils.MathUtils;
import com.ralridor.susuan.student.utils.MyActivityManager;
import com.ralridor.susuan.student.utils.OwinResposeListening;

import java.util.Collections;

/**
 * 高级题闯关关卡显示
 */

public class AdvancePassListActivity extends BasicActivity {


    private LinearLayout view_order;
    private LinearLayout view_count;
    private LinearLayout view_grade;
    private ImageView backgroundImg;
    AdvanceInfo info;
    /**
     * Stage number the caller asks to open right away. It defaults to 0, and any value of 0 or
     * below just shows the map.
     */
    private int order = 0;
    private ScrollView scrollView;
    /**
     * Height and width stay 0 until the posted runnable in scrollToPosition measures
     * backgroundImg. The scroll listener and initPassList both scale the coordinate tables by
     * these values.
     */
    private int height;
    private int width;
    private Handler handler = new Handler();
    private RelativeLayout mainView;
    private long subjecid;
    private String subjectName;
    private TextView gradeTv;
    private long parentorderid;
    private int type;
    private TextView passTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advance_pass_list);
        MyActivityManager.addActivity(this);
        AndroidUtils.forbidKeyboard(this);

        Bundle bundle = getIntent().getBundleExtra("bundle");
        order=bundle.getInt("order");
        subjecid=bundle.getLong("subjecid",0);
        parentorderid=bundle.getLong("parentorderid",0);
        subjectName=bundle.getString("subjectName");
        // initView needs parentorderid for MathUtils.initGradeNumbers, so the extras must be read
        // before it runs.
        initView();
        initData();

    }




    private void initView() {
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        gradeTv = (TextView) findViewById(R.id.tv_grade);
        passTv = (TextView) findViewById(R.id.tv_pass);
        backgroundImg = (ImageView) findViewById(R.id.img_background);
        view_order = (LinearLayout) findViewById(R.id.view_order);
        view_count = (LinearLayout) findViewById(R.id.view_order_count);
        view_grade = (LinearLayout) findViewById(R.id.view_number);
        mainView = (RelativeLayout) findViewById(R.id.view_main);
        MathUtils.initGradeNumbers(this, parentorderid, view_grade);
        // View.OnScrollChangeListener exists only from API 23, so older devices get no scroll
        // limit.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    if (info != null && info.getSubjects() != null&&info.getSubjects().size()>0) {
                        // This stops the user scrolling above the topmost occupied slot. That slot
                        // is index 125 - size, and the limit sits 200 px above it. With 40
                        // subjects and a height of 39000, zuobiao_y[85] is 6666, so the smallest
                        // allowed scrollY is 39000*6666/10000 - 200 = 25797.
                        if (scrollView.getScrollY() < height * zuobiao_y[125 - info.getSubjects().size()] / 10000 - 200) {
                            scrollView.scrollTo(0, height * zuobiao_y[125 - info.getSubjects().size()] / 10000 - 200);
                        }
                    }
                }
            });
        }



    }


    /**
     * Logs available memory, the low-memory flag and the threshold from ActivityManager, then
     * returns the filled MemoryInfo.
     */
    private ActivityManager.MemoryInfo displayBriefMemory() {
        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(info);
        Log.i("------tag------", "系统剩余内存:" + (info.availMem) + "k");
        Log.i("------tag------", "系统是否处于低内存运行：" + info.lowMemory);
        Log.i("------tag------", "当系统剩余内存低于" + info.threshold + "时就看成低内存运行");
        return info;
    }


    // 滚动到布局中合适的位置
    private void scrollToPosition() {
        handler.post(new Runnable() {
            @Override
            public void run() {

                Glide.with(AdvancePassListActivity.this).load(R.mipmap.bg_advance_list).thumbnail(0.1f).override(180, 3900).into(backgroundImg);

                // Reads the image view's current laid-out size. The Glide load above is
                // asynchronous, so that size is whatever layout has already produced.
                height = backgroundImg.getHeight();
                width = backgroundImg.getWidth();
                // The current stage sits in slot 124 - subjectOrderId, and this scrolls to the
                // slot just above it. With subjectOrderId 5 the position is 118. Large order ids
                // would go negative, so the value is clamped to 0.
                int position = 125 - info.getSubjectOrderId()-2;

                if(position<=0){
                    position=0;
                }

                scrollView.scrollTo(0, height * zuobiao_y[position]/10000);
                // initPassList runs inside the posted runnable because it uses the width and
                // height measured just above.
                initPassList();
            }
        });
    }


    private void initData() {
        DialogUtil.showProgressDialog(this);

        HttpRequest.passpointgrade(subjecid, new OwinResposeListening<String>() {
            @Override
            public void onResponse(String response) {
                // The progress dialog shown above is cancelled only on this response path.
                info = JsonUtils.getAdvanceGradeInfo(response);
                // After reversing, the code treats the last element as stage 1, drawn at the
                // bottom of the map. In general, index size - n is stage n.
                Collections.reverse(info.getSubjects());
                MathUtils.initNumbers(AdvancePassListActivity.this,info.getSubjectOrderId(),view_order);
                MathUtils.initNumbers(AdvancePassListActivity.this,info.getSubjects().size(),view_count);
                scrollToPosition();
                DialogUtil.cancelProgressDialog();
                if (order > 0) {
                    // Unauthenticated users may open only stages 1 to 10. A higher order shows the
                    // bind-phone prompt instead of opening the stage.
                    if (!AndroidUtils.getInfo().isAuthUser() && order > 10) {
                        AlertDialog.Builder dialog = new AlertDialog.Builder(AdvancePassListActivity.this);
                        dialog.setTitle("提示信息!");
                        dialog.setMessage("只有认证用户才可以继续闯关，是否现在绑定手机成为认证用户？");
                        dialog.setNegativeButton("取消", null);
                        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                AndroidUtils.gotoActivity(AdvancePassListActivity.this, BindingPhoneActivity.class, false);
                            }
                        });
                        dialog.show();
                    } else {

                        // commit() writes the chosen stage number synchronously before leaving the
                        // screen.
                        getAppMainPreferences().edit().putInt(MySpKey.SP_ADVANCE_ORDER_KEY, order).commit();

                        Bundle bundle = new Bundle();
                        bundle.putLong("parentid", subjecid);
                        // Index size - order is the subject numbered order. With 40 subjects and
                        // order 3, the index is 37.
                        bundle.putLong("subjectId", info.getSubjects().get(info.getSubjects().size()-order).getSubjectId());
                        bundle.putLong("parentorderid", parentorderid);
                        bundle.putLong("subjectorderid", info.getSubjects().get(info.getSubjects().size()-order).getOrderID());
                        bundle.putString("subjectName", info.getSubjects().get(info.getSubjects().size()-order).getSubjectName());
                        bundle.putInt("subjectCount",info.getSubjects().size());
                        AndroidUtils.gotoActivity(AdvancePassListActivity.this, AdvanceStartActivityNew.class, true, bundle);
                    }

                }

            }
        });
    }

    /**
     * Builds all 125 marker views, including empty ones. Slot i holds subject finalI = i + size -
     * 125. With 40 subjects, slots 0 to 84 get negative finalI and show no subject. Slot 85 is
     * subject 0, numbered 40, and slot 124 is subject 39, numbered 1.
     */
    private void initPassList() {

        LayoutInflater layoutInflater = LayoutInflater.from(this);

        for (int i = 0; i < 125; i++) {
            int finalI = i+info.getSubjects().size()-125;
            View view = layoutInflater.inflate(R.layout.view_advance_iten_pass_list, null);
            // Each marker is 60dp wide and 120dp high. Its left edge sits at the x coordinate, and
            // it is centred vertically on the y coordinate.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) getResources().getDimension(R.dimen.dp_60), (int) getResources().getDimension(R.dimen.dp_120));

            // Both tables are in units of 1/10000 of the background size. With a width of 1080,
            // zuobiao_x[0] = 6053 gives 1080*6053/10000 = 653 px.
            int left = width * zuobiao_x[i] / 10000;
            int top = height * zuobiao_y[i] / 10000 - layoutParams.height / 2;

            layoutParams.setMargins(left, top, 0, 0);
            view.setLayoutParams(layoutParams);

            RelativeLayout view_head = (RelativeLayout) view.findViewById(R.id.view_head);
            ImageView headImg = (ImageView) view.findViewById(R.id.img_head);
            LinearLayout view_number = (LinearLayout) view.findViewById(R.id.view_number);
            ImageView bottomImg = (ImageView) view.findViewById(R.id.img_bottom);
            if(finalI>=0){
                Glide.with(this).load(info.getSubjects().get(finalI).getHeadPath())
                        .error(R.mipmap.pk_img_user).transform(new BitmapTransformation[]{new GlideCircleTransform(this)}).into(headImg);
            }

            // This is the same test as finalI >= 0. Only slots that hold a subject get a stage
            // number, which counts from 1 at the bottom.
            if(i>=125-info.getSubjects().size()){
                MathUtils.initNumbers(this,info.getSubjects().size()-finalI, view_number);
            }

            // Here size - subjectOrderId - 1 is the index of the current stage. With 40 subjects
            // and subjectOrderId 5, that is index 34, numbered 6. A head image is shown only for
            // that stage and the stages below it, and only when a head path is present.
            if (finalI>=0&&finalI>=info.getSubjects().size()-info.getSubjectOrderId()-1&&info.getSubjects().get(finalI).getHeadPath().length()>0){
                view_head.setVisibility(View.VISIBLE);
            }else {
                view_head.setVisibility(View.INVISIBLE);
            }

            // Stages above the current one get gray, the current one pink, and reached stages
            // blue. Empty slots have negative finalI, so they also fall into the gray branch.
            if(finalI<info.getSubjects().size()-info.getSubjectOrderId()-1){
                Glide.with(this).load(R.mipmap.icon_advance_guanka_bottom_gray).into(bottomImg);
            }else if(finalI==info.getSubjects().size()-info.getSubjectOrderId()-1){
                Glide.with(this).load(R.mipmap.icon_advance_guanka_bottom_pink).into(bottomImg);
            }else {
                Glide.with(this).load(R.mipmap.icon_advance_guanka_bottom_blue).into(bottomImg);
            }



            bottomImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks do nothing on empty slots or on gray stages above the current one.
                    if(finalI>=0&&finalI>=info.getSubjects().size()-info.getSubjectOrderId()-1){
                        if(check(info.getSubjects().get(finalI))){
                            getAppMainPreferences().edit()
                                    .putInt(MySpKey.SP_ADVANCE_ORDER_KEY, info.getSubjects().get(finalI).getOrderID()).commit();
                            getAppMainPreferences().edit()
                                    .putLong(MySpKey.SP_ADVANCE_SUBJECTID_KEY, info.getParentId()).commit();

                            Bundle bundle = new Bundle();
                            bundle.putLong("parentid", info.getSubjects().get(finalI).getParentId());
                            bundle.putLong("subjectId", info.getSubjects().get(finalI).getSubjectId());
                            bundle.putLong("parentorderid", parentorderid);
                            bundle.putLong("subjectorderid", info.getSubjects().get(finalI).getOrderID());
                            bundle.putString("subjectName", info.getSubjects().get(finalI).getSubjectName());
                            bundle.putInt("subjectCount",info.getSubjects().size());
                            AndroidUtils.gotoActivity(AdvancePassListActivity.this, AdvanceStartActivityNew.class, true, bundle);
                        }
                    }

                }
            });

            mainView.addView(view);

        }
    }

    /**
     * Returns false after showing the bind-phone prompt when an unauthenticated user picks a stage
     * with orderID above 10. Otherwise it returns true.
     */
    private boolean check(AdvanceGradeInfo info) {
        if (!AndroidUtils.getInfo().isAuthUser()&&info.getOrderID() > 10) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(AdvancePassListActivity.this);
            dialog.setTitle("提示信息!");
            dialog.setMessage("只有认证用户才可以继续闯关，是否现在绑定手机成为认证用户？");
            dialog.setNegativeButton("取消", null);
            dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    AndroidUtils.gotoActivity(AdvancePassListActivity.this, BindingPhoneActivity.class, false);
                }
            });
            dialog.show();

            return false;
        } else {
            return true;
        }


    }

    /**
     * These are x positions of the 125 slots, in 1/10000 of the background width, indexed by slot
     * i from the top of the map.
     */
    private int[] zuobiao_x = {6053, 3226, 2253, 5866, 5569, 1960,
            1706, 5106, 8106, 8320, 1586, 6133, 7213, 3226, 933,
            3386, 8320, 4293, 720, 4906, 4160, 5373, 7160, 5133, 3866,
            6813, 8320, 6146, 3866, 1680, 333, 1586, 4240, 7146, 5866, 4600,
            6773, 8386, 6453, 5013, 4012, 2026, 3493, 2880, 3866, 3586, 4346,
            1586, 4013, 5480, 4293, 1946, 4586, 6200, 3093, 5706, 4186, 5106,
            2880, 4906, 3093, 5360, 3226, 4266, 7093, 4013, 5546, 1053, 3866, 5546,
            4386, 6426, 3226, 5706, 2066, 4640, 2880, 5186, 7993, 4880, 3946, 5253,
            2880, 4826, 7000, 4933, 3946, 4880, 3093, 400, 2573, 4640, 3293, 5946
            , 3200, 3746, 4186, 7426, 7533, 6080, 3746, 4280, 5826, 4186, 4640,
            5480, 3200, 4933, 2026, 3533, 5146, 4640, 5106, 3000, 4386, 2226, 0,
            3506, 6773, 3000, 6320, 4640, 7146, 3146, 5000};

    /**
     * These are y positions of the same slots, in 1/10000 of the background height. They rise from
     * 13 to 9827, so slot 124 is near the bottom.
     */
    private int[] zuobiao_y = {13, 141, 259, 276, 385, 376, 483, 506,
            595, 736, 818, 896, 1041, 1073, 1194, 1303, 1360, 1378, 1456,
            1545, 1631, 1706, 1785, 1823, 1897, 1893, 1971,
            2001, 2059, 2222, 2310, 2411,
            2374, 2365, 2465, 2537, 2602, 2673, 2725, 2798, 2899, 2962, 3024,
            3106, 3183, 3304, 3414, 3482, 3557, 3636, 3744, 3816,
            3867, 3947, 4042, 4146,
            4228, 4325, 4414, 4505, 4601, 4692, 4754, 4845, 4891, 4985, 5093,
            5157,5198, 5265, 5358, 5438, 5533, 5645, 5711, 5825, 5925,
            5952, 5993, 6035, 6134, 6240, 6374, 6479, 6560, 6666, 6760, 6848,
            6951, 6991, 7101, 7169, 7287, 7349, 7410, 7496, 7612, 7690, 7777,
            7821, 7871, 7994, 8075, 8143, 8258, 8339, 8379, 8427, 8470, 8554,
            8647, 8766, 8884, 8969, 9079, 9189, 9271, 9284, 9343, 9399, 9458,
            9573, 9711, 9779, 9827};


}
