/*
 * Edits the user's name. The caller passes the current name in, and the screen prefills an edit
 * field with it. The toolbar's save item sends the trimmed text to the server. A successful reply
 * updates the locally cached profile and closes the screen. A failed reply shows the server's
 * message and leaves the screen open for another try.
 */
package com.ralridor.susuan.student.activity.userinfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.base.BasicActivity;
import com.ralridor.susuan.student.commom.MySpKey;
import com.ralridor.susuan.student.main.model.bean.UserInfo;
import com.ralridor.susuan.student.utils.AndroidUtils;
import com.ralridor.susuan.student.utils.HttpRequest;
import com.ralridor.susuan.student.utils.JsonUtils;
import com.ralridor.susuan.student.utils.OwinResposeListening;
import com.ralridor.susuan.student.utils.SpUtils;

/**
 * The fields are package-private so the injector class in the same package can assign them
 * directly.
 */
public class UpdateNameActivity extends BasicActivity {
    @InjectView(R.id.title)
    TextView title;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.updateName_ed_id)
    EditText updateNameEdId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_name);
        // Must follow setContentView, because the injector looks the views up in the inflated
        // layout.
        ButterKnife.inject(this);
        setToolBar(toolbar);

        title.setText("修改姓名");
        toolbar.inflateMenu(R.menu.save);

        updateNameEdId.setText(getIntent().getStringExtra("name"));
        // Puts the cursor after the prefilled text. For example, a four-character name places it
        // at index 4.
        updateNameEdId.setSelection(updateNameEdId.getText().toString().length());

        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Input that is only whitespace counts as empty, so "  " is rejected with a toast
                // and nothing is sent.
                if (!TextUtils.isEmpty(updateNameEdId.getText().toString().trim())) {
                    onSaveName(updateNameEdId.getText().toString().trim());
                } else {
                    AndroidUtils.Toast(UpdateNameActivity.this, "姓名不能为空");
                }
                return false;
            }
        });
    }

    /**
     * Callers should start the screen through this method so the extra key matches the one read in
     * onCreate.
     */
    public static void startActivity(Context context, String name) {
        Intent intent = new Intent(context, UpdateNameActivity.class);
        intent.putExtra("name", name);
        context.startActivity(intent);
    }

    /**
     * 保存用户姓名
     *
     * @param name 姓名
     */
    private void onSaveName(final String name) {
        HttpRequest.updateUserName(name, new OwinResposeListening<String>() {
            @Override
            public void onResponse(String response) {
                if (JsonUtils.getSuccess(response)) {
                    UserInfo myInfo = AndroidUtils.getInfo();
                    if (myInfo != null) {
                        myInfo.setName(name);
                        // Writes the changed profile back, so code reading the cached USER_INFO
                        // sees the new name. With no cached profile, only the server copy changes
                        // before the screen closes.
                        SpUtils.putBean(MySpKey.USER_INFO, myInfo);
                    }
                    UpdateNameActivity.this.finish();
                } else {
                    AndroidUtils.Toast(UpdateNameActivity.this, JsonUtils.getData(response));
                }
            }
        });
    }
}
