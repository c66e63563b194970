/*
 * Shows the student's profile page with name, school, level progress, PK statistics, up to four
 * chosen honor medals and a new-honor marker, plus links to other screens and a share sheet.
 * onCreateView inflates and binds the layout, then builds a popup holding four share targets that
 * the toolbar menu opens while dimming the window. Each onResume reloads the level-medal and honor
 * maps and creates a UserPresenterImpl that calls back setUserInfo and show/hideHasNewHonor, where
 * the maps turn ids into images and scores. Picking a share target fetches a code from the server
 * and, if that succeeds, shares through the Umeng ShareAction, whose outcome umShareListener
 * reports with a toast.
 */
package com.ralridor.susuan.student.main.view.fragment;

import android.Manifest;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.netease.nim.uikit.permission.MPermission;
import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.activity.AboutActivity;
import com.ralridor.susuan.student.activity.HelpersActivity;
import com.ralridor.susuan.student.activity.IntegralPrivilegeActivity;
import com.ralridor.susuan.student.activity.MyMedalActivity;
import com.ralridor.susuan.student.activity.ReplaceMedalActivity;
import com.ralridor.susuan.student.activity.SettingActivity;
import com.ralridor.susuan.student.bean.HonorListAll;
import com.ralridor.susuan.student.bean.LevelMedal;
import com.ralridor.susuan.student.commom.MySpKey;
import com.ralridor.susuan.student.main.model.bean.UserInfo;
import com.ralridor.susuan.student.main.presenter.UserPresenter;
import com.ralridor.susuan.student.main.presenter.impl.UserPresenterImpl;
import com.ralridor.susuan.student.main.view.UserView;
import com.ralridor.susuan.student.utils.AndroidUtils;
import com.ralridor.susuan.student.utils.HttpRequest;
import com.ralridor.susuan.student.utils.JsonUtils;
import com.ralridor.susuan.student.utils.OwinResposeListening;
import com.ralridor.susuan.student.utils.SpUtils;
import com.ralridor.susuan.student.utils.TextConfigs;
import com.ralridor.susuan.student.view.ImageBorder;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class UserFragment extends Fragment implements UserView,View.OnClickListener {
    /**
     * These fields are filled by ButterKnife.inject and set back to null in onDestroyView, which
     * is why the presenter callbacks check them before use.
     */
    @InjectView(R.id.userHead)
    ImageBorder userHead;
    @InjectView(R.id.userName)
    TextView userName;
    @InjectView(R.id.userSchool)
    TextView userSchool;
    @InjectView(R.id.leftMedal)
    ImageView leftMedal;
    @InjectView(R.id.progressBar)
    ProgressBar progressBar;
    @InjectView(R.id.userScore)
    TextView userScore;
    @InjectView(R.id.rightMedal)
    ImageView rightMedal;
    @InjectView(R.id.levelMedal01)
    ImageView levelMedal01;
    @InjectView(R.id.levelMedal02)
    ImageView levelMedal02;
    @InjectView(R.id.levelMedal03)
    ImageView levelMedal03;
    @InjectView(R.id.levelMedal04)
    ImageView levelMedal04;
    @InjectView(R.id.nowBreakthroughStr)
    TextView nowBreakthroughStr;
    @InjectView(R.id.pkRate)
    TextView pkRate;
    @InjectView(R.id.pkWinCount)
    TextView pkWinCount;
    @InjectView(R.id.finishHomework)
    TextView finishHomework;
    @InjectView(R.id.red)
    TextView red;
    @InjectView(R.id.title)
    TextView title;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.userMedal)
    ImageView userMedal;
    private UserPresenter userPresenter;
    /**
     * Holds the most recent presenter result; it stays null until the first setUserInfo call, and
     * the edit and IntegralPrivilege clicks do nothing while it is null.
     */
    private UserInfo userInfo;
    /**
     * Keyed by level id; setUserInfo reads the entry for the current level and the one after it.
     */
    private Map<Integer, LevelMedal> levelMedal;
    /**
     * Keyed by honor id, so the ids in UserInfo's honor list can be turned into picture URLs.
     */
    private Map<Integer, HonorListAll.DataBean> honorListAll;
    private LinearLayout friendCircle;
    private LinearLayout qq;
    private LinearLayout qzone;
    private LinearLayout weixin;
    private TextView tv_cancle;
    private PopupWindow popupWindow;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.activity_user, container, false);
        ButterKnife.inject(this, view);
        title.setText("个人中心");
        toolbar.inflateMenu(R.menu.share);
        // The share sheet is inflated with no parent, since it only becomes the content of the
        // popup below.
        View view2 = View.inflate(getActivity(), R.layout.user_share, null);
        weixin = (LinearLayout) view2.findViewById(R.id.view_weixin);
        friendCircle = (LinearLayout) view2.findViewById(R.id.view_pengyouquan);
        qq = (LinearLayout) view2.findViewById(R.id.view_qq);
        qzone = (LinearLayout) view2.findViewById(R.id.view_qzone);
        tv_cancle = (TextView) view2.findViewById(R.id.tv_cancle);
        // The four targets all go to this fragment's onClick; tv_cancle is given its own listener
        // in initListening, so it closes the sheet without sharing.
        weixin.setOnClickListener(this);
        friendCircle.setOnClickListener(this);
        qq.setOnClickListener(this);
        qzone.setOnClickListener(this);
        // The popup is made focusable so it receives touches and the back key while it is shown.
        popupWindow = new PopupWindow(view2, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //设置动画
        popupWindow.setAnimationStyle(R.style.animationFade);
        // The background drawable and outside-touchable flag are set together so that a touch
        // outside the sheet closes it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.gray)));
        popupWindow.setOutsideTouchable(true);
        // The window is dimmed to 0.5 when the sheet opens; this puts it back to 1 on every
        // dismissal, whether from cancel, an outside touch or onDestroyView.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //设置背景颜色变化为不变
                setBackgroundAlpha(1f);
            }
        });

        initListening();
        return view;
    }

    /**
     * Must run after the popup and tv_cancle exist, because both listeners use them.
     */
    private void initListening() {
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                //添加可写权限
                MPermission.with(getActivity()).permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE).request();

                //设置背景颜色变化
                setBackgroundAlpha(0.5f);
                // The toolbar only supplies the window to show in; Gravity.BOTTOM places the sheet
                // at the bottom of that window.
                popupWindow.showAtLocation(toolbar, Gravity.BOTTOM, 0, 0);
                return false;
            }
        });

        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Changes the alpha of the whole activity window, where 0.5 dims it and 1 restores it; it
     * needs the fragment to be attached, since getActivity is used directly.
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getActivity().getWindow().setAttributes(lp);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter and both maps are set again on every resume, so returning from another
        // screen shows fresh data.
        levelMedal = JsonUtils.getLevelMedal(getActivity());
        userPresenter = new UserPresenterImpl(this);
        userPresenter.loadUserInfo();
        userPresenter.loadHasNewHonor();
        // honorListAll is assigned after loadUserInfo is started; setUserInfo uses whichever map
        // is stored at the moment it runs.
        honorListAll = JsonUtils.getHonorListAll(getActivity());
    }

    @Override
    public void setUserInfo(UserInfo userInfo) {
        // The value is stored even when it is null, which turns the edit and IntegralPrivilege
        // clicks off again.
        this.userInfo = userInfo;
        if (userInfo != null) {
            if (userHead != null) {
                userHead.setOutSide(userInfo.getLevelPHeaderAPath());
            }
            if (!TextUtils.isEmpty(userInfo.getUserHeaderAUrl()) && userHead != null) {
                userHead.setInSide(userInfo.getUserHeaderAUrl());
            }
            if (!TextUtils.isEmpty(userInfo.getName()) && userName != null) {
                userName.setText(userInfo.getName());
            }
            if (userName != null) {
                TextConfigs.setTextDrawable(userName, userInfo.isAuthUser());
            }

            if (userSchool != null) {
                userSchool.setText(userInfo.getSchoolName());
            }
            // A null leftMedal is taken to mean the views have been unbound, and everything after
            // this line uses the remaining views without checking them.
            if (leftMedal == null) {
                return;
            }
            Glide.with(getActivity()).load(userInfo.getLevelPMedalAPath()).error(R.mipmap.medal01).into(leftMedal);
            nowBreakthroughStr.setText(userInfo.getNowBreakthroughStr());
            // Converting to double before dividing keeps the fraction, and the int cast cuts off
            // the decimals: 7 wins in 20 games gives 0.35 × 100 = 35, shown as "35%", and 2 in 3
            // gives 66.
            int rate = (int) ((double) userInfo.getPkWinCount() / userInfo.getPkTotalCount() * 100);
            pkRate.setText(rate + "%");
            pkWinCount.setText(userInfo.getPkWinCount() + "");
            finishHomework.setText(userInfo.getHomeworkCount() + "");
            // Each slot i takes the picture of the i-th honor id; a user with 2 honors fills slots
            // one and two, and slots three and four get the black image, which also stands in when
            // a picture fails to load.
            if (honorListAll != null && honorListAll.size() > 0) {
                for (int i = 0; i < 4; i++) {
                    switch (i) {
                        case 0:
                            Glide.with(getActivity()).load(userInfo.getHonorIdList().size() > i ? honorListAll.get(userInfo.getHonorIdList().get(i)).getAPicUrl() : R.mipmap.black).error(R.mipmap.black).into(levelMedal01);
                            break;
                        case 1:
                            Glide.with(getActivity()).load(userInfo.getHonorIdList().size() > i ? honorListAll.get(userInfo.getHonorIdList().get(i)).getAPicUrl() : R.mipmap.black).error(R.mipmap.black).into(levelMedal02);
                            break;
                        case 2:
                            Glide.with(getActivity()).load(userInfo.getHonorIdList().size() > i ? honorListAll.get(userInfo.getHonorIdList().get(i)).getAPicUrl() : R.mipmap.black).error(R.mipmap.black).into(levelMedal03);
                            break;
                        case 3:
                            Glide.with(getActivity()).load(userInfo.getHonorIdList().size() > i ? honorListAll.get(userInfo.getHonorIdList().get(i)).getAPicUrl() : R.mipmap.black).error(R.mipmap.black).into(levelMedal04);
                            break;

                    }
                }
            }
            if (levelMedal != null && levelMedal.size() > 0) {
                int id;
                // A level id of 0 is treated as level 1 when looking up the medal.
                if (userInfo.getLevelId() == 0) {
                    id = 1;
                } else {
                    id = userInfo.getLevelId();
                }
                if (levelMedal.get(id) != null) {
                    // Shows the score against the end of the current level: a total of 120 with an
                    // end score of 200 reads "120/200".
                    userScore.setText(userInfo.getTotalScore() + "/" + levelMedal.get(id).getEndScore());
                    // The medal for the next level is at id + 1; when there is none, the user is
                    // at the top level and the max image is shown.
                    if (levelMedal.get(id + 1) != null) {
                        Glide.with(getActivity()).load(levelMedal.get(id + 1).getaPath()).into(rightMedal);
                    } else {
                        Glide.with(getActivity()).load(R.mipmap.max).into(rightMedal);

                    }
                    // setMax is only called with a positive end score; setProgress then shows the
                    // total score, and ProgressBar limits it to the range 0 to max.
                    if (levelMedal.get(id).getEndScore() > 0) {
                        progressBar.setMax(levelMedal.get(id).getEndScore());
                        progressBar.setProgress(userInfo.getTotalScore());
                    }
                }
            }
        }
    }

    @Override
    public String getQcToken() {
        // Reads the stored user token, or an empty string if none has been saved.
        return SpUtils.getAppPreferences().getString(MySpKey.SP_USER_TOKEN_KEY, "");
    }

    @Override
    public void showHasNewHonor() {
        if (red != null) {
            red.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideHasNewHonor() {
        if (red != null) {
            red.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The sheet is dismissed before the bindings are cleared so it does not stay on screen
        // without its fragment; its dismiss listener also restores the window alpha.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        ButterKnife.reset(this);
    }

    /**
     * The ids match the listeners set up in the injector; only edit and IntegralPrivilege depend
     * on userInfo, and the other four rows open their screens at any time.
     */
    @OnClick({R.id.edit, R.id.IntegralPrivilege, R.id.myMedal, R.id.help, R.id.about, R.id.setting})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.edit:
                if (userInfo == null) {
                    break;
                }
                // The current honor id list is passed so the replacement screen starts from the
                // medals already chosen.
                ReplaceMedalActivity.startActivity(getActivity(), userInfo.getHonorIdList());
                break;
            case R.id.IntegralPrivilege:
                if (userInfo == null) {
                    break;
                }
                IntegralPrivilegeActivity.startActivity(getActivity(), userInfo.getTotalScore(), userInfo.getLevelId(), userInfo.getLevelPHeaderId());
                break;
            case R.id.myMedal:
                MyMedalActivity.startActivity(getActivity());
                break;
            case R.id.help:
                HelpersActivity.startActivity(getActivity());
                break;
            case R.id.about:
                AboutActivity.startActivity(getActivity());
                break;
            case R.id.setting:
                SettingActivity.startActivity(getActivity());
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Stays null for any id that is not one of the four share targets.
        SHARE_MEDIA share_media = null;
        switch (v.getId()) {
            case R.id.view_weixin:
                share_media = SHARE_MEDIA.WEIXIN;
                break;
            case R.id.view_pengyouquan:
                share_media = SHARE_MEDIA.WEIXIN_CIRCLE;
                break;
            case R.id.view_qq:
                share_media = SHARE_MEDIA.QQ;
                break;
            case R.id.view_qzone:
                share_media = SHARE_MEDIA.QZONE;
                break;
        }
        // The variable is copied because share_media is assigned more than once and so cannot be
        // captured by the anonymous listener below.
        SHARE_MEDIA finalShareMedia = share_media;
        // A code is fetched from the server first; only a response that JsonUtils.getSuccess
        // accepts goes on to share, and its data is passed to AndroidUtils.userShare to build the
        // shared media, while other responses end the flow silently.
        HttpRequest.getCode(new OwinResposeListening<String>() {
            @Override
            public void onResponse(String response) {
                if (JsonUtils.getSuccess(response)) {
                    new ShareAction(getActivity()).setPlatform(finalShareMedia).withMedia(AndroidUtils.userShare(getActivity(), JsonUtils.getData(response))).setCallback(
                            umShareListener
                    ).share();
                }
            }
        });

    }

    /**
     * Created once with the fragment and shared by every ShareAction; each callback shows a toast
     * naming the platform, and onStart does nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(getActivity(), platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
            // A successful share is reported to the server, and the response is not used.
            HttpRequest.shareUserHomePage(new OwinResposeListening<String>() {
                @Override
                public void onResponse(String response) {

                }
            });

        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(getActivity(), platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(getActivity(), platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };
}
