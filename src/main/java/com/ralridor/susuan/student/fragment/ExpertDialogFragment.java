/*
 * Shows a dialog with a three-tier medal series (copper, silver, gold) for one honor, and lets the
 * user share a rendered card of that medal. onCreateView runs initView and then initData. initView
 * loads the honor definitions into dataBeanMap, which initData reads, so that order must hold.
 * initView also builds an off-screen share card and lays it out at screen size. When the medal is
 * owned, onClick draws that card into a bitmap and opens a share panel; the same image is reused
 * by share() after a permission result. newInstance supplies every argument the other methods
 * read.
 */
package com.ralridor.susuan.student.fragment;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.bean.HonorListAll;
import com.ralridor.susuan.student.bean.MyMedal;
import com.ralridor.susuan.student.main.model.bean.UserInfo;
import com.ralridor.susuan.student.utils.AndroidUtils;
import com.ralridor.susuan.student.utils.GlideCircleTransform;
import com.ralridor.susuan.student.utils.JsonUtils;
import com.ralridor.susuan.student.utils.TimeUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExpertDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Only clickable view; it starts the share flow in onClick.
     */
    private TextView enjoy;

    private ImageView goldMedal;
    private TextView goldDes;
    private TextView goldTime;

    private ImageView silverMedal;
    private TextView silverDes;
    private TextView silverTime;

    private ImageView copperMedal;
    private TextView copperDes;
    private TextView copperTime;

    private TextView customsName;

    /**
     * Honor definitions keyed by honor id, filled in initView; every lookup assumes the ids around
     * the given honorId exist.
     */
    private Map<Integer, HonorListAll.DataBean> dataBeanMap;
    /**
     * Earned medals keyed by honorId; a duplicate id in the argument list keeps the last entry.
     */
    private Map<Integer, MyMedal.DataBean> dataBeanMapList = new HashMap<>();

    /**
     * Part of the off-screen share card that onClick captures as the shared image; it gets its
     * size only through layoutView.
     */
    private RelativeLayout relativeLayout;

    private ImageView shareHead;
    private TextView shareName;
    private ImageView shareMedal;
    private TextView shareDes;
    /**
     * Kept as a field so onDestroy can recycle it.
     */
    private Bitmap bitmap;
    /**
     * Set only in onClick; share() sends whatever is stored here, so it is null until a click has
     * happened.
     */
    private UMImage image;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Removes the title bar; this has to happen before the dialog's content is set, which
        // DialogFragment does after onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();

        // A transparent window background leaves only the inflated layout's own shape visible.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        View view = inflater.inflate(R.layout.expert_dialog_item, container, false);
        // initView must come first because it fills dataBeanMap, which initData dereferences.
        initView(view);
        initData();
        return view;
    }

    /**
     * Fills the three tiers from the honor definitions, then adds earned times from the medal
     * list. The tier ids depend on where honorId sits in its series, as given by levelId.
     */
    private void initData() {

        customsName.setText(getArguments().getString("name"));

        // The list is optional; without it no earned times can be shown.
        if (getArguments().getSerializable("dataBeanList") != null) {
            List<MyMedal.DataBean> dataBeanList = (List<MyMedal.DataBean>) getArguments().getSerializable("dataBeanList");
            if (dataBeanList != null) {
                for (MyMedal.DataBean dataBean : dataBeanList) {
                    dataBeanMapList.put(dataBean.getHonorId(), dataBean);
                }

            }
        }

        // These are assigned only in cases 1 to 3, and the text lines after the switch call
        // length() on them, so levelId is expected to be 1, 2 or 3.
        String goldContent = null;
        String copperContent = null;
        String silverContent = null;
        // levelId is honorId's position in its series. Level 1 makes honorId the copper tier,
        // level 2 the silver tier, level 3 the gold tier. Example: honorId 7 with levelId 2 gives
        // copper 6, silver 7, gold 8. Tiers up to the given level load the A picture and higher
        // tiers load the B picture.
        switch (getArguments().getInt("levelId")) {

            case 1:
                goldContent = dataBeanMap.get(getArguments().getInt("honorId") + 2).getDes();
                copperContent = dataBeanMap.get(getArguments().getInt("honorId")).getDes();
                silverContent = dataBeanMap.get(getArguments().getInt("honorId") + 1).getDes();

                //加载图片
                Glide.with(getActivity())
                        .load(dataBeanMap.get(getArguments().getInt("honorId")).getAPicUrl())
                        .error(R.mipmap.black)
                        .into(copperMedal);
                Glide.with(getActivity())
                        .load(dataBeanMap.get(getArguments().getInt("honorId") + 1).getBPicUrl())
                        .error(R.mipmap.black)
                        .into(silverMedal);
                Glide.with(getActivity())
                        .load(dataBeanMap.get(getArguments().getInt("honorId") + 2).getBPicUrl())
                        .error(R.mipmap.black)
                        .into(goldMedal);

                break;
            case 2:
                goldContent = dataBeanMap.get(getArguments().getInt("honorId") + 1).getDes();
                copperContent = dataBeanMap.get(getArguments().getInt("honorId") - 1).getDes();
                silverContent = dataBeanMap.get(getArguments().getInt("honorId")).getDes();

                //加载图片
                Glide.with(getActivity())
                        .load(dataBeanMap.get(getArguments().getInt("honorId") - 1).getAPicUrl())
                        .error(R.mipmap.black)
                        .into(copperMedal);
                Glide.with(getActivity())
                        .load(dataBeanMap.get(getArguments().getInt("honorId")).getAPicUrl())
                        .error(R.mipmap.black)
                        .into(silverMedal);
                Glide.with(getActivity())
                        .load(dataBeanMap.get(getArguments().getInt("honorId") + 1).getBPicUrl())
                        .error(R.mipmap.black)
                        .into(goldMedal);

                break;
            case 3:
                goldContent = dataBeanMap.get(getArguments().getInt("honorId")).getDes();
                copperContent = dataBeanMap.get(getArguments().getInt("honorId") - 2).getDes();
                silverContent = dataBeanMap.get(getArguments().getInt("honorId") - 1).getDes();

                //加载图片
                Glide.with(getActivity())
                        .load(dataBeanMap.get(getArguments().getInt("honorId") - 2).getAPicUrl())
                        .error(R.mipmap.black)
                        .into(copperMedal);
                Glide.with(getActivity())
                        .load(dataBeanMap.get(getArguments().getInt("honorId") - 1).getAPicUrl())
                        .error(R.mipmap.black)
                        .into(silverMedal);
                Glide.with(getActivity())
                        .load(dataBeanMap.get(getArguments().getInt("honorId")).getAPicUrl())
                        .error(R.mipmap.black)
                        .into(goldMedal);

                break;
        }

        // Breaks a description after its 11th character: a 15-character text becomes 11
        // characters, a newline, then 4. Only one break is inserted however long the text is, and
        // texts of 11 characters or fewer are left unchanged.
        goldDes.setText(goldContent.length() > 11 ? (goldContent.substring(0, 11) + "\n" + goldContent.substring(11)) : goldContent);
        copperDes.setText(copperContent.length() > 11?(copperContent.substring(0, 11)+"\n"+copperContent.substring(11)):copperContent);
        silverDes.setText(silverContent.length() > 11?(silverContent.substring(0, 11)+"\n"+silverContent.substring(11)):silverContent);

        // Only when owned, each tier up to the current level gets its earned time and highlight
        // background. A tier is filled only if the medal list has an entry for its id, so missing
        // entries leave that tier's time view untouched.
        if (getArguments().getBoolean("isOwins")) {
            switch (getArguments().getInt("levelId")) {
                case 1:
                    if (dataBeanMapList.get(getArguments().getInt("honorId")) != null) {
                        copperTime.setText(TimeUtils.getMedalTime(dataBeanMapList.get(getArguments().getInt("honorId")).getAddTime()));
                        copperTime.setBackgroundResource(R.color.expert_text_bg_color);
                    }
                    break;
                case 2:
                    if (dataBeanMapList.get(getArguments().getInt("honorId") - 1) != null) {
                        copperTime.setText(TimeUtils.getMedalTime(dataBeanMapList.get(getArguments().getInt("honorId") - 1).getAddTime()));
                        copperTime.setBackgroundResource(R.color.expert_text_bg_color);
                    }
                    if (dataBeanMapList.get(getArguments().getInt("honorId")) != null) {
                        silverTime.setText(TimeUtils.getMedalTime(dataBeanMapList.get(getArguments().getInt("honorId")).getAddTime()));
                        silverTime.setBackgroundResource(R.color.expert_text_bg_color);
                    }
                    break;
                case 3:
                    if (dataBeanMapList.get(getArguments().getInt("honorId") - 2) != null) {
                        copperTime.setText(TimeUtils.getMedalTime(dataBeanMapList.get(getArguments().getInt("honorId") - 2).getAddTime()));
                        copperTime.setBackgroundResource(R.color.expert_text_bg_color);
                    }
                    if (dataBeanMapList.get(getArguments().getInt("honorId") - 1) != null) {
                        silverTime.setText(TimeUtils.getMedalTime(dataBeanMapList.get(getArguments().getInt("honorId") - 1).getAddTime()));
                        silverTime.setBackgroundResource(R.color.expert_text_bg_color);
                    }
                    if (dataBeanMapList.get(getArguments().getInt("honorId")) != null) {
                        goldTime.setText(TimeUtils.getMedalTime(dataBeanMapList.get(getArguments().getInt("honorId")).getAddTime()));
                        goldTime.setBackgroundResource(R.color.expert_text_bg_color);
                    }
                    break;
            }
        } else {
            // Not yet earned: show the unlit images of this medal and the next two
            Glide.with(getActivity())
                    .load(dataBeanMap.get(getArguments().getInt("honorId")).getBPicUrl())
                    .error(R.mipmap.black)
                    .into(copperMedal);
            Glide.with(getActivity())
                    .load(dataBeanMap.get(getArguments().getInt("honorId") + 1).getBPicUrl())
                    .error(R.mipmap.black)
                    .into(silverMedal);
            Glide.with(getActivity())
                    .load(dataBeanMap.get(getArguments().getInt("honorId") + 2).getBPicUrl())
                    .error(R.mipmap.black)
                    .into(goldMedal);
        }


    }

    /**
     * Binds the dialog's views, loads the honor definitions, and fills the off-screen share card
     * with the user's name, avatar, medal picture and description. It then lays the card out so it
     * can be drawn later.
     */
    private void initView(View view) {

        enjoy = (TextView) view.findViewById(R.id.enjoy);

        goldMedal = (ImageView) view.findViewById(R.id.gold_medal_id);
        goldDes = (TextView) view.findViewById(R.id.gold_medal_des_id);
        goldTime = (TextView) view.findViewById(R.id.gold_medal_getTime_id);

        silverMedal = (ImageView) view.findViewById(R.id.silver_medal_id);
        silverDes = (TextView) view.findViewById(R.id.silver_medal_des_id);
        silverTime = (TextView) view.findViewById(R.id.silver_medal_getTime_id);

        copperMedal = (ImageView) view.findViewById(R.id.copper_medal_id);
        copperDes = (TextView) view.findViewById(R.id.copper_medal_des_id);
        copperTime = (TextView) view.findViewById(R.id.copper_medal_getTime_id);

        customsName = (TextView) view.findViewById(R.id.customs_pass_id);

        // The screen size becomes the card's layout bounds in layoutView.
        DisplayMetrics metric = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);

        int width = metric.widthPixels; // 屏幕宽度
        int height = metric.heightPixels; // 屏幕高度

        //设置要分享的View
        View screenshot_view = LayoutInflater.from(getActivity()).inflate(R.layout.screenshot_item, null, false);
        // The card is inflated without a parent and never attached to a window, so it is drawn
        // only by loadBitmapFromView.
        relativeLayout = (RelativeLayout) screenshot_view.findViewById(R.id.screenshot_layout_id);
        shareHead = (ImageView) screenshot_view.findViewById(R.id.share_user_head_id);
        shareName = (TextView) screenshot_view.findViewById(R.id.share_user_name_id);
        shareMedal = (ImageView) screenshot_view.findViewById(R.id.share_medal_id);
        shareDes = (TextView) screenshot_view.findViewById(R.id.share_des_id);

        enjoy.setOnClickListener(this);

        // Must be loaded before initData and before the medal lookups just below.
        dataBeanMap = JsonUtils.getHonorListAll(getActivity());

        //获取用户信息
        UserInfo dataBean = AndroidUtils.getInfo();
        String name = dataBean.getName();
        shareName.setText(name);

        // The avatar arrives asynchronously, so the card holds whatever has loaded by the time the
        // user clicks.
        Glide.with(getActivity())
                .load(dataBean.getUserHeaderAUrl())
                .error(R.mipmap.pk_img_user)
                .transform(new GlideCircleTransform(getActivity()))
                .into(new SimpleTarget<GlideDrawable>() {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        shareHead.setImageDrawable(resource);
                    }
                });

        // An owned medal shows its A picture on the card and an unowned one its B picture,
        // matching the copper-tier choice in initData.
        String medalUrl;
        if (getArguments().getBoolean("isOwins")) {
            medalUrl = dataBeanMap.get(getArguments().getInt("honorId")).getAPicUrl();
        } else {
            medalUrl = dataBeanMap.get(getArguments().getInt("honorId")).getBPicUrl();
        }
        Glide.with(getActivity())
                .load(medalUrl)
                .error(R.mipmap.black)
                .into(new SimpleTarget<GlideDrawable>(){
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {

                        shareMedal.setImageDrawable(resource);
                    }
                });

        String des = dataBeanMap.get(getArguments().getInt("honorId")).getDes();

        // Uses the same 11-character line break as the dialog's tier texts.
        shareDes.setText(des.length() > 11?(des.substring(0, 11)+"\n"+des.substring(11)):des);

        // Gives the detached card a real size; without this its width and height stay 0 and the
        // bitmap in loadBitmapFromView cannot be created.
        layoutView(screenshot_view, width, height);
    }

    /**
     * Measures and positions a detached view by hand, since no window will do it.
     */
    private void layoutView(View v, int width, int height) {
        v.layout(0, 0, width, height);
        // Width is forced to the full screen width, while height may grow up to the screen height
        // but no further.
        int measuredWidth = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        int measuredHeight = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST);
        v.measure(measuredWidth, measuredHeight);
        // Second layout shrinks the bounds to the measured size, so the captured bitmap is only as
        // tall as the content.
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
    }

    /**
     * Renders a view into a new bitmap of its current size; the view must already have a non-zero
     * width and height.
     */
    private Bitmap loadBitmapFromView(View v) {
        int w = v.getWidth();
        int h = v.getHeight();
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

        Canvas c = new Canvas(bmp);
        // The white fill shows through any transparent area of the card in the saved image.
        c.drawColor(Color.WHITE);
        v.layout(0, 0, w, h);
        v.draw(c);

        return bmp;
    }

    /**
     * Only an owned medal can be shared, so clicks do nothing otherwise.
     */
    @Override
    public void onClick(View v) {

        if (getArguments().getBoolean("isOwins")) {
            bitmap = loadBitmapFromView(relativeLayout);
            image = new UMImage(getActivity(), bitmap);
            // A separately scaled copy of the same bitmap serves as the thumbnail, while the full
            // image is compressed by quality rather than by size.
            UMImage thumb = new UMImage(getActivity(), AndroidUtils.compressScale(bitmap));
            image.setThumb(thumb);
            image.compressStyle = UMImage.CompressStyle.QUALITY;
                new ShareAction(getActivity())
                        .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                        .withMedia(image)
                        .setCallback(umShareListener)
                        .open();

            // The dialog closes right after the share panel opens; the listener then reports the
            // outcome with toasts.
            dismiss();
        }

    }

    /**
     * Reports share success, failure and cancellation as toasts; a started share produces no
     * message.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {

            AndroidUtils.Toast(getActivity(), "分享成功啦");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            AndroidUtils.Toast(getActivity(), "分享失败啦");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {

            AndroidUtils.Toast(getActivity(), "分享取消啦");
        }
    };

    /**
     * Shares the stored image straight to one platform without the selection panel, and requires
     * onClick to have set image first.
     */
    private void share(SHARE_MEDIA share_media) {
        new ShareAction(getActivity()).setPlatform(share_media)
                .setCallback(umShareListener)
                .withMedia(image)
                .share();
    }

    /**
     * Builds the dialog with every argument initData and initView read; the medal list must be a
     * Serializable List, because the cast happens here.
     */
    public static ExpertDialogFragment newInstance(String name, int honorId, int levelId, boolean isOwins, List<MyMedal.DataBean> dataBeanList) {
        ExpertDialogFragment fragment = new ExpertDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("name", name);
        bundle.putInt("honorId", honorId);
        bundle.putInt("levelId", levelId);
        bundle.putBoolean("isOwins", isOwins);
        bundle.putSerializable("dataBeanList", (Serializable) dataBeanList);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Request code 1 resumes a QQ share and code 2 a QZONE share once permission is granted; a
     * denial or an empty result shows a toast, and other codes are ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    share(SHARE_MEDIA.QQ);
                } else {
                    AndroidUtils.Toast(getActivity(), "权限已拒绝");
                }
                break;
            case 2:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    share(SHARE_MEDIA.QZONE);
                } else {
                    AndroidUtils.Toast(getActivity(), "权限已拒绝");
                }
                break;

        }
    }

    /**
     * Frees the captured share bitmap when the fragment is destroyed, and clears the field so it
     * is not recycled twice.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle(); //回收图片所占的内存
            bitmap = null;
        }
        // Only asks the runtime for a collection; it does not force one.
        System.gc();
    }
}
