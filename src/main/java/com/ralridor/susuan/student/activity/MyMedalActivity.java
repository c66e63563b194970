/*
 * Shows the user's medals in two tabs, "全部" and "未获得", over a ViewPager. Each page is a
 * MedalStateFragment built with 1 or 2. The tab titles come from the title array through the
 * adapter's getPageTitle, so the array and fragment list must stay in the same order.
 * onActivityResult forwards results to UMShareAPI.
 */
package com.ralridor.susuan.student.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.base.BasicActivity;
import com.ralridor.susuan.student.fragment.MedalStateFragment;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

public class MyMedalActivity extends BasicActivity {

    private Toolbar toolBar;
    private TextView headLine;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Tab titles. The index matches fragmentList, and there must be at least as many entries as
     * fragments.
     */
    private String[] title = {"全部", "未获得"};
    private List<Fragment> fragmentList;
    private MyMedalAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_medal);
        toolBar = (Toolbar) findViewById(R.id.toolbar);
        headLine = (TextView) findViewById(R.id.title);
        tabLayout = (TabLayout) findViewById(R.id.tb_TabLayout_id);
        viewPager = (ViewPager) findViewById(R.id.vp_viewPager_id);
        setToolBar(toolBar);
        headLine.setText("我的勋章");
        initData();
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, MyMedalActivity.class);
        context.startActivity(intent);
    }

    private void initData() {
        fragmentList = new ArrayList<>();
        // One fragment per tab, in the same order as title.
        fragmentList.add(MedalStateFragment.newInstance(1));
        fragmentList.add(MedalStateFragment.newInstance(2));
        adapter = new MyMedalAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // Unselected tabs use gray text and the selected tab uses orange text.
        tabLayout.setTabTextColors(Color.rgb(89, 89, 89), Color.rgb(249, 105, 34));
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.orange));
        // Called after setAdapter so the tabs are built from the adapter's pages and titles.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result on so the sharing library receives results of activities it launched.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Reads the outer fields. getCount follows fragmentList, so getPageTitle relies on title
     * having an entry for each position.
     */
    public class MyMedalAdapter extends FragmentPagerAdapter {
        public MyMedalAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return title[position];
        }
    }

}
