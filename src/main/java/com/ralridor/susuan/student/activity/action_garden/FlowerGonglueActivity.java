package com.ralridor.susuan.student.activity.action_garden;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.base.BasicActivity;

/**
 * 花园攻略: a page of tips on earning energy and growing, sending and donating flowers.
 */
public class FlowerGonglueActivity extends BasicActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flower_tips);
        setToolBar((Toolbar) findViewById(R.id.toolbar));
        setTitle("花园攻略");
    }
}
