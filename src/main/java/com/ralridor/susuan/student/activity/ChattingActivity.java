/*
 * Lists the members of a discussion group and lets the user open a member's profile dialog.
 * onCreate binds the views, starts the member request for the discussUuid extra and attaches the
 * click listener. The request callback fills dataBeen and the adapter, which the click handler
 * later reads and edits. Deleting a friend in the dialog removes that row from the shared list and
 * refreshes the adapter.
 */
package com.ralridor.susuan.student.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.adapter.MemberAdapter;
import com.ralridor.susuan.student.base.BasicActivity;
import com.ralridor.susuan.student.bean.MemberInfo;
import com.ralridor.susuan.student.fragment.UserInfoDialogFragment;
import com.ralridor.susuan.student.utils.AndroidUtils;
import com.ralridor.susuan.student.utils.HttpRequest;
import com.ralridor.susuan.student.utils.JsonUtils;
import com.ralridor.susuan.student.utils.OwinResposeListening;

import java.util.List;

public class ChattingActivity extends BasicActivity {

    /**
     * Package-private so ChattingActivity$$ViewInjector can assign it; the same holds for the
     * other injected fields.
     */
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.title)
    TextView title;
    @InjectView(R.id.pulltoListView_memBer_id)
    ListView pulltoListViewMemBerId;
    @InjectView(R.id.progress_loding)
    ProgressBar progressLoding;
    private MemberAdapter adapter;
    /**
     * Backing list shared with the adapter. It is null until the member request succeeds, and rows
     * can only be clicked once the adapter holds it.
     */
    private List<MemberInfo.DataBean> dataBeen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chatting);
        ButterKnife.inject(this);
        initView();
        initData();
        initListen();
    }

    private void initListen() {
        pulltoListViewMemBerId.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int position, long id) {
                // position indexes dataBeen directly because the adapter was built on this same
                // list.
                String userUuid = dataBeen.get(position).getUserUuid();
                dataBeen.get(position).getSchoolName();
                final UserInfoDialogFragment dialogFragment = UserInfoDialogFragment.newInstance(userUuid);
                dialogFragment.show(getSupportFragmentManager(), "dialog");
                dialogFragment.setOnDeleteFriend(new UserInfoDialogFragment.OnDeleteFriend() {
                    @Override
                    public void isSuccess(boolean isFlag, String response) {
                        if (isFlag) {
                            AndroidUtils.Toast(ChattingActivity.this, "删除成功");
                            dialogFragment.dismiss();
                            // Removes the row from the list the adapter holds, so
                            // notifyDataSetChanged is enough to drop it; position is the one
                            // captured when the dialog opened.
                            dataBeen.remove(position);
                            adapter.notifyDataSetChanged();

                        } else {
                            AndroidUtils.Toast(ChattingActivity.this, "删除失败");
                        }
                    }
                });
            }
        });
    }

    private void initData() {
        HttpRequest.getDiscussMembers(getIntent().getStringExtra("discussUuid"), new OwinResposeListening<String>() {
            @Override
            public void onResponse(String response) {
                // Hidden on both success and failure so the spinner never stays after a reply.
                progressLoding.setVisibility(View.GONE);
                if (JsonUtils.getSuccess(response)) {
                    // The whole response is parsed into MemberInfo, and its data list becomes both
                    // dataBeen and the adapter's source.
                    MemberInfo memberInfo = new Gson().fromJson(response, MemberInfo.class);
                    dataBeen = memberInfo.getData();
                    adapter = new MemberAdapter(ChattingActivity.this, dataBeen, null);
                    pulltoListViewMemBerId.setAdapter(adapter);
                } else {
                    AndroidUtils.Toast(ChattingActivity.this, JsonUtils.getMsg(response));
                }
            }
        });
    }

    private void initView() {
        setToolBar(toolbar);
        title.setText("班群成员");
    }
}
