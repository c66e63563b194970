/*
 * Builds a three-tab screen where each tab pages to a child fragment. onCreateView inflates the
 * layout, looks up the tab bar and pager, creates three child fragments in a fixed order, and then
 * attaches an adapter and binds the tab bar to the pager. The adapter reads the fragment list and
 * the title array by the same position, so tab i shows title[i] over fragments.get(i).
 */
package com.ralridor.susuan.student.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralridor.susuan.student.R;

import java.util.ArrayList;
import java.util.List;

public class AddressFragment extends Fragment {
    private View view;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private List<Fragment> fragments;
    /**
     * getPageTitle indexes this array with the same positions that getCount allows, so it must
     * have at least as many entries as the fragment list.
     */
    private String[] title = {"消息", "好友", "班群"};
    private MyAddressAdapter addressAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.address_item, null);
        // initView must run before initData, which uses tabLayout and viewPager. initFragment must
        // also run before initData, because the adapter reads the list once it is attached.
        initView();
        initFragment();
        initData();

        return view;
    }

    //初始化适配器和标签栏
    private void initData() {
        // The child fragment manager makes the pages children of this fragment rather than of the
        // hosting activity.
        addressAdapter = new MyAddressAdapter(getChildFragmentManager());
        viewPager.setAdapter(addressAdapter);
        //设置默认和选中字体颜色
        tabLayout.setTabTextColors(Color.rgb(89, 89, 89),
                Color.rgb(249, 105, 34));
        //设置指示器颜色
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.orange));
        // setupWithViewPager builds the tabs from the adapter's page titles, so it has to come
        // after setAdapter.
        tabLayout.setupWithViewPager(viewPager);
    }

    //初始化碎片
    private void initFragment() {
        fragments = new ArrayList<>();
        fragments.add(new MessageFragment());
        fragments.add(new FriendFragment());
        fragments.add(new ClusteredFragment());
    }

    //初始化控件
    private void initView() {
        tabLayout = (TabLayout) view.findViewById(R.id.address_tabLayout_id);
        viewPager = (ViewPager) view.findViewById(R.id.address_viewPager_id);
    }

    /**
     * Each getItem call returns the instance already stored in the list. The pager adapter decides
     * when to ask for them.
     */
    public class MyAddressAdapter extends FragmentPagerAdapter {

        public MyAddressAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        //有多少个上面小标题，就写多少个，就不会显示空标题
        @Override
        public CharSequence getPageTitle(int position) {
            return title[position];
        }
    }

}
