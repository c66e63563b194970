/*
 * Shows a titled screen with three swipeable pages under a tab bar. onCreateView binds the views,
 * builds the page fragments, and then hands them to an adapter that pairs each fragment with the
 * title at the same index. The tab bar takes its labels from that adapter. Each resume jumps back
 * to the first page, and onDestroyView drops the bound views.
 */
package com.ralridor.susuan.student.main.view.fragment;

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
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.fragment.ClusteredFragment;
import com.ralridor.susuan.student.fragment.FriendFragment;
import com.ralridor.susuan.student.fragment.RecentContactsFragment;

import java.util.ArrayList;
import java.util.List;

public class AddressFragment extends Fragment {
    @InjectView(R.id.title)
    TextView title;
    @InjectView(R.id.address_tabLayout_id)
    TabLayout addressTabLayoutId;
    @InjectView(R.id.address_viewPager_id)
    ViewPager addressViewPagerId;

    /**
     * getPageTitle indexes this array by page position, so its order and length must match the
     * fragments built in initFragment; a fourth fragment without a fourth title would throw.
     */
    private String[] titles = {"消息", "好友", "班群"};

    private MyAddressAdapter addressAdapter;

    private List<Fragment> fragments;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.address_item, null);
        ButterKnife.inject(this, view);
        title.setText("通讯录");
        // Must come before initData, because setAdapter makes the pager query the adapter, and the
        // adapter reads the fragments list.
        initFragment();
        initData();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        addressViewPagerId.setCurrentItem(0);
    }

    private void initData() {
        // The child fragment manager ties the page fragments to this fragment's lifecycle rather
        // than the activity's.
        addressAdapter = new MyAddressAdapter(getChildFragmentManager());
        addressViewPagerId.setAdapter(addressAdapter);
        addressTabLayoutId.setTabTextColors(Color.rgb(0x59, 0x59, 0x59), Color.rgb(0xf9, 0x69, 0x22));
        addressTabLayoutId.setSelectedTabIndicatorColor(getResources().getColor(R.color.orange));
        addressTabLayoutId.setupWithViewPager(addressViewPagerId);
        // With a limit of 3 and only three pages, every page stays alive, so switching tabs does
        // not recreate them.
        addressViewPagerId.setOffscreenPageLimit(3);

    }

    private void initFragment() {
        fragments = new ArrayList<>();
        fragments.add(new RecentContactsFragment());
        fragments.add(new FriendFragment());
        fragments.add(new ClusteredFragment());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    public class MyAddressAdapter extends FragmentPagerAdapter {

        public MyAddressAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the same instances built in initFragment rather than new ones.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
