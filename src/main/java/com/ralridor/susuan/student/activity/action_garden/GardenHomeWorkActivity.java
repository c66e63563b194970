/*
 * Hosts a HomeWorkFragment full-screen, with a back image that closes the screen. onCreate sets
 * the layout, runs ButterKnife injection, places the fragment through initView, and then attaches
 * the back listener in initListen. Other screens open it through the static startActivity helper,
 * which passes no extras.
 */
package com.ralridor.susuan.student.activity.action_garden;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.base.BasicActivity;
import com.ralridor.susuan.student.fragment.HomeWorkFragment;
import com.ralridor.susuan.student.main.view.fragment.MainFragment;

/**
 * 花园完成作业的作业
 */
public class GardenHomeWorkActivity extends BasicActivity {

    private HomeWorkFragment homeWorkFragment;
    private MainFragment mainFragment;

    @InjectView(R.id.main_layout)
    RelativeLayout mainLayout;
    @InjectView(R.id.img_left)
    ImageView leftImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_garden_homework);
        // Injection has to follow setContentView so the views exist, and precede initListen, which
        // dereferences leftImg; the other order leaves leftImg null.
        ButterKnife.inject(this);
        initView();
        initListen();
    }

    private void initListen() {
        leftImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Adds a new HomeWorkFragment into fragment_All_id unless a restored one is already there. That container
     * must exist in activity_garden_homework.
     */
    private void initView() {
        /*1、获取 FragmentManager 对象*/
        FragmentManager fm = getSupportFragmentManager();
        if (fm.findFragmentById(R.id.fragment_All_id) instanceof HomeWorkFragment) {
            homeWorkFragment = (HomeWorkFragment) fm.findFragmentById(R.id.fragment_All_id);
            return;
        }
        /*2、获取 FragmentTransaction 对象*/
        FragmentTransaction ft = fm.beginTransaction();
        // The new fragment is kept in homeWorkFragment, just as a restored one is on the
        // early-return path, so the field refers to the hosted fragment either way.
        homeWorkFragment = new HomeWorkFragment();
        // Added fragments are visible by default, so show() changes nothing here. commit() is
        // asynchronous, so the fragment is not yet attached when initView returns.
        ft.add(R.id.fragment_All_id, homeWorkFragment).show(homeWorkFragment);
        ft.commit();
    }

    /**
     * Starts the activity from the caller's context with a bare Intent.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, GardenHomeWorkActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
