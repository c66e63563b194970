/*
 * Lets the user pick one of three server base URLs and optionally enter a user token. The switches
 * start from the current MyInterface.URL. Checking one switch unchecks the other two, so at most
 * one is on. onSwitch logs out of the NIM service, wipes preferences, finishes the open
 * activities, then sets the chosen URL, stores the token and starts StartActivity.
 */
package com.ralridor.susuan.student.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.base.BasicActivity;
import com.ralridor.susuan.student.commom.MyInterface;
import com.ralridor.susuan.student.commom.MySpKey;
import com.ralridor.susuan.student.utils.ActivityCollector;
import com.ralridor.susuan.student.utils.SpUtils;

public class InterfaceActivity extends BasicActivity implements CompoundButton
        .OnCheckedChangeListener {

    /**
     * These fields are set by InterfaceActivity$$ViewInjector through ButterKnife.inject, so they
     * cannot be private.
     */
    @InjectView(R.id.title)
    TextView title;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.switch1)
    Switch switch1;
    @InjectView(R.id.switch2)
    Switch switch2;
    @InjectView(R.id.switch3)
    Switch switch3;
    @InjectView(R.id.token)
    EditText token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interface);
        // Must come before initView and the listener calls, because the fields are null until
        // injection.
        ButterKnife.inject(this);
        initView();
        // The listeners are attached after initView, so the initial setChecked does not run
        // onCheckedChanged.
        switch1.setOnCheckedChangeListener(this);
        switch2.setOnCheckedChangeListener(this);
        switch3.setOnCheckedChangeListener(this);
    }

    private void initView() {
        // If URL matches none of the three, every switch stays off.
        if ("http://api-one.example/".equals(MyInterface.URL)) {
            switch1.setChecked(true);
        } else if ("http://api-two.example/".equals(MyInterface.URL)) {
            switch2.setChecked(true);
        } else if ("http://192.168.0.23:8095/".equals(MyInterface.URL)) {
            switch3.setChecked(true);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        switch (buttonView.getId()) {
            case R.id.switch1:
                if (isChecked) {
                    switch2.setChecked(false);
                    switch3.setChecked(false);
                } else {
                    return;
                }
                break;
            case R.id.switch2:
                if (isChecked) {
                    switch1.setChecked(false);
                    switch3.setChecked(false);
                } else {
                    return;
                }
                break;
            case R.id.switch3:
                if (isChecked) {
                    switch1.setChecked(false);
                    switch2.setChecked(false);
                } else {
                    return;
                }
                break;
            default:
                break;
        }
    }

    public void onSwitch(View view) {
        NIMClient.getService(AuthService.class).logout();
        // The preferences are wiped before the new token is saved, so the entered token survives
        // the wipe.
        SpUtils.cleanAll();
        ActivityCollector.finishAllActivity();
        if (switch1.isChecked()) {
            MyInterface.URL = "http://api-one.example/";
        } else if (switch2.isChecked()) {
            MyInterface.URL = "http://api-two.example/";
        } else if (switch3.isChecked()) {
            MyInterface.URL = "http://192.168.0.23:8095/";
        }
        // The token is trimmed, and blank input leaves it unsaved.
        if (!TextUtils.isEmpty(token.getText().toString().trim())) {
            SpUtils.SaveStringPreference(MySpKey.SP_USER_TOKEN_KEY, token.getText().toString().trim());
        }
        startActivity(new Intent(this, StartActivity.class));
    }
}
