/*
 * Changes the user's login name in two requests. checkExistLoginName runs first, and only if the
 * server reports the name as free does changeLoginName run. checkedName carries the name from the
 * first step to the second. After a successful change, the cached UserInfo gets the new name, is
 * saved back to preferences, and the screen closes.
 */
package com.ralridor.susuan.student.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.base.BasicActivity;
import com.ralridor.susuan.student.commom.MySpKey;
import com.ralridor.susuan.student.main.model.bean.UserInfo;
import com.ralridor.susuan.student.utils.AndroidUtils;
import com.ralridor.susuan.student.utils.HttpRequest;
import com.ralridor.susuan.student.utils.JsonUtils;
import com.ralridor.susuan.student.utils.OwinResposeListening;
import com.ralridor.susuan.student.utils.SpUtils;

public class ModificationActivity extends BasicActivity implements View.OnClickListener {
    private Toolbar toolBar;
    private TextView title;
    private EditText loginName;
    private Button modificationName;
    /**
     * Set only when the server says the name is free; updateName reads it.
     */
    private String checkedName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modification);
        initView();
    }

    private void initView() {
        toolBar = (Toolbar) findViewById(R.id.toolbar);
        title = (TextView) findViewById(R.id.title);
        loginName = (EditText) findViewById(R.id.fill_modification_userName_id);
        modificationName = (Button) findViewById(R.id.modification_userName_id);
        modificationName.setOnClickListener(this);
        setToolBar(toolBar);
        title.setText("用户名");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.modification_userName_id:
                modifiyName();
                break;
            default:
                break;
        }
    }

    private void modifiyName() {
        // The empty check uses untrimmed text, so a name of only spaces passes.
        if (!TextUtils.isEmpty(loginName.getText().toString())){
            final String name = loginName.getText().toString();
            HttpRequest.checkExistLoginName(name, new OwinResposeListening<String>() {
                @Override
                public void onResponse(String response) {
                    if (JsonUtils.getSuccess(response)){
                        // Boolean.valueOf returns true only for "true" in any case. Any other
                        // data, including null, counts as the name not existing and goes on to the
                        // update.
                        if (!Boolean.valueOf(JsonUtils.getData(response))){
                            checkedName = name;
                            updateName();
                        }else {
                            AndroidUtils.Toast(ModificationActivity.this,"用户名已存在，请重新输入");
                        }
                    }else {
                        // A failed check shows the response's msg field.
                        AndroidUtils.Toast(ModificationActivity.this,JsonUtils.getMsg(response));
                    }
                }
            });
        }else {
            AndroidUtils.Toast(this, "用户名不能为空");
        }
    }

    private void updateName() {
        // The value that was checked is sent, so edits made while the check ran are ignored.
        final String name = checkedName;
        HttpRequest.changeLoginName(name, new OwinResposeListening<String>() {
            @Override
            public void onResponse(String response) {
                if (JsonUtils.getSuccess(response)){
                    AndroidUtils.Toast(ModificationActivity.this, "修改成功");
                    // The cached user info is updated only when it exists, and it gets the exact
                    // name that was sent.
                    UserInfo myInfo = AndroidUtils.getInfo();
                    if (myInfo != null){
                        myInfo.setLoginName(name);
                        SpUtils.putBean(MySpKey.USER_INFO, myInfo);
                    }
                    finish();
                }else {
                    // On failure the toast shows the response's data field.
                    AndroidUtils.Toast(ModificationActivity.this, JsonUtils.getData(response));
                }
            }
        });
    }

}
