/*
 * Shows a seed-reward dialog for the garden. onCreate inflates view_garden, and initView binds the
 * views, loads three mipmap images with Glide, wires the get and close buttons, and sends the seed
 * request through HttpRequest.getSeed as soon as the screen is created. Tapping close finishes the
 * activity. Tapping get collapses the dialog into a tip message whose wording depends on the
 * checkbox.
 */
package com.ralridor.susuan.student.activity.action_garden;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.base.BasicActivity;
import com.ralridor.susuan.student.utils.HttpRequest;
import com.ralridor.susuan.student.utils.OwinResposeListening;

public class GardenDialogActivity extends BasicActivity implements View.OnClickListener{

    private LinearLayout mainView;
    private ImageView mainImg;
    private ImageView flowerImg;
    private ImageView getImg;
    private ImageView closeImg;
    private CheckBox checkBox;
    private TextView tipTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_garden);
        initView();
    }

    private void initView(){
        mainView=(LinearLayout)findViewById(R.id.view_main);
        mainImg=(ImageView)findViewById(R.id.img_main);
        flowerImg=(ImageView)findViewById(R.id.img_flower);
        getImg=(ImageView)findViewById(R.id.img_get);
        closeImg=(ImageView)findViewById(R.id.img_close);
        checkBox=(CheckBox)findViewById(R.id.checkbox);
        tipTv=(TextView)findViewById(R.id.tv_tip);

        // Glide loads these local mipmap resources into the three image views, so the layout does
        // not need to reference the drawables directly.
        Glide.with(this).load(R.mipmap.bg_garden_main_dialog).into(mainImg);
        Glide.with(this).load(R.mipmap.img_garden_main_flower).into(flowerImg);
        Glide.with(this).load(R.mipmap.btn_garden_main_get).into(getImg);

        getImg.setOnClickListener(this);
        closeImg.setOnClickListener(this);

        getSeed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_close:
                finish();
                break;
            case R.id.img_get:
                // Hiding the panel, the background image and the close button together leaves the
                // tip text as the only visible content.
                mainView.setVisibility(View.GONE);
                mainImg.setVisibility(View.GONE);
                closeImg.setVisibility(View.GONE);
                // The checkbox only changes the message. When checked, the success text adds a
                // prompt to go plant flowers in the garden; otherwise it is just a short success
                // notice.
                tipTv.setText(checkBox.isChecked()?"领取成功，快去我的花园种花吧~":"领取成功~");
                tipTv.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Runs once per onCreate, through initView, before the user taps anything.
     */
    private void getSeed(){
        HttpRequest.getSeed(new OwinResposeListening<String>() {
            @Override
            public void onResponse(String response) {

            }
        });
    }
}
