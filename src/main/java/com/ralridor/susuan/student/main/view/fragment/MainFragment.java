/*
 * Runs a home screen with the user's avatar, medal and name in a toolbar, a list of banners and
 * module counts fed by a presenter, a server-address label and a looping flying-image animation.
 * onCreateView binds the views, creates the presenter and adapter, and starts the animation; the
 * presenter reports back through setBannerContent and setIndexModuleCount. Each resume reloads
 * data and user info, and the user-info retry every 2 seconds is cancelled by onPause.
 * onDestroyView stops the animation chain, and onDestroy clears Glide loads on the views collected
 * in imgs.
 */
package com.ralridor.susuan.student.main.view.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.util.Util;
import com.netease.nim.uikit.common.ui.ptr2.PullToRefreshLayout;
import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.activity.SettingActivity;
import com.ralridor.susuan.student.commom.MyInterface;
import com.ralridor.susuan.student.main.model.adapter.MainHomeAdapter;
import com.ralridor.susuan.student.main.model.bean.BannerContent;
import com.ralridor.susuan.student.main.model.bean.IndexModuleCount;
import com.ralridor.susuan.student.main.model.bean.UserInfo;
import com.ralridor.susuan.student.main.presenter.MainHomePresenter;
import com.ralridor.susuan.student.main.presenter.impl.MainHomePresenterImpl;
import com.ralridor.susuan.student.main.view.MainHomeView;
import com.ralridor.susuan.student.pk.view.activity.RankActivity;
import com.ralridor.susuan.student.utils.AndroidUtils;
import com.ralridor.susuan.student.utils.GlideCircleTransform;
import com.ralridor.susuan.student.utils.MediaPlayerUtils;
import com.ralridor.susuan.student.utils.OwinResposeListening;

import java.util.ArrayList;
import java.util.List;

/**
 * Suppresses lint's fragment-instantiation check; the class declares no constructor, so only the
 * implicit no-argument one exists.
 */
@SuppressLint("ValidFragment")
public class MainFragment extends Fragment implements MainHomeView {
    @InjectView(R.id.recyclerView_id)
    RecyclerView recyclerViewId;
    @InjectView(R.id.pullToRefreshLayout_id)
    PullToRefreshLayout pullToRefreshLayoutId;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;

    @InjectView(R.id.user_medal_id)
    ImageView userMedalId;
    @InjectView(R.id.user_head_id)
    ImageView userHeadId;
    @InjectView(R.id.user_name_id)
    TextView userNameId;
    @InjectView(R.id.tv_ip)
    TextView ipTv;
    @InjectView(R.id.img_fly)
    ImageView imageView;
    private MainHomePresenter mainHomePresenter;
    private MainHomeAdapter adapter;
    /**
     * Every delayed step of showFly checks this flag, and onDestroyView clears it, so steps still
     * queued do nothing once the view is gone. It is never set back to true, so a view recreated
     * for this same instance does not start the animation again.
     */
    private boolean needShowFly = true;
    private boolean isFirst = true;   //是不是第一次进来

    /**
     * Holds every ImageView given a Glide load, for clearing in onDestroy. Each successful
     * loadUserInfo adds the avatar and medal views again, so the list can hold the same view
     * several times.
     */
    private ArrayList<ImageView> imgs = new ArrayList<>();

    /**
     * One Runnable instance is kept so onPause can remove exactly the retry that loadUserInfo
     * posted to this handler.
     */
    private final Handler userInfoHandler = new Handler();
    private final Runnable userInfoRetry = new Runnable() {
        @Override
        public void run() {
            loadUserInfo();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        ButterKnife.inject(this, view);
        initView();
        initListening();
        return view;
    }


    private void initView() {
        imgs.add(imageView);
        recyclerViewId.setLayoutManager(new LinearLayoutManager(getActivity()));
        mainHomePresenter = new MainHomePresenterImpl(this);
        toolbar.inflateMenu(R.menu.rank_menu);
        // Banners are also requested on the first onResume, so the first showing asks for them
        // twice.
        mainHomePresenter.getBanners();
        adapter = new MainHomeAdapter(getActivity());
        recyclerViewId.setAdapter(adapter);
        // show the server address when not on the default server
        if (!MyInterface.URL.equals("http://api.example/")) {
            ipTv.setText(MyInterface.URL);
            ipTv.setVisibility(View.VISIBLE);
        } else {
            ipTv.setVisibility(View.GONE);
        }

        if (needShowFly) {
            showFly();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        if (isFirst){   //第一次进入.直接网络请求
            isFirst=false;
            mainHomePresenter.getBanners();
            mainHomePresenter.getIndexModulesCount();
        }else {   //之后就是直接下拉刷新
            pullToRefreshLayoutId.autoRefresh();
        }
        loadUserInfo();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the 2-second user-info retry loop while paused; the next onResume calls
        // loadUserInfo and restarts it if needed.
        userInfoHandler.removeCallbacks(userInfoRetry);
    }

    /**
     * 装载个人信息
     */
    private void loadUserInfo() {
        UserInfo dataBean = AndroidUtils.getInfo();
        // Loads only when stored user info exists and the call is on the main thread; otherwise a
        // retry is posted.
        if (dataBean!=null&&Util.isOnMainThread()) {
            imgs.add(userHeadId);
            imgs.add(userMedalId);
            // The avatar is circle-cropped, sized 48 by 48, and replaced by the pk_img_user image
            // if loading fails.
            Glide.with(getActivity()).load(dataBean.getUserHeaderAUrl()).error(R.mipmap.pk_img_user).transform(new GlideCircleTransform(getActivity())).override(48, 48).into(userHeadId);
            userNameId.setText(TextUtils.isEmpty(dataBean.getName()) ? "" : dataBean.getName());
            Glide.with(getActivity()).load(dataBean.getLevelPMedalAPath()).override(48, 48).into(userMedalId);
        } else {
            // Retries every 2000 ms until user info exists or onPause removes the callback.
            userInfoHandler.postDelayed(userInfoRetry, 2000);
        }
    }

    private void initListening() {
        pullToRefreshLayoutId.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onPullDownToRefresh() {
                mainHomePresenter.getBanners();
                mainHomePresenter.getIndexModulesCount();
                // The spinner closes at once; the data arrives later through setBannerContent and
                // setIndexModuleCount.
                pullToRefreshLayoutId.setRefreshing(false);
            }

            @Override
            public void onPullUpToRefresh() {
                pullToRefreshLayoutId.setLoadMore(false);
            }
        });
        /**
         * 排行榜点击事件
         */
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Navigation happens only in the callback given to
                // MediaPlayerUtils.mainPointMusic, not in the click itself, and the music is
                // cleaned up right after the screen is started.
                MediaPlayerUtils.mainPointMusic(toolbar, getActivity(), new OwinResposeListening() {
                    @Override
                    public void onResponse(Object response) {
                        //成功以后计算出来以后跳转
                        RankActivity.startActivity(getActivity(), 2);
                        MediaPlayerUtils.cleanMusin();
                    }
                });

                return false;
            }
        });
        /**
         * 跳转到个人中心
         */
        userHeadId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MediaPlayerUtils.mainPointMusic(toolbar, getActivity(), new OwinResposeListening() {
                    @Override
                    public void onResponse(Object response) {
                        SettingActivity.startActivity(getActivity());
                        MediaPlayerUtils.cleanMusin();
                    }
                });
            }
        });

        // The name label opens the same screen as the avatar, through the same sound callback.
        userNameId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MediaPlayerUtils.mainPointMusic(toolbar, getActivity(), new OwinResposeListening() {
                    @Override
                    public void onResponse(Object response) {
                        SettingActivity.startActivity(getActivity());
                        MediaPlayerUtils.cleanMusin();
                    }
                });
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Order matters here. The animation is stopped and the flag cleared before reset nulls
        // imageView, so queued showFly steps find the flag false and never touch the null field.
        imageView.clearAnimation();
        needShowFly = false;
        ButterKnife.reset(this);
    }

    @Override
    public void setBannerContent(List<BannerContent> bannerContentList) {
        // initView requests banners before it creates the adapter, so a result that arrives first
        // finds adapter null and is requested again instead of being dropped.
        if (adapter != null) {
            adapter.setBannerContentList(bannerContentList);
            adapter.notifyDataSetChanged();
        } else {
            mainHomePresenter.getBanners();
        }
    }

    @Override
    public void setIndexModuleCount(IndexModuleCount indexModuleCount) {
        if (adapter != null) {
            adapter.setIndexModuleCount(indexModuleCount);
            adapter.notifyDataSetChanged();
        } else {
            mainHomePresenter.getIndexModulesCount();
        }
    }

    /**
     * One cycle, timed from the call: at 1 s ta1 sweeps the left image, and at 3 s ta2 replaces it
     * with the right image. At 5 s Glide loads 0 into the view and it is made visible, and at 10 s
     * the cycle starts again. Each animation runs 2000 ms and then reverses once, 4000 ms in all.
     * So ta1, due to run from 1 s to 5 s, is cut off at 3 s, and the 5 s step lands while ta2 runs
     * from 3 s to 7 s.
     */
    private void showFly() {
        // Relative to the parent, x goes from 1 to -1 and y from 1 to 0.3, sweeping right to left
        // while rising.
        TranslateAnimation ta1 = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1f, Animation.RELATIVE_TO_PARENT, -1f, Animation.RELATIVE_TO_PARENT, 1f, Animation.RELATIVE_TO_PARENT, 0.3f);
        ta1.setDuration(2000);
        ta1.setStartTime(0);
        ta1.setRepeatCount(1);
        ta1.setRepeatMode(Animation.REVERSE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (needShowFly) {
                    Glide.with(getActivity()).load(R.mipmap.img_main_fly).into(imageView);
                    imageView.startAnimation(ta1);
                }
            }
        }, 1000);

        // Relative to the parent, x goes from -0.3 to 2 and y from 0.7 to -0.6, sweeping left to
        // right while rising.
        TranslateAnimation ta2 = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, -0.3f, Animation.RELATIVE_TO_PARENT, 2, Animation.RELATIVE_TO_PARENT, 0.7f, Animation.RELATIVE_TO_PARENT, -0.6f);
        ta2.setDuration(2000);
        ta2.setStartTime(0);
        ta2.setRepeatCount(1);
        ta2.setRepeatMode(Animation.REVERSE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (needShowFly) {
                    Glide.with(getActivity()).load(R.mipmap.img_main_fly_right).into(imageView);
                    imageView.startAnimation(ta2);
                }
            }
        }, 3000);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (needShowFly) {
                    Glide.with(getActivity()).load(0).into(imageView);
                    imageView.setVisibility(View.VISIBLE);
                }
            }
        }, 5000);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (needShowFly) {
                    // The cycle repeats through the handler, not a loop. Each pass posts four new
                    // delayed runnables, and the chain ends only when needShowFly is false at the
                    // 10 s check.
                    showFly();
                }
            }
        }, 10000);
    }

    /**
     * 清除imageview的内存缓存
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // onDestroy follows onDestroyView, so the bound fields are already null here, but the
        // views remain reachable through imgs.
        for (int i = 0; i < imgs.size(); i++) {
            if (imgs.get(i) != null) {
                Glide.clear(imgs.get(i));
            }
        }

    }


}
