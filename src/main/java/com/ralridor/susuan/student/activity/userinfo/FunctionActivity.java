/*
 * Shows a fixed page from a single layout, sets its header text, and makes the header's left image
 * act as a back button.
 */
package com.ralridor.susuan.student.activity.userinfo;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.base.BasicActivity;

public class FunctionActivity extends BasicActivity {

    private TextView titleTv;
    private ImageView leftImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_function);

        titleTv = (TextView) findViewById(R.id.tv_title);
        leftImg = (ImageView) findViewById(R.id.img_left);
        titleTv.setText("功能介绍");

        // Finishing returns to whichever screen started this one; no result is set for the caller.
        leftImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
