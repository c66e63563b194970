/*
 * PK screen that lists pending PK challenges and opens the system PK, friend PK and finished-PK
 * pages. initData fetches the user's PK summary and fills the finished count and the list. The
 * user can revoke, refuse or take another action on each item. Revoke and refuse ask for
 * confirmation first. Each action goes through getPostPkUuid, which removes the item locally once
 * the server accepts it. The list reloads on every onResume and after a pull-to-refresh, so
 * changes made on other pages show up on return.
 */
package com.ralridor.susuan.student.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.adapter.PkMessageAdapter;
import com.ralridor.susuan.student.base.BasicActivity;
import com.ralridor.susuan.student.bean.PkShow;
import com.ralridor.susuan.student.pkinfo.FriendPkActivity;
import com.ralridor.susuan.student.pkinfo.PkFinishActivity;
import com.ralridor.susuan.student.pkinfo.PkSystemActivity;
import com.ralridor.susuan.student.utils.AndroidUtils;
import com.ralridor.susuan.student.utils.HttpRequest;
import com.ralridor.susuan.student.utils.JsonUtils;
import com.ralridor.susuan.student.utils.OwinResposeListening;

import java.util.List;

/**
 * PK页面
 */
public class RushActivity extends BasicActivity implements View.OnClickListener {
    private ImageView imageSystem, imageFriend, imageHead;
    private TextView text_finish, title;
    private Toolbar toolBar;
    private ListView listView;
    /**
     * Rebuilt on each successful load; getPostPkUuid notifies whichever adapter was built last.
     */
    private PkMessageAdapter adapter;
    private SwipeRefreshLayout swipeLayout;//刷新控件
    /**
     * One builder shared by the revoke and refuse dialogs; each use sets the title, message and
     * both buttons again, so one dialog's settings do not carry over to the next.
     */
    private AlertDialog.Builder builder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rush_layout);
        imageSystem = (ImageView) findViewById(R.id.pk_system_id);
        imageFriend = (ImageView) findViewById(R.id.pk_friend_id);
        swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_Layout_id);
        listView = (ListView) findViewById(R.id.pk_message_listView_id);
        imageHead = (ImageView) findViewById(R.id.pk_content_img_id);
        text_finish = (TextView) findViewById(R.id.pk_finish_id);
        toolBar = (Toolbar) findViewById(R.id.toolbar);
        title = (TextView) findViewById(R.id.title);
        title.setText("PK");
        setToolBar(toolBar);
        toolBar.inflateMenu(R.menu.rank_menu);

        // ListView shows imageHead on its own while it has no adapter or the adapter is empty,
        // covering the time before the first response.
        listView.setEmptyView(imageHead);//设置空的 view

        imageFriend.setOnClickListener(this);//好友PK
        imageSystem.setOnClickListener(this);//系统PK
        text_finish.setOnClickListener(this);
        builder = new AlertDialog.Builder(this);

        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //设置刷新
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initData();
                        swipeLayout.setRefreshing(false);
                    }
                }, 2000);
            }
        });

        toolBar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                Intent intent = new Intent(RushActivity.this, RankActivity.class);
                // Passes id 1 to RankActivity.
                intent.putExtra("id", 1);
                AndroidUtils.gotoActivity(RushActivity.this, true, intent);

                return false;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here rather than only in onCreate refreshes the list each time the screen
        // comes back to the foreground.
        initData();
    }

    private void initData() {
        HttpRequest.getUserPKBasicInfo(RushActivity.this, new OwinResposeListening<String>() {
            @Override
            public void onResponse(String s) {
                if (JsonUtils.getSuccess(s)) {
                    Gson gson = new Gson();
                    // The whole response body is mapped onto PkShow, so its field names must match
                    // the server's JSON.
                    PkShow pkShow = gson.fromJson(s, PkShow.class);
                    text_finish.setText("已战斗" + pkShow.getData().getCompleteCount() + "场");
                    if (pkShow.getData().getPkItems().size() != 0) {//如果有数据
                        final List<PkShow.DataBean.PkItemsBean> datas;
                        datas = pkShow.getData().getPkItems();
                        imageHead.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                        // The adapter reports an item action as a request URL, the PK uuid, an
                        // action id and the item's position; the same datas list is captured, so
                        // removals in getPostPkUuid act on the list the adapter was given.
                        adapter = new PkMessageAdapter(RushActivity.this, datas, new PkMessageAdapter.OnAdapterListen() {
                            @Override
                            public void getPkUuid(final String url, final String pkUuid, int id, final int position) {
                                onPause();
                                // Action 1 (revoke) and 3 (refuse) ask for confirmation first;
                                // action 2 sends the request at once; any other id does nothing.
                                switch (id) {
                                    case 1://撤销挑战
                                        builder.setTitle("提示信息");
                                        builder.setMessage("撤销挑战后本次挑战将作废，确认要撤销挑战吗？");
                                        builder.setNegativeButton("取消", null);
                                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                getPostPkUuid(datas, url, pkUuid, position);
                                            }
                                        });
                                        builder.show();
                                        break;
                                    case 2:
                                        getPostPkUuid(datas, url, pkUuid, position);
                                        break;
                                    case 3://拒绝对方
                                        builder.setTitle("提示信息");
                                        builder.setMessage("拒绝后本次挑战将作废，确认要拒绝对方吗？");
                                        builder.setNegativeButton("取消", null);
                                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                getPostPkUuid(datas, url, pkUuid, position);
                                            }
                                        });
                                        builder.show();
                                        break;
                                }
                            }
                        });
                        listView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        listView.setDividerHeight(0);//去掉分割线
                    } else {
                        // An empty item list hides the ListView and shows the placeholder image
                        // instead.
                        listView.setEmptyView(imageHead);
                        imageHead.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                    }
                } else {
                    // Failures show the response's data field, not its message.
                    AndroidUtils.Toast(RushActivity.this, JsonUtils.getData(s));
                }
            }
        });
    }

    //发送PK操作请求，成功后从列表中移除该项
    private void getPostPkUuid(final List<PkShow.DataBean.PkItemsBean> datas, String url, String pkUuid, final int position) {
        HttpRequest.getPkRequest(RushActivity.this, url, pkUuid, new OwinResposeListening<String>() {

            @Override
            public void onResponse(String s) {
                if (JsonUtils.getSuccess(s)) {
                    // position is the index reported when the action was chosen; with three items,
                    // removing position 1 leaves two and the former index 2 moves to 1.
                    datas.remove(position);
                    adapter.notifyDataSetChanged();
                } else {
                    AndroidUtils.Toast(RushActivity.this, JsonUtils.getData(s));
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.pk_system_id:
                intent.setClass(RushActivity.this, PkSystemActivity.class);
                // Passes type 1 to PkSystemActivity; the other two targets get no extras.
                intent.putExtra("type", 1);
                break;
            case R.id.pk_friend_id:
                intent.setClass(RushActivity.this, FriendPkActivity.class);
                break;
            case R.id.pk_finish_id:
                intent.setClass(RushActivity.this, PkFinishActivity.class);
                break;

        }
        AndroidUtils.gotoActivity(this, true, intent);
    }
}
