/*
 * Home screen that shows either the module list or a prompt to complete the profile, chosen on
 * each resume from a stored preference flag. When the profile is complete, it fetches per-module
 * play counts and writes them into three counters. Tapping one of the three modules stores its
 * number in type and asks the server to add a count through addCount. The matching activity opens
 * only if that response succeeds. The banner and the profile button open their activities
 * directly. Views are looked up once in onCreateView and used later by onResume and the click and
 * response callbacks.
 */
package com.ralridor.susuan.student.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.activity.PerfectActivity;
import com.ralridor.susuan.student.activity.RushActivity;
import com.ralridor.susuan.student.activity.advance.AdvanceActivity;
import com.ralridor.susuan.student.activity.card.SusuanCardActivity;
import com.ralridor.susuan.student.activity.main.ActionActivity;
import com.ralridor.susuan.student.bean.Preferences;
import com.ralridor.susuan.student.commom.MySpKey;
import com.ralridor.susuan.student.info.IndexModuleCount;
import com.ralridor.susuan.student.utils.AndroidUtils;
import com.ralridor.susuan.student.utils.HttpRequest;
import com.ralridor.susuan.student.utils.JsonUtils;
import com.ralridor.susuan.student.utils.OwinResposeListening;

@SuppressLint("ValidFragment")
public class MainFragment extends Fragment implements View.OnClickListener {
    private RelativeLayout view_banner;
    private RelativeLayout view_advance;
    private RelativeLayout view_pk;
    private RelativeLayout view_xlk;
    private RelativeLayout view_userinfo;
    private ScrollView view_main;

    private TextView tvCountAdvance;
    private TextView tvCountPk;
    private TextView tvCountXlk;
    private Button btn_userinfo;
    /**
     * Copy of the stored completion flag, refreshed in onResume before it chooses which container
     * to show.
     */
    private boolean isComplete;
    /**
     * Holds the last module tapped: 1 advance, 2 pk, 3 card. addCount copies this field when the
     * request is sent, so each response opens the screen that was tapped for it.
     */
    private int type;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, null);
        initView(view);
        return view;
    }


    private void initView(View view) {
        view_main = (ScrollView) view.findViewById(R.id.view_main);
        view_banner =  (RelativeLayout)view.findViewById(R.id.view_banner);
        view_advance =  (RelativeLayout)view.findViewById(R.id.view_advance);
        view_pk =  (RelativeLayout)view.findViewById(R.id.view_pk);
        view_xlk =  (RelativeLayout)view.findViewById(R.id.view_xlk);
        tvCountAdvance = (TextView) view.findViewById(R.id.tv_renshu_cg);
        tvCountPk = (TextView) view.findViewById(R.id.tv_renshu_pk);
        tvCountXlk = (TextView) view.findViewById(R.id.tv_renshu_xlk);
        view_userinfo = (RelativeLayout) view.findViewById(R.id.view_userinfo);
        btn_userinfo = (Button) view.findViewById(R.id.btn_userinfo);

        view_banner.setOnClickListener(this);
        view_advance.setOnClickListener(this);
        view_pk.setOnClickListener(this);
        view_xlk.setOnClickListener(this);
        btn_userinfo.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reading this in onResume rather than onCreateView picks up a change to the stored flag
        // made while the fragment was in the background. The default of false shows the prompt
        // when the key has never been written.
        isComplete = Preferences.getAppPreferences(getActivity()).getBoolean(MySpKey.SP_USER_IS_COMPLETE_KEY, false);
        if (isComplete) {
            view_main.setVisibility(View.VISIBLE);
            view_userinfo.setVisibility(View.GONE);
            // Counts are requested only when the module list is visible, and again on each resume
            // while it stays visible.
            initData();
        } else {
            view_main.setVisibility(View.GONE);
            view_userinfo.setVisibility(View.VISIBLE);
        }
    }

    private void initData() {
        HttpRequest.getIndexModulesCount(getActivity(), new OwinResposeListening<String>() {
            @Override
            public void onResponse(String response) {
                // On failure, the response's msg field is shown as a toast and the counters keep
                // their previous text.
                if (JsonUtils.getSuccess(response)) {
                    IndexModuleCount indexModuleCount = JsonUtils.getIndexModuleCount(JsonUtils.getData(response));
                    // Count1, Count2 and Count3 feed the advance, pk and xlk counters in that
                    // order, each followed by the played suffix. For example, a count of 12 shows
                    // 12已玩.
                    tvCountAdvance.setText(indexModuleCount.getCount1() + "已玩");
                    tvCountPk.setText(indexModuleCount.getCount2() + "已玩");
                    tvCountXlk.setText(indexModuleCount.getCount3() + "已玩");
                } else {
                    AndroidUtils.Toast(getActivity(), JsonUtils.getMsg(response));
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each module case sets type immediately before calling addCount, which copies it at its
        // start.
        switch (v.getId()) {
            case R.id.view_advance:
                type = 1;
                addCount();
                break;
            case R.id.view_pk:
                type = 2;
                addCount();
                break;
            case R.id.view_xlk:
                type = 3;
                addCount();
                break;
            case R.id.view_banner:
                Bundle bundle = new Bundle();
                AndroidUtils.gotoActivity(getActivity(), ActionActivity.class, true, bundle);
                break;
            case R.id.btn_userinfo:
                // This target is opened with a plain Intent, while the other targets go through
                // AndroidUtils.gotoActivity.
                Intent intent = new Intent();
                intent.setClass(getActivity(), PerfectActivity.class);
                startActivity(intent);
                break;

        }
    }

    private void addCount() {
        // The anonymous callback needs a final local to read the value. A later tap that
        // overwrites type therefore cannot change which screen this response opens.
        final int requestType = type;
        HttpRequest.addCount(getActivity(), requestType, new OwinResposeListening<String>() {
            @Override
            public void onResponse(String response) {
                if (JsonUtils.getSuccess(response)) {
                    // Switches on the value captured at request time, not on the field.
                    switch (requestType) {
                        case 1:
                            // The boolean passed to gotoActivity is true for the advance and card
                            // screens and false for the pk screen. Its effect is defined by
                            // AndroidUtils.
                            AndroidUtils.gotoActivity(getActivity(), AdvanceActivity.class, true);
                            break;

                        case 2:
                            AndroidUtils.gotoActivity(getActivity(), RushActivity.class, false);
                            break;
                        case 3:
                            AndroidUtils.gotoActivity(getActivity(), SusuanCardActivity.class, true);
                            break;


                    }
                } else {
                    // On failure no activity opens, and this branch shows the response's data
                    // field rather than its msg field.
                    AndroidUtils.Toast(getActivity(), JsonUtils.getData(response));
                }
            }
        });
    }
}
