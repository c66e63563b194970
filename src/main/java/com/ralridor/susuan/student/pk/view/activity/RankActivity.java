/*
 * Shows three ranking lists (friend, school and nationwide) in one container and switches between
 * them with a radio group. onCreate sets up the toolbar menu and back icon, then initData builds
 * or recovers the three RankFragment instances and adds them once with only one visible.
 * initListening then wires the radio buttons to hide and show them, and the toolbar to open the
 * rules screen or close. The type extra from startActivity picks which set of list codes the
 * fragments receive.
 */
package com.ralridor.susuan.student.pk.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.activity.RuleActivity;
import com.ralridor.susuan.student.base.BasicActivity;
import com.ralridor.susuan.student.main.view.fragment.RankFragment;
import com.ralridor.susuan.student.utils.AndroidUtils;

public class RankActivity extends BasicActivity {

    @InjectView(R.id.radioGroup)
    RadioGroup radioGroup;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * All three stay attached to R.id.fragment; switching only changes which one is visible, so
     * each keeps its own state.
     */
    private RankFragment schoollFragment;
    private RankFragment nationwideFragment;
    private RankFragment friendFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rank);
        ButterKnife.inject(this);
        initView();
        // initData must run before initListening so the three fragment fields are set before any
        // radio change reaches the listener.
        initData();
        initListening();
    }

    private void initListening() {
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int checkedId) {
                // Each case hides the other two lists before showing the chosen one; an id outside
                // the three cases leaves the transaction uncommitted.
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                switch (checkedId) {
                    case R.id.schoollRank:
                        ft.hide(friendFragment).hide(nationwideFragment).show(schoollFragment).commit();
                        break;
                    case R.id.nationwideRank:
                        ft.hide(friendFragment).hide(schoollFragment).show(nationwideFragment).commit();
                        break;
                    case R.id.friendRank:
                        ft.hide(schoollFragment).hide(nationwideFragment).show(friendFragment).commit();
                        break;
                }
            }
        });
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                AndroidUtils.gotoActivity(RankActivity.this, RuleActivity.class, true);
                // Any menu item opens the rules screen; returning false reports the click as not
                // consumed.
                return false;
            }
        });
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    public static void startActivity(Context context, int type) {
        Intent intent = new Intent(context, RankActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    private void initData() {
        // A missing extra gives type 0; only 0, 1 and 2 assign fragments, e.g. type 1 gives the
        // codes 9, 4 and 3.
        int type = getIntent().getIntExtra("type", 0);
        // 按榜单类型选择三个子榜单的种类
        switch (type) {
            case 0:
                friendFragment = RankFragment.newInstance(8);
                schoollFragment = RankFragment.newInstance(2);
                nationwideFragment = RankFragment.newInstance(1);
                break;
            case 1:
                friendFragment = RankFragment.newInstance(9);
                schoollFragment = RankFragment.newInstance(4);
                nationwideFragment = RankFragment.newInstance(3);
                break;
            case 2:
                friendFragment = RankFragment.newInstance(7);
                schoollFragment = RankFragment.newInstance(6);
                nationwideFragment = RankFragment.newInstance(5);
                break;
        }
        FragmentManager fm = getSupportFragmentManager();
        // The tags used in add below must match these lookups; when they are found, the instances
        // just built in the switch are dropped unused.
        if (fm.findFragmentByTag("friend") != null) {
            // Recreated: the restored lists stay, with the one that was shown.
            friendFragment = (RankFragment) fm.findFragmentByTag("friend");
            schoollFragment = (RankFragment) fm.findFragmentByTag("schooll");
            nationwideFragment = (RankFragment) fm.findFragmentByTag("nationwide");
            return;
        }
        FragmentTransaction ft = fm.beginTransaction();
        // The friend list is the one visible at start; the other two are added hidden, so
        // switching never has to recreate them.
        ft.add(R.id.fragment, friendFragment, "friend").show(friendFragment);
        ft.add(R.id.fragment, schoollFragment, "schooll").hide(schoollFragment);
        ft.add(R.id.fragment, nationwideFragment, "nationwide").hide(nationwideFragment);
        ft.commit();
    }

    private void initView() {
        toolbar.inflateMenu(R.menu.jfgz);
        toolbar.setNavigationIcon(R.mipmap.back);
    }
}
