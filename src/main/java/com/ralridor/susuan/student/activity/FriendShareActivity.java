/*
 * Lets an authorized user see their own invite code, enter a friend's code, claim rewards tied to
 * how many people they have invited, and share the code to social platforms. onCreate finds the
 * views, then fires independent requests. The invite status sets the shared count and decides
 * which parts of the entry area show. initData fills in the user's code and rebuilds the reward
 * list and its adapter. The adapter reads count and dataBeanList on every draw, so each status or
 * list response redraws the rows, and successful claims call initData again to reload the list.
 */
package com.ralridor.susuan.student.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.netease.nim.uikit.permission.MPermission;
import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.base.BasicActivity;
import com.ralridor.susuan.student.bean.HonorListAll;
import com.ralridor.susuan.student.bean.InviteType;
import com.ralridor.susuan.student.bean.ListHeight;
import com.ralridor.susuan.student.bean.MyInviteType;
import com.ralridor.susuan.student.fragment.FillUserInfoFragment;
import com.ralridor.susuan.student.utils.AndroidUtils;
import com.ralridor.susuan.student.utils.HttpRequest;
import com.ralridor.susuan.student.utils.JsonUtils;
import com.ralridor.susuan.student.utils.OwinResposeListening;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;
import java.util.Map;

/**
 * 好友分享页面
 */

public class FriendShareActivity extends BasicActivity implements View.OnClickListener {
    private EditText et_invite;
    private TextView addInvite;
    private TextView myInvite;
    private Toolbar toolBar;
    private TextView title;
    private ImageView fillInvite;
    private FrameLayout oldUser;
    private TextView finishInvite;
    private ListView inviteListView;
    /**
     * Replaced wholesale by each reward list response and null until the first one arrives, which
     * is why the adapter is only created there.
     */
    private List<InviteType.DataBean> dataBeanList;
    private InviteAdapter adapter;
    /**
     * The current invite count from the status request. It stays 0 until that response arrives and
     * is compared with each row's total to decide whether a reward can be claimed.
     */
    private int count;
    private TextView enjoy;
    private Map<Integer, HonorListAll.DataBean> dataBeanMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_share);
        initView();
        // The status and list requests run independently, so either response may come first; the
        // status callback checks for a null adapter for that reason.
        initInviteStatus();
        initData();
        initListen();
    }

    //启动该activity

    public static void startActivity(Context context) {
        // Only authorized users reach the screen; others get the authorization dialog instead.
        if (AndroidUtils.getInfo().isAuthUser()){
            Intent intent = new Intent(context, FriendShareActivity.class);
            context.startActivity(intent);
        }else{
            AndroidUtils.userAuthDialog(context);
        }

    }

    private void initListen() {
        toolBar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Any menu item, whatever its ID, opens the invite details screen. Returning false
                // reports the click as not consumed.
                AndroidUtils.gotoActivity(FriendShareActivity.this, InviteDetailsActivity.class, false);
                return false;
            }
        });
    }

    //请求邀请的状态
    private void initInviteStatus() {
        HttpRequest.getNowInviteStatus(new OwinResposeListening<String>() {
            @Override
            public void onResponse(String response) {
                if (JsonUtils.getSuccess(response)) {
                    Gson gson = new Gson();
                    MyInviteType.DataBean myInviteType = gson.fromJson(response, MyInviteType.class).getData();
                    // Stored for the adapter, which reads it only when rows are drawn. The list
                    // is redrawn here when it changes.
                    count = myInviteType.getNowInviteCount();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    // Users who are neither old nor invited see the code entry area. Users already
                    // invited still see the area, but with the entry field and button replaced by
                    // the finished label. Old users get no visibility change here, so they keep
                    // the layout's defaults.
                    if (!myInviteType.isOld() && !myInviteType.isInvited()) {
                        fillInvite.setVisibility(View.VISIBLE);
                        oldUser.setVisibility(View.VISIBLE);
                    } else if (!myInviteType.isOld() && myInviteType.isInvited()) {
                        fillInvite.setVisibility(View.VISIBLE);
                        oldUser.setVisibility(View.VISIBLE);
                        et_invite.setVisibility(View.GONE);
                        addInvite.setVisibility(View.GONE);
                        finishInvite.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    //请求服务器数据
    private void initData() {
        HttpRequest.getCode(new OwinResposeListening<String>() {
            @Override
            public void onResponse(String response) {
                if (JsonUtils.getSuccess(response)) {
                    // The data field of the response is shown as the user's own code, which the
                    // share action later reads back from this view.
                    String code = JsonUtils.getData(response);
                    myInvite.setText(code);
                }
            }
        });
        HttpRequest.listInviteAddScore(new OwinResposeListening<String>() {
            @Override
            public void onResponse(String response) {
                if (JsonUtils.getSuccess(response)) {
                    Gson gson = new Gson();
                    InviteType inviteType = gson.fromJson(response, InviteType.class);
                    dataBeanList = inviteType.getData();
                    // A new adapter is built for each response instead of notifying the old one,
                    // since dataBeanList now points to a new list.
                    adapter = new InviteAdapter();
                    inviteListView.setAdapter(adapter);
                    inviteListView.setDividerHeight(0);
                    ListHeight.setListHeight(inviteListView);
                }
            }
        });
    }

    //初始化view
    private void initView() {
        et_invite = (EditText) findViewById(R.id.invite_key_id);
        addInvite = (TextView) findViewById(R.id.tv_fill_invite_key_id);
        myInvite = (TextView) findViewById(R.id.tv_my_invite_key_id);
        toolBar = (Toolbar) findViewById(R.id.toolbar);
        title = (TextView) findViewById(R.id.title);
        fillInvite = (ImageView) findViewById(R.id.fill_invite_id);
        oldUser = (FrameLayout) findViewById(R.id.fl_old_id);
        finishInvite = (TextView) findViewById(R.id.tv_finish_invite_id);
        inviteListView = (ListView) findViewById(R.id.invite_listView_id);
        enjoy = (TextView) findViewById(R.id.enjoy);
        title.setText("好友分享");
        setToolBar(toolBar);
        // The inflated menu provides the items that initListen later handles.
        toolBar.inflateMenu(R.menu.invite_detail);
        dataBeanMap = JsonUtils.getHonorListAll(this);

        addInvite.setOnClickListener(this);
        enjoy.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_fill_invite_key_id:
                // The code is trimmed and lowercased before checking, so " AB12 " is sent as
                // "ab12". A blank entry only shows a prompt.
                String invite = et_invite.getText().toString().trim().toLowerCase();
                if (!TextUtils.isEmpty(invite)) {
                    addInvite(invite);
                } else {
                    AndroidUtils.Toast(this, "请输入邀请码");
                }
                break;
            case R.id.enjoy:
                // The share panel is opened in the same click, right after the storage permission
                // request call.
                MPermission.with(this).permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE).request();
                ShareAction shareAction = new ShareAction(this)
                        .setDisplayList(SHARE_MEDIA.WEIXIN,
                                SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                        .withMedia(AndroidUtils.userShare(this, myInvite.getText().toString()))
                        .setCallback(umShareListener);
                shareAction.open();
                break;
        }
    }

    //添加邀请
    private void addInvite(String invite) {
        // On success the status is requested again so the entry area switches to its finished
        // state. Any failed response shows the same not-found message, whatever the cause.
        HttpRequest.addInviteUser(invite, new OwinResposeListening<String>() {
            @Override
            public void onResponse(String response) {
                if (JsonUtils.getSuccess(response)) {
                    initInviteStatus();
                } else {
                    AndroidUtils.Toast(FriendShareActivity.this, "邀请码不存在");
                }
            }
        });
    }

    //邀请说明Adapter
    public class InviteAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // dataBeanList is non-null here because the adapter is only created after the list
            // response sets it.
            return dataBeanList.size();
        }

        @Override
        public Object getItem(int position) {
            return dataBeanList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the ID, since rows carry no stable IDs of their own.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            ViewHolder holder;
            // Rows are recycled through the holder stored in the tag. Every branch below must
            // therefore reset the label, colours and listener it uses, or a row would keep a
            // previous reward's state.
            if (convertView == null) {
                convertView = View.inflate(FriendShareActivity.this, R.layout.get_sore_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // A flag outside 0, 1 and 2 sets nothing, so the recycled row keeps whatever state it
            // last showed.
            switch (dataBeanList.get(position).getFlag()) {
                case 0:
                    holder.inviteState.setText("领取");
                    holder.inviteState.setTextColor(getResources().getColor(R.color.friend_text_color));
                    // The reward unlocks once the invite count reaches the row's total. With count
                    // 3 and total 3 the button is active; with count 2 it turns grey and its
                    // listener is removed.
                    if (count >= dataBeanList.get(position).getTotalCount()) {
                        holder.inviteState.setBackgroundResource(R.drawable.share_score_not_bg);
                        holder.inviteState.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View view) {
                                // Score type 5 needs user info first: the form dialog opens in
                                // mode 1, and the list reloads only when its commit reports true.
                                // Other types claim directly and reload on a successful response.
                                if (dataBeanList.get(position).getScoreType() == 5) {
                                    FillUserInfoFragment fillUserInfoFragment = FillUserInfoFragment.newInstance(1);
                                    fillUserInfoFragment.show(getSupportFragmentManager(), "dialog");
                                    fillUserInfoFragment.setCommitInfo(new FillUserInfoFragment.CommitInfo() {
                                        @Override
                                        public void commit(boolean b) {
                                            if (b) {
                                                initData();
                                            }
                                        }
                                    });
                                } else {
                                    HttpRequest.takeInviteScore(dataBeanList.get(position).getScoreType(), new OwinResposeListening<String>() {
                                        @Override
                                        public void onResponse(String response) {
                                            if (JsonUtils.getSuccess(response)) {
                                                initData();
                                            }
                                        }
                                    });
                                }
                            }
                        });
                    } else {
                        holder.inviteState.setBackgroundResource(R.drawable.share_score_gray_bg);
                        holder.inviteState.setOnClickListener(null);
                    }
                    break;
                case 1:
                    holder.inviteState.setText("已申请");
                    holder.inviteState.setTextColor(getResources().getColor(R.color.white));
                    holder.inviteState.setBackgroundResource(R.drawable.share_score_get_bg);
                    // A final copy, so the anonymous response callback can relabel this row.
                    final ViewHolder stateHolder = holder;
                    holder.inviteState.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (dataBeanList.get(position).getScoreType() == 5) {
                                // For type 5 the second form, the application as filled in,
                                // opens once the count has reached the total, as for claiming.
                                if (count >= dataBeanList.get(position).getTotalCount()) {
                                    // Nothing happens on click while the count is still below the
                                    // total.
                                    FillUserInfoFragment.newInstance(2).show(getSupportFragmentManager(), "dialog");
                                }
                            } else {
                                // Other types claim again and, on success, relabel this row in
                                // place as claimed and reload the list.
                                HttpRequest.takeInviteScore(dataBeanList.get(position).getScoreType(), new OwinResposeListening<String>() {
                                    @Override
                                    public void onResponse(String response) {
                                        if (JsonUtils.getSuccess(response)) {
                                            stateHolder.inviteState.setText("已领取");
                                            stateHolder.inviteState.setTextColor(getResources().getColor(R.color.white));
                                            stateHolder.inviteState.setBackgroundResource(R.drawable.share_score_get_bg);
                                            // initData rebuilds the adapter, so the in-place
                                            // relabel lasts only until the reloaded list is drawn.
                                            initData();
                                        }
                                    }
                                });
                            }
                        }
                    });
                    break;
                case 2:
                    // Clearing the listener keeps a recycled claimed row from running a previous
                    // row's action.
                    holder.inviteState.setOnClickListener(null);
                    holder.inviteState.setText("已领取");
                    holder.inviteState.setTextColor(getResources().getColor(R.color.white));
                    holder.inviteState.setBackgroundResource(R.drawable.share_score_get_bg);
                    break;
            }
            // Every row shows the same shared count against its own total, so count 2 and total 5
            // show "2/5".
            holder.des.setText(dataBeanList.get(position).getDes());
            holder.count.setText(count + "/" + dataBeanList.get(position).getTotalCount());
            return convertView;
        }

        /**
         * Caches the three lookups of a row so recycled rows skip findViewById.
         */
        public class ViewHolder {
            private TextView des;
            private TextView inviteState;
            private TextView count;

            public ViewHolder(View view) {
                des = (TextView) view.findViewById(R.id.des_id);
                count = (TextView) view.findViewById(R.id.invite_count);
                inviteState = (TextView) view.findViewById(R.id.get_score_id);
            }
        }
    }

    /**
     * Created with the activity, so it exists when the share click attaches it. Each outcome
     * except start shows a toast.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            AndroidUtils.Toast(FriendShareActivity.this, "分享成功啦");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            AndroidUtils.Toast(FriendShareActivity.this, "分享失败啦");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            AndroidUtils.Toast(FriendShareActivity.this, "分享取消啦");
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to the share SDK after the normal handling.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
