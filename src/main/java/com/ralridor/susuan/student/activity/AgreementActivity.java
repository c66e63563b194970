/*
 * Shows the user agreement layout under a toolbar titled 用户协议; the screen holds no state and loads
 * nothing.
 */
package com.ralridor.susuan.student.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.base.BasicActivity;

/**
 * Shows the user agreement (string agreement_text).
 */
public class AgreementActivity extends BasicActivity {

    /**
     * Builds an intent with no extras, so the page is the same however it is opened.
     */
    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, AgreementActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement_text);
        setToolBar((Toolbar) findViewById(R.id.toolbar));
        setTitle("用户协议");
    }
}
