/*
 * Entry screen offering a choice between registering and logging in. onClic reads the id of the
 * tapped view and opens RegisterActivity or LoginActivity through AndroidUtils.gotoActivity. A
 * static reference to the live instance is kept while it exists.
 */
package com.ralridor.susuan.student.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.base.BasicActivity;
import com.ralridor.susuan.student.utils.AndroidUtils;

public class RegisterLoginActivity extends BasicActivity {
    public static Activity activityA;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_login);
        activityA = this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared only when it still points to this instance, so a newer instance's reference
        // survives.
        if (activityA == this) {
            activityA = null;
        }
    }

    public void onClic(View view) {
        Intent intent = new Intent();

        switch (view.getId()) {
            case R.id.login_register:
                intent.setClass(this, RegisterActivity.class);
                break;
            case R.id.login_login_id:
                intent.setClass(this, LoginActivity.class);
                break;
        }
        // The navigation call runs for every id; only the two ids handled above give the intent a
        // target class.
        AndroidUtils.gotoActivity(this, true, intent);
    }

}
