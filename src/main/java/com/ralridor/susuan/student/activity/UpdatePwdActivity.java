/*
 * Password change screen. onSure runs checkPsw, and save sends MD5 hashes of the old and new
 * passwords only when every check passes. A successful server result shows a toast and closes the
 * screen; otherwise the server's data text is shown. A hint text is hidden for users whose stored
 * user info reports isAuthUser.
 */
package com.ralridor.susuan.student.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.base.BasicActivity;
import com.ralridor.susuan.student.bean.Encryption;
import com.ralridor.susuan.student.main.model.bean.UserInfo;
import com.ralridor.susuan.student.utils.AndroidUtils;
import com.ralridor.susuan.student.utils.HttpRequest;
import com.ralridor.susuan.student.utils.JsonUtils;
import com.ralridor.susuan.student.utils.OwinResposeListening;

public class UpdatePwdActivity extends BasicActivity {

    private EditText oldPwd, newPwd;   //旧密码，新密码

    private EditText repeat;   //重复新密码

    private Toolbar toolBar;

    private TextView title;

    private TextView describe;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_pwd);
        initView();
    }

    private void initView() {
        oldPwd = (EditText) findViewById(R.id.old_pwd_id);
        newPwd = (EditText) findViewById(R.id.new_pwd_id);
        repeat = (EditText) findViewById(R.id.repeat_pwd_id);
        toolBar = (Toolbar) findViewById(R.id.toolbar);
        title = (TextView) findViewById(R.id.title);
        describe = (TextView) findViewById(R.id.describe);

        title.setText("修改密码");
        setToolBar(toolBar);

        UserInfo dataBean = AndroidUtils.getInfo();
        // describe is shown only when isAuthUser() is false.
        describe.setVisibility(dataBean.isAuthUser()?View.GONE:View.VISIBLE);

    }

    /**
     * Checks run in order and only the first failure is toasted, so an empty old password hides
     * every later message. Comparisons use the exact text, so spaces count and a field of only
     * spaces passes the empty checks.
     */
    private boolean checkPsw(){
        boolean result = false;
        if (oldPwd.getText().toString().equals("")){
            AndroidUtils.Toast(this,"请输入旧密码");
        }else if (newPwd.getText().toString().equals("")){
            AndroidUtils.Toast(this,"请输入新密码");
        }else if (repeat.getText().toString().equals("")){
            AndroidUtils.Toast(this,"请重复新密码");
        }else if (!repeat.getText().toString().equals(newPwd.getText().toString())){
            AndroidUtils.Toast(this,"两次输入的新密码不一致");
        }else{
            result = true;
        }
        return result;
    }


    /**
     * Public with a single View parameter, the shape of a view click handler; nothing is sent
     * unless checkPsw returns true.
     */
    public void onSure(View v){
        if (checkPsw()){
            save();
        }
    }

    private void save(){
        // The repeat field is hashed as the new password; checkPsw has already required it to
        // equal newPwd.
        HttpRequest.changePassword(Encryption.md5(oldPwd.getText().toString()),Encryption.md5(repeat.getText().toString()), new OwinResposeListening<String>() {
            @Override
            public void onResponse(String response) {
                // getFixResult decides success; on failure the text from getData(response) becomes
                // the toast.
                if (JsonUtils.getFixResult(response)){
                    AndroidUtils.Toast(UpdatePwdActivity.this,"修改成功");
                    finish();
                }else{
                    AndroidUtils.Toast(UpdatePwdActivity.this,JsonUtils.getData(response));
                }

            }
        });
    }
}
