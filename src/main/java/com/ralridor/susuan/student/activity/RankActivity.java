/*
 * Shows a ranking screen with two RankFragment pages in a ViewPager that is kept in step with a
 * SegmentControl. onCreate binds the views, then builds the fragment list from the "id" intent
 * extra and attaches the adapter, then wires the listeners. The adapter reads the activity's
 * shared fragments list, so initData must fill it before the pager asks for pages. Segment taps
 * move the pager and page swipes move the segment highlight, the toolbar arrow closes the screen,
 * and the rule text opens RuleActivity.
 */
package com.ralridor.susuan.student.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.base.BasicActivity;
import com.ralridor.susuan.student.fragment.RankFragment;
import com.ralridor.susuan.student.view.SegmentControl;

import java.util.ArrayList;
import java.util.List;

/**
 * 排行榜页面
 */
public class RankActivity extends BasicActivity {

    private RankPageAdapter adapter;
    private List<Fragment> fragments;
    private ViewPager viewPager;
    private SegmentControl segmentControl;
    private Toolbar toolBar;
    private TextView rule;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rank);
        // initView must come first because initData and initListen dereference the view fields it
        // assigns.
        initView();
        initData();
        initListen();
    }

    private void initListen() {
        segmentControl.setOnSegmentControlClickListener(new SegmentControl.OnSegmentControlClickListener() {
            @Override
            public void onSegmentControlClick(int index) {
                // The segment index is used directly as the page index, so segment 0 shows the
                // type-1 fragment and segment 1 the type-2 fragment.
                viewPager.setCurrentItem(index);
            }
        });
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RankActivity.this.finish();
            }
        });
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Mirrors swipes back onto the segment control so both widgets always show the
                // same page.
                segmentControl.setCurrentIndex(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        rule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(RankActivity.this, RuleActivity.class));
            }
        });
    }

    private void initData() {
        // A missing extra yields 0, and that same id goes to both pages.
        int id = getIntent().getIntExtra("id",0);
        fragments = new ArrayList<>();
        // The second argument separates the two pages: position 0 gets 1 and position 1 gets 2.
        fragments.add(RankFragment.newInstance(id,1));
        fragments.add(RankFragment.newInstance(id, 2));
        adapter = new RankPageAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
    }

    private void initView() {

        toolBar= (Toolbar) findViewById(R.id.rank_toolbar_id);
        viewPager = (ViewPager) findViewById(R.id.rank_viewPager_id);
        segmentControl = (SegmentControl) findViewById(R.id.rank_segmentcontrol_id);
        rule = (TextView) findViewById(R.id.rule_id);
        toolBar.setNavigationIcon(R.mipmap.btn_back);
    }

    /**
     * Serves the prebuilt fragments from the outer list instead of creating new ones, so the page
     * count is the list size, two here.
     */
    public class RankPageAdapter extends FragmentPagerAdapter
    {

        public RankPageAdapter(FragmentManager fm)
        {
            super(fm);
        }

        @Override
        public Fragment getItem(int position)
        {
            return fragments.get(position);
        }

        @Override
        public int getCount()
        {
            return fragments.size();
        }

    }
}
