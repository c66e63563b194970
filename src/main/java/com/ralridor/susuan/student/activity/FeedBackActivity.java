/*
 * Shows a feedback screen with a text box for a new message and a list of earlier feedback loaded
 * from the server. onCreate sets the layout, creates the shared list, binds the views and builds
 * the list adapter on that list. It then requests the history, whose response refills the same
 * list in place. The send button validates the text and, on any response, closes the screen.
 */
package com.ralridor.susuan.student.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.adapter.FeedBackAdapter;
import com.ralridor.susuan.student.base.BasicActivity;
import com.ralridor.susuan.student.bean.ReplyContent;
import com.ralridor.susuan.student.utils.AndroidUtils;
import com.ralridor.susuan.student.utils.HttpRequest;
import com.ralridor.susuan.student.utils.JsonUtils;
import com.ralridor.susuan.student.utils.OwinResposeListening;

import java.util.ArrayList;
import java.util.List;

/**
 * 意见反馈界面
 */

public class FeedBackActivity extends BasicActivity {
    @InjectView(R.id.title)
    TextView title;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.feedback_editText_id)
    EditText feedbackEditText;
    @InjectView(R.id.feedback_recyclerView_id)
    RecyclerView feedbackRecycler;
    private List<ReplyContent.DataBean> replyContentList;
    private FeedBackAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        // Created before the adapter, which keeps this same list object. Later loads clear and
        // refill it instead of replacing it, so the adapter sees the change.
        replyContentList = new ArrayList<>();
        ButterKnife.inject(this);
        // initView must come before initData so the adapter exists when the history response calls
        // notifyDataSetChanged.
        initView();
        initData();
    }

    private void initData() {
        HttpRequest.historyAdvices(new OwinResposeListening<String>() {
            @Override
            public void onResponse(String response) {
                // A response without success leaves the current list untouched.
                if (JsonUtils.getSuccess(response)) {
                    Gson gson = new Gson();
                    ReplyContent replyContent = gson.fromJson(response, ReplyContent.class);
                    replyContentList.clear();
                    replyContentList.addAll(replyContent.getData());
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void initView() {
        setToolBar(toolbar);
        title.setText("意见反馈");
        feedbackRecycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FeedBackAdapter(this, replyContentList);
        feedbackRecycler.setAdapter(adapter);
    }

    private void onSendAdvice(String message) {
        HttpRequest.addAdvice(message, new OwinResposeListening<String>() {
            @Override
            public void onResponse(String response) {
                AndroidUtils.Toast(FeedBackActivity.this, "发送成功");
                // The response is not inspected; any reply delivered here shows the toast and
                // closes the screen.
                finish();
            }
        });
    }

    @OnClick(R.id.send)
    public void onViewClicked() {
        // Blank text is tested after trimming, but the 5 to 150 limits use the untrimmed length.
        // So "  abc  " (7 characters) passes and sends "abc".
        if (TextUtils.isEmpty(feedbackEditText.getText().toString().trim())
                ||feedbackEditText.getText().toString().length()<5||feedbackEditText.getText().toString().length()>150){
            AndroidUtils.Toast(this,"请输入内容长度在5—150之间");
        }else{
            onSendAdvice(feedbackEditText.getText().toString().trim());
        }
    }
}
