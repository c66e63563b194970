/*
 * Friend search screen. Typing hides the results and shows a row that echoes the typed text.
 * Tapping that row, or pressing the keyboard's done key, sends the trimmed account to the server.
 * A successful response becomes a one-item list shown in the results area. The two areas take
 * turns being visible: the echo row while typing, and the results after an answer.
 */
package com.ralridor.susuan.student.activity;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.adapter.SearFriendAdapter;
import com.ralridor.susuan.student.base.BasicActivity;
import com.ralridor.susuan.student.bean.SearchUser;
import com.ralridor.susuan.student.utils.AndroidUtils;
import com.ralridor.susuan.student.utils.HttpRequest;
import com.ralridor.susuan.student.utils.JsonUtils;
import com.ralridor.susuan.student.utils.OwinResposeListening;

import java.util.ArrayList;
import java.util.List;

/**
 * 查找好友界面
 */
public class SearchActivity extends BasicActivity {
    private RelativeLayout relativeLayout;
    private LinearLayout linearLayout;
    private EditText search_account;//输入帐号
    private TextView cancel;//取消
    private ListView listView;
    private TextView textView;
    private SearFriendAdapter adapter;
    private AlertDialog.Builder builder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        initView();
        initLlisten();
    }

    private void initLlisten() {
        //取消按钮
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //搜索
        search_account.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            //输入过程中
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit hides the earlier result and shows the echo row, so a result shown on
                // screen always matches a submitted query.
                relativeLayout.setVisibility(View.GONE);
                linearLayout.setVisibility(View.VISIBLE);
                textView.setText(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The query is read from the EditText at tap time and trimmed; the echo row shows
                // the untrimmed text.
                String account = search_account.getText().toString().trim();//获取输入的帐号
                getUuid(account);
            }
        });

    }

    private void getUuid(String account) {
        HttpRequest.getPublicInfo(SearchActivity.this, account, new OwinResposeListening<String>() {
            @Override
            public void onResponse(String s) {
                if (JsonUtils.getSuccess(s)) {
                    Gson gson =new Gson();
                    SearchUser searchUser=gson.fromJson(s, SearchUser.class);
                    // The server returns a single user object, so it is wrapped in a one-element
                    // list for the adapter.
                    List<SearchUser.DataBean>datas=new ArrayList<>();
                    datas.add(searchUser.getData());

                    // A new adapter replaces the previous one on each successful search, so only
                    // the latest result is listed.
                    adapter = new SearFriendAdapter(SearchActivity.this, datas);
                    listView.setAdapter(adapter);
                    linearLayout.setVisibility(View.GONE);
                    relativeLayout.setVisibility(View.VISIBLE);

                } else {
                    // Failures show the response's data field in a toast and leave the echo row
                    // visible.
                    AndroidUtils.Toast(SearchActivity.this, JsonUtils.getData(s));
                }
            }
        });
    }

    private void initView() {
        search_account = (EditText) findViewById(R.id.communication_searView_id);
        linearLayout = (LinearLayout) findViewById(R.id.search_include_id);
        textView = (TextView) findViewById(R.id.search_account_id);
        listView = (ListView) findViewById(R.id.search_result_id);
        relativeLayout = (RelativeLayout) findViewById(R.id.relative_search_result_id);
        cancel = (TextView) findViewById(R.id.cancle);
        builder = new AlertDialog.Builder(this);
        View item = View.inflate(this, R.layout.custom_dialog_item, null);
        builder.setView(item);
        // Both areas start hidden until the first keystroke.
        linearLayout.setVisibility(View.GONE);
        relativeLayout.setVisibility(View.GONE);
        search_account.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Returns true only for the done action, so the search runs and the event is
                // consumed; other editor actions fall through to default handling.
                boolean f = false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    String account = search_account.getText().toString().trim();//获取输入的帐号
                    getUuid(account);
                    f = true;
                }
                return f;
            }
        });
    }
}
