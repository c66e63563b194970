/*
 * Shows a vertical scrolling map of up to 125 level markers for one subject and opens the level
 * the user picks. initData fetches the grade info from the server, reverses its subject list,
 * fills the number strips and posts scrollToPosition. scrollToPosition measures the background,
 * scrolls near the next level and calls initPassList, which places one marker for each coordinate
 * pair. Positions come from zuobiao_x and zuobiao_y, multiplied by the measured width and height
 * and divided by 10000. Each image view handed to Glide is recorded in imgs and cleared in
 * onDestroy.
 */
package com.ralridor.susuan.student.activity.advance;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.util.Util;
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
import com.ralridor.susuan.student.utils.MediaPlayerUtils;
import com.ralridor.susuan.student.utils.MyActivityManager;
import com.ralridor.susuan.student.utils.OwinResposeListening;

import java.util.ArrayList;
import java.util.Collections;

public class AdvancePassListActivity extends BasicActivity {
    private ScrollView scrollView;
    private ImageView backgroundImg;
    private RelativeLayout mainView;
    private LinearLayout view_order;
    private LinearLayout view_count;
    private LinearLayout view_grade;
    /**
     * Measured background size in pixels, set in scrollToPosition; it stays 0 until then, so every
     * position computed earlier would be 0.
     */
    private int height;
    private int width;
    private long subjecid;
    private long parentorderid;//上个页面的订单id
    /**
     * Level number to open as soon as the data arrives; 0, the default when the extra is missing,
     * means the map is only shown.
     */
    private int order = 0;
    private Handler handler = new Handler();
    /**
     * Views that Glide loaded into, kept so onDestroy can clear their requests.
     */
    private ArrayList<ImageView> imgs = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advance_pass_list);
        MyActivityManager.addActivity(this);
        AndroidUtils.forbidKeyboard(this);
        // The caller must supply a "bundle" extra; the three values read from it drive the
        // request, the grade strip and the automatic launch.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        order = bundle.getInt("order");
        subjecid = bundle.getLong("subjecid", 0);
        parentorderid = bundle.getLong("parentorderid", 0);
        initView();
        initData();
    }

    private void initView() {
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        backgroundImg = (ImageView) findViewById(R.id.img_background);
        view_order = (LinearLayout) findViewById(R.id.view_order);
        view_count = (LinearLayout) findViewById(R.id.view_order_count);
        view_grade = (LinearLayout) findViewById(R.id.view_number);
        mainView = (RelativeLayout) findViewById(R.id.view_main);
        // Needs parentorderid, so it runs after the extras are read in onCreate.
        MathUtils.initGradeNumbers(this, parentorderid, view_grade);
        //监听滑动阻止滑动
        if (Build.VERSION.SDK_INT >= 23)
            scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View view, int i, int i1, int i2, int i3) {
                    // The limit is the y of slot 125 - size, which holds the highest level, minus
                    // 200 px. Example: 120 subjects gives slot 5 with value 376; with a 20000 px
                    // background the limit is 20000 * 376 / 10000 - 200 = 552, so any scroll above
                    // 552 is pulled back. The null and size checks cover scrolls that happen
                    // before the response arrives.
                    if (info != null && info.getSubjects() != null && info.getSubjects().size() > 0 && scrollView.getScrollY() < height * zuobiao_y[125 - info.getSubjects().size()] / 10000 - 200) {
                        scrollView.scrollTo(0, height * zuobiao_y[125 - info.getSubjects().size()] / 10000 - 200);
                    }
                }
            });
    }

    private void scrollToPosition() {
        // Posted to the handler so it runs after the current callback returns; the sizes it reads
        // feed every marker position, so initPassList has to run after them.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (Util.isOnMainThread()) {
                    imgs.add(backgroundImg);
                    Glide.with(AdvancePassListActivity.this)
                            .load(R.mipmap.bg_advance_list)
                            .thumbnail(0.1f)
                            .override(180, 3900)
                            .into(backgroundImg);
                }
                // If the view has not been measured yet this reads 0 and every marker is placed at
                // the origin.
                height = backgroundImg.getHeight();
                width = backgroundImg.getWidth();
                //滚动到正确位置
                int position = 125 - info.getSubjectOrderId() - 2;
                if (position <= 0) position = 0;
                scrollView.scrollTo(0, height * zuobiao_y[position] / 10000);
                initPassList();
            }
        });
    }

    /**
     * Set by the response in initData; the scroll listener and every marker click read it.
     */
    AdvanceInfo info;

    private void initData() {
        DialogUtil.showProgressDialog(this);
        HttpRequest.passpointgrade(subjecid, new OwinResposeListening<String>() {
            @Override
            public void onResponse(String response) {
                // After the reverse below, index k is the entry this screen labels with number
                // size - k.
                info = JsonUtils.getAdvanceGradeInfo(response);
                //数据翻转
                Collections.reverse(info.getSubjects());
                if (Util.isOnMainThread()) {
                    MathUtils.initNumbers(AdvancePassListActivity.this, info.getSubjectOrderId(), view_order);
                    MathUtils.initNumbers(AdvancePassListActivity.this, info.getSubjects().size(), view_count);
                    scrollToPosition();
                    DialogUtil.cancelProgressDialog();
                    // Auto-launch path: it applies the same rule as check, where levels above 10
                    // need an authenticated user, but it uses the requested number instead of an
                    // entry's order id.
                    if (order > 0) {
                        if (!AndroidUtils.getInfo().isAuthUser() && order > 10) {
                            AlertDialog.Builder dialog = new AlertDialog.Builder(AdvancePassListActivity.this);
                            dialog.setTitle("提示信息!");
                            dialog.setMessage("只有认证用户才可以继续闯关，是否现在绑定手机成为认证用户？");
                            dialog.setNegativeButton("取消", null);
                            dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    AndroidUtils.gotoActivity(AdvancePassListActivity.this, BindingPhoneActivity.class, false);
                                }
                            });
                            dialog.show();
                        } else {
                            // Stored before leaving so the chosen level number is remembered under
                            // SP_ADVANCE_ORDER_KEY.
                            getAppMainPreferences().edit().putInt(MySpKey.SP_ADVANCE_ORDER_KEY, order).commit();
                            Bundle bundle1 = new Bundle();
                            bundle1.putLong("parentid", subjecid);//父级科目id
                            // Because of the reversal, index size - order holds level number
                            // order. Example: 30 subjects and order 3 give index 27. An order
                            // larger than the list size gives a negative index.
                            bundle1.putLong("subjectId", info.getSubjects().get(info.getSubjects().size() - order).getSubjectId());
                            bundle1.putLong("parentorderid", parentorderid);
                            bundle1.putLong("subjectorderid", info.getSubjects().get(info.getSubjects().size() - order).getOrderID());
                            bundle1.putString("subjectName", info.getSubjects().get(info.getSubjects().size() - order).getSubjectName());
                            bundle1.putInt("subjectCount", info.getSubjects().size());
                            AndroidUtils.gotoActivity(AdvancePassListActivity.this, AdvanceStartActivity.class, true, bundle1);
                        }
                    }
                }
            }
        });
    }

    private void initList() {
        LayoutInflater inflater = LayoutInflater.from(this);
        for (int i = 0; i < 125; i++) {
            View view = inflater.inflate(R.layout.view_advance_iten_pass_list, null);
            RelativeLayout.LayoutParams ll = new RelativeLayout.LayoutParams((int) getResources().getDimension(R.dimen.dp_60), (int) getResources().getDimension(R.dimen.dp_120));
            int w = width * zuobiao_x[i] / 10000;
            int h = height * zuobiao_y[i] / 10000 - ll.height / 2;
        }
    }

    /**
     * Horizontal positions of the left edge of each of the 125 slots, in ten-thousandths of the
     * background width; slot i is paired with zuobiao_y[i].
     */
    private int[] zuobiao_x = {6053, 3226, 2253, 5866, 5569, 1960, 1706, 5106, 8106, 8320, 1586, 6133, 7213, 3226, 933, 3386, 8320, 4293, 720, 4906, 4160, 5373, 7160, 5133, 3866, 6813, 8320, 6146, 3866, 1680, 333, 1586, 4240, 7146, 5866, 4600, 6773, 8386, 6453, 5013, 4012, 2026, 3493, 2880, 3866, 3586, 4346, 1586, 4013, 5480, 4293, 1946, 4586, 6200, 3093, 5706, 4186, 5106, 2880, 4906, 3093, 5360, 3226, 4266, 7093, 4013, 5546, 1053, 3866, 5546, 4386, 6426, 3226, 5706, 2066, 4640, 2880, 5186, 7993, 4880, 3946, 5253, 2880, 4826, 7000, 4933, 3946, 4880, 3093, 400, 2573, 4640, 3293, 5946, 3200, 3746, 4186, 7426, 7533, 6080, 3746, 4280, 5826, 4186, 4640, 5480, 3200, 4933, 2026, 3533, 5146, 4640, 5106, 3000, 4386, 2226, 0, 3506, 6773, 3000, 6320, 4640, 7146, 3146, 5000};
    /**
     * Vertical positions in ten-thousandths of the background height, rising with the index, so
     * slot 0 is at the top and slot 124 at the bottom.
     */
    private int[] zuobiao_y = {13, 141, 259, 276, 385, 376, 483, 506, 595, 736, 818, 896, 1041, 1073, 1194, 1303, 1360, 1378, 1456, 1545, 1631, 1706, 1785, 1823, 1897, 1893, 1971, 2001, 2059, 2222, 2310, 2411, 2374, 2365, 2465, 2537, 2602, 2673, 2725, 2798, 2899, 2962, 3024, 3106, 3183, 3304, 3414, 3482, 3557, 3636, 3744, 3816, 3867, 3947, 4042, 4146, 4228, 4325, 4414, 4505, 4601, 4692, 4754, 4845, 4891, 4985, 5093, 5157, 5198, 5265, 5358, 5438, 5533, 5645, 5711, 5825, 5925, 5952, 5993, 6035, 6134, 6240, 6374, 6479, 6560, 6666, 6760, 6848, 6951, 6991, 7101, 7169, 7287, 7349, 7410, 7496, 7612, 7690, 7777, 7821, 7871, 7994, 8075, 8143, 8258, 8339, 8379, 8427, 8470, 8554, 8647, 8766, 8884, 8969, 9079, 9189, 9271, 9284, 9343, 9399, 9458, 9573, 9711, 9779, 9827};

    /**
     * Builds one marker for each of the 125 slots and adds it to mainView. Slot i holds list entry
     * finalI = size - 125 + i, so the last entry lands in slot 124 at the bottom and slots before
     * 125 - size have no entry.
     */
    private void initPassList() {
        LayoutInflater inflater = LayoutInflater.from(this);
        for (int i = 0; i < 125; i++) {
            // Example: 30 subjects gives finalI from -95 to 29, and slot 95 holds entry 0.
            final int finalI = info.getSubjects().size() - 125 + i;
            View view = inflater.inflate(R.layout.view_advance_iten_pass_list, null);
            RelativeLayout.LayoutParams ll = new RelativeLayout.LayoutParams((int) getResources().getDimension(R.dimen.dp_60), (int) getResources().getDimension(R.dimen.dp_120));
            int w = width * zuobiao_x[i] / 10000;
            // Subtracting half the item height centres the marker vertically on its table point,
            // while the x value is used directly as the left margin.
            int h = height * zuobiao_y[i] / 10000 - ll.height / 2;
            ll.setMargins(w, h, 0, 0);
            view.setLayoutParams(ll);
            RelativeLayout view_head = ((RelativeLayout) view.findViewById(R.id.view_head));
            ImageView headImg = ((ImageView) view.findViewById(R.id.img_head));
            LinearLayout view_number = ((LinearLayout) view.findViewById(R.id.view_number));
            final ImageView bottomImg = ((ImageView) view.findViewById(R.id.img_bottom));
            if (finalI >= 0) {
                if (Util.isOnMainThread()) {
                    imgs.add(headImg);
                    Glide.with(AdvancePassListActivity.this)
                            .load(info.getSubjects().get(finalI).getHeadPath())
                            .error(R.mipmap.pk_img_user)
                            .transform(new GlideCircleTransform(AdvancePassListActivity.this))
                            .into(headImg);
                }
            }
            if (i >= 125 - info.getSubjects().size()) {
                // The number shown works out to 125 - i, so the bottom slot shows 1; slots with no
                // entry get no number.
                MathUtils.initNumbers(this, info.getSubjects().size() - finalI, view_number);
            }
            if (finalI < 0) {
                view_head.setVisibility(View.INVISIBLE);
            } else {
                //如果是未闯的关卡或者非头像 隐藏
                if (finalI >= info.getSubjects().size() - info.getSubjectOrderId() - 1 && info.getSubjects().get(finalI).getIsHead() != 0) {
                    view_head.setVisibility(View.VISIBLE);
                } else {
                    view_head.setVisibility(View.INVISIBLE);
                }
            }
            if (Util.isOnMainThread()) {
                imgs.add(bottomImg);
                //按关卡状态加载底图
                if (finalI < info.getSubjects().size() - info.getSubjectOrderId() - 1) {
                    Glide
                            .with(this)
                            .load(R.mipmap.icon_advance_guanka_bottom_gray)
                            .into(bottomImg);
                } else if (finalI == info.getSubjects().size() - info.getSubjectOrderId() - 1) {
                    Glide
                            .with(this)
                            .load(R.mipmap.icon_advance_guanka_bottom_pink)
                            .into(bottomImg);
                } else {
                    Glide
                            .with(this)
                            .load(R.mipmap.icon_advance_guanka_bottom_blue)
                            .into(bottomImg);
                }
            }
            bottomImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only the pink and blue levels respond to a tap; empty slots and gray levels
                    // ignore it.
                    if (finalI >= 0 && finalI >= info.getSubjects().size() - info.getSubjectOrderId() - 1) {
                        MediaPlayerUtils.pointMusic(view, AdvancePassListActivity.this, new OwinResposeListening<String>() {
                            @Override
                            public void onResponse(String response) {
                                // The level opens only after the tap sound's callback fires and
                                // check allows it.
                                if (check(info.getSubjects().get(finalI))) {
                                    bottomImg.setClickable(true);
                                    // Both the order id and the parent id are saved before the
                                    // next screen starts, so they are already stored when it
                                    // opens.
                                    getAppMainPreferences().edit().putInt(MySpKey.SP_ADVANCE_ORDER_KEY, info.getSubjects().get(finalI).getOrderID()).commit();
                                    getAppMainPreferences().edit().putLong(MySpKey.SP_ADVANCE_SUBJECTID_KEY, info.getParentId()).commit();
                                    Bundle bundle1 = new Bundle();
                                    bundle1.putLong("parentid", info.getSubjects().get(finalI).getParentId());//父级科目id
                                    bundle1.putLong("subjectId", info.getSubjects().get(finalI).getSubjectId());
                                    bundle1.putLong("parentorderid", parentorderid);
                                    bundle1.putLong("subjectorderid", info.getSubjects().get(finalI).getOrderID());
                                    bundle1.putString("subjectName", info.getSubjects().get(finalI).getSubjectName());
                                    bundle1.putInt("subjectCount", info.getSubjects().size());
                                    AndroidUtils.gotoActivity(AdvancePassListActivity.this, AdvanceStartActivity.class, true, bundle1);
                                }
                            }
                        });
                    }
                }
            });
            mainView.addView(view);
        }

    }

    /**
     * Returns false and offers phone binding when the user is not authenticated and the level's
     * order id is above 10; in every other case it returns true.
     */
    private boolean check(AdvanceGradeInfo item) {
        if (!AndroidUtils.getInfo().isAuthUser() && item.getOrderID() > 10) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setTitle("提示信息!");
            dialog.setMessage("只有认证用户才可以继续闯关，是否现在绑定手机成为认证用户？");
            dialog.setNegativeButton("取消", null);
            dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    AndroidUtils.gotoActivity(AdvancePassListActivity.this, BindingPhoneActivity.class, false);
                }
            });
            dialog.show();
            return false;
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the Glide request of every view recorded while loading, null entries skipped.
        for (int i = 0; i < imgs.size(); i++) {
            if (imgs.get(i) != null) {
                Glide.clear(imgs.get(i));
            }
        }
    }
}
