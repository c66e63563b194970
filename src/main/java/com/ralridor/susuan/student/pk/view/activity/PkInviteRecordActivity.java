/*
 * Shows the PK invites passed in by the arena screen and lets the adapter remove handled entries
 * through the OnClickItemStatus callback. The list arrives as a serializable intent extra and is
 * shared with the adapter, and deleteItem removes entries from it by position. Once the list is
 * empty, the next onResume closes the screen.
 */
package com.ralridor.susuan.student.pk.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.netease.nim.uikit.common.ui.ptr2.PullToRefreshLayout;
import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.base.BasicActivity;
import com.ralridor.susuan.student.pk.model.adapter.PkInviteRecordAdapter;
import com.ralridor.susuan.student.pk.model.bean.FriendsPkInvite;

import java.io.Serializable;
import java.util.List;

public class PkInviteRecordActivity extends BasicActivity implements PkInviteRecordAdapter.OnClickItemStatus {
    @InjectView(R.id.title)
    TextView title;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.pkInviteRecordView)
    RecyclerView pkInviteRecordView;
    @InjectView(R.id.refreshRecord)
    PullToRefreshLayout refreshRecord;

    /**
     * This list is shared with the adapter, so removing an entry here changes what the adapter
     * shows.
     */
    List<FriendsPkInvite.PkItemsBean> pkItemsBeanList;
    private PkInviteRecordAdapter adapter;

    @Override
    protected void onResume() {
        super.onResume();
        // Closes the screen when the list is null or empty. For example, after the last invite is
        // deleted and the user comes back, the screen finishes.
        if(pkItemsBeanList==null||pkItemsBeanList.size()<=0){
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pk_invite_record);
        ButterKnife.inject(this);
        initView();
    }

    private void initView() {
        setToolBar(toolbar);
        title.setText("口算PK邀请");
        // The unchecked cast relies on startActivity putting this list under the same key.
        pkItemsBeanList = (List<FriendsPkInvite.PkItemsBean>) getIntent().getSerializableExtra("pkItemsBeanList");
        pkInviteRecordView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PkInviteRecordAdapter(this, pkItemsBeanList, this);
        pkInviteRecordView.setAdapter(adapter);

    }

    public static void startActivity(Context context, List<FriendsPkInvite.PkItemsBean> pkItemsBeanList) {
        Intent i = new Intent(context, PkInviteRecordActivity.class);
        // The cast requires the list's runtime class to be Serializable, or a ClassCastException
        // is thrown.
        i.putExtra("pkItemsBeanList", (Serializable) pkItemsBeanList);
        context.startActivity(i);
    }

    @Override
    public void deleteItem(int position) {
        // remove(int) removes by index, so position must be between 0 and size minus 1.
        pkItemsBeanList.remove(position);
        adapter.notifyDataSetChanged();
    }
}
