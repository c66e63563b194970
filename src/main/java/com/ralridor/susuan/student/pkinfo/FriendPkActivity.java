/*
 * Shows the friend list for choosing a PK opponent, together with grade, question-count and time
 * labels that are handed to the list adapter as the three TextViews themselves. onCreate publishes
 * the instance through the static field, builds the views and the wheel popup in initView, then
 * requests the friend list in initData. The response hides the progress bar and either fills the
 * list or shows the server's data as a toast. onPopWindows toggles the popup: one press opens it,
 * the next copies the wheel selections into the labels, derives the seconds and closes it, with
 * isFirst carrying that state between presses.
 */
package com.ralridor.susuan.student.pkinfo;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.activity.SearchActivity;
import com.ralridor.susuan.student.adapter.PkFriendAdapter;
import com.ralridor.susuan.student.base.BasicActivity;
import com.ralridor.susuan.student.bean.PkFriendInfo;
import com.ralridor.susuan.student.bean.Preferences;
import com.ralridor.susuan.student.commom.MySpKey;
import com.ralridor.susuan.student.utils.AndroidUtils;
import com.ralridor.susuan.student.utils.HttpRequest;
import com.ralridor.susuan.student.utils.JsonUtils;
import com.ralridor.susuan.student.utils.OwinResposeListening;
import com.ralridor.susuan.student.widget.WheelView;

import java.util.Arrays;
import java.util.List;

/**
 * 好友PK首页
 */

public class FriendPkActivity extends BasicActivity
{

    /**
     * Assigned the current instance in onCreate and cleared again when that instance is destroyed.
     */
    public static Activity activity;
    private Toolbar toolBar;
    private TextView title;
    private ListView listView;
    private PkFriendAdapter adapter;
    private TextView mySetting;
    private TextView grade;//年级
    private TextView question;//题目数量
    private TextView second;//时间秒数
    /**
     * True means the popup is closed and the next onPopWindows call opens it; false means the next
     * call saves the wheel values and closes it. Only onPopWindows flips it.
     */
    boolean isFirst = true;
    private PopupWindow popupWindow;
    private WheelView wheelView1;
    private WheelView wheelView2;
    private ProgressBar progressBar;

    /**
     * Grade labels shown in wheelView1; the saved grade read in initView falls back to the first
     * of these.
     */
    private static final String[] PLANETS = new String[]{

            "一年级", "二年级", "三年级", "四年级", "五年级", "六年级"

    };
    /**
     * Question counts shown in wheelView2; each entry must parse as an integer because the seconds
     * label is computed with Integer.parseInt on the selected item.
     */
    private static final String[] QUESTIONS = new String[]{

            "10", "15", "20", "25", "30", "35", "40", "45", "50",

    };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_pk);
        activity = this;
        initView();
        initData();
    }

    @Override
    protected void onDestroy()
    {
        // Clears the static reference only if it still points to this instance, so a newer
        // FriendPkActivity created before this one is destroyed keeps its reference.
        if (activity == this)
        {
            activity = null;
        }
        super.onDestroy();
    }

    private void initData()
    {

        // The request is asynchronous and the adapter is created only in its callback, so until a
        // successful response arrives listView has no adapter.
        HttpRequest.listMyFriendsWithoutTeacher(this, new OwinResposeListening<String>()
        {
            @Override
            public void onResponse(String response)
            {
                progressBar.setVisibility(View.GONE);
                if (JsonUtils.getSuccess(response))
                {
                    Gson gson = new Gson();
                    PkFriendInfo pkFriendInfo = gson.fromJson(response, PkFriendInfo.class);
                    List<PkFriendInfo.DataBean> datas = pkFriendInfo.getData();
                    // A fresh adapter is built for the successful response; it receives the three
                    // setting TextViews rather than their current text.
                    adapter = new PkFriendAdapter(FriendPkActivity.this, datas, grade, question, second);
                    listView.setAdapter(adapter);
                }
                else
                {
                    // On failure the server's data field is shown as a toast and listView is left
                    // without an adapter, since initData runs only once.
                    AndroidUtils.Toast(FriendPkActivity.this, JsonUtils.getData(response));
                }


            }

        });

    }


    private void initView()
    {
        toolBar = (Toolbar) findViewById(R.id.toolbar);
        title = (TextView) findViewById(R.id.title);
        listView = (ListView) findViewById(R.id.pk_friend_listView_id);
        mySetting = (TextView) findViewById(R.id.my_setting_id);
        grade = (TextView) findViewById(R.id.choose_grade_id);
        question = (TextView) findViewById(R.id.choose_question_count_id);
        second = (TextView) findViewById(R.id.choose_second_id);
        progressBar = (ProgressBar) findViewById(R.id.progress_loding);

        title.setText("请选择好友PK");
        setToolBar(toolBar);
        toolBar.inflateMenu(R.menu.addfriend);
        //去除分割线
        listView.setDividerHeight(0);


        /**
         * 弹框,显示有布局，无标题
         */
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_item, null);

        // Full width, height wrapping the two wheels; the popup is built once here and reused by
        // every onPopWindows call.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        wheelView1 = (WheelView) contentView.findViewById(R.id.wheelView1_id);
        wheelView2 = (WheelView) contentView.findViewById(R.id.wheelView2_id);

        wheelView1.setOffset(1);
        wheelView1.setItems(Arrays.asList(PLANETS));

        wheelView2.setOffset(1);
        wheelView2.setItems(Arrays.asList(QUESTIONS));

        // The grade label starts from the saved user grade, defaulting to 一年级, while the question
        // count starts from wheelView2's current selection rather than a stored value.
        grade.setText(Preferences.getAppPreferences(this).getString(MySpKey.SP_USER_GRADEN, "一年级"));

        question.setText(wheelView2.getSeletedItem());
        // Ten seconds per question: with "10" selected the label shows 100, with "50" it shows
        // 500; adding "" turns the int into text.
        second.setText(Integer.parseInt(wheelView2.getSeletedItem()) * 10 + "");
        toolBar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener()
        {
            @Override
            public boolean onMenuItemClick(MenuItem item)
            {

                // Any menu item opens SearchActivity, since the item is not checked; returning
                // false reports the click as not handled.
                AndroidUtils.gotoActivity(FriendPkActivity.this, SearchActivity.class, true);
                return false;
            }
        });


    }

    public void onPopWindows(View view)
    {
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.white));
        if (isFirst)
        {
            isFirst = false;
            mySetting.setText("保存设置");
            // The popup is anchored below the view passed in, so this method expects the clicked
            // view, as a click handler receives it.
            popupWindow.showAsDropDown(view);
        }
        else
        {
            isFirst = true;
            mySetting.setText("重新设置");

            // The grade label takes wheelView1's selection; the saved grade preference used at
            // start is not written here.
            grade.setText(wheelView1.getSeletedItem());
            question.setText(wheelView2.getSeletedItem());
            // Same ten-seconds-per-question rule as in initView, so 25 questions give 250.
            second.setText(Integer.parseInt(wheelView2.getSeletedItem()) * 10 + "");
            popupWindow.dismiss();
        }

    }


}
