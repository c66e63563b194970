/*
 * onCreate takes the starting gender from the intent, or from the cached user info, and checks the
 * matching radio button. Each tap on a button goes through onClick to update, which sends the code
 * to the server and, on success, updates the cache and finishes. IDS ties each code to its button:
 * the code is the button's index plus one.
 */
package com.ralridor.susuan.student.activity.userinfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RadioGroup;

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
 * Chooses the user's gender (1 男, 2 女, 3 保密, the codes the settings screen shows). A tap sends it to
 * the server, stores it in the cached user info and closes the screen.
 */
public class SexActivity extends BasicActivity implements View.OnClickListener {
    /**
     * Order matters: index 0 is code 1, index 1 is code 2 and index 2 is code 3.
     */
    private static final int[] IDS = {R.id.sex_male, R.id.sex_female, R.id.sex_secret};

    /** gender: the current code, or 0 to take it from the cached user info. */
    public static void startActivity(Context context, int gender) {
        Intent intent = new Intent(context, SexActivity.class);
        intent.putExtra("gender", gender);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sex_choose);
        setToolBar((Toolbar) findViewById(R.id.toolbar));
        setTitle("性别");
        int gender = getIntent().getIntExtra("gender", 0);
        UserInfo info = AndroidUtils.getInfo();
        // A code in the intent wins; 0 falls back to the cache and stays 0 when there is no cache.
        if (gender == 0 && info != null) {
            gender = info.getGender();
        }
        // Codes outside 1..3, including 0, leave every button unchecked.
        if (gender >= 1 && gender <= IDS.length) {
            ((RadioGroup) findViewById(R.id.sex_group)).check(IDS[gender - 1]);
        }
        // Click listeners fire even on the option that is already checked, so tapping it sends it
        // again.
        for (int id : IDS) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < IDS.length; i++) {
            // Example: a tap on sex_female matches index 1 and sends code 2.
            if (IDS[i] == v.getId()) {
                update(i + 1);
            }
        }
    }

    private void update(final int gender) {
        AndroidUtils.showDialog(this);
        HttpRequest.updateUserGender(gender, new OwinResposeListening<String>() {
            @Override
            public void onResponse(String response) {
                // On failure the toast shows the server's message and the screen stays open for
                // another try.
                AndroidUtils.dismissDialog();
                if (JsonUtils.getSuccess(response)) {
                    UserInfo info = AndroidUtils.getInfo();
                    // The cache is updated only when it exists; the server change stands either
                    // way.
                    if (info != null) {
                        info.setGender(gender);
                        SpUtils.putBean(MySpKey.USER_INFO, info);
                    }
                    finish();
                } else {
                    AndroidUtils.Toast(SexActivity.this, JsonUtils.getMsg(response));
                }
            }
        });
    }
}
