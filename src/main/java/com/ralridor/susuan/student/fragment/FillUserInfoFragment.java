/*
 * Shows a dialog in one of two modes, picked by the "type" argument that newInstance stores. With
 * 1, the user enters a name, picks either the QQ-coin or the phone-credit reward, enters the
 * account to top up, and submits. With 2, every input is hidden and the user's existing
 * application is fetched from the server and shown read-only. onCreateView inflates the layout,
 * binds the views in initView, then calls initListen or initData. A successful submit dismisses
 * the dialog and reports back through the CommitInfo callback that the host sets.
 */
package com.ralridor.susuan.student.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.bean.OrderStatus;
import com.ralridor.susuan.student.commom.MySpKey;
import com.ralridor.susuan.student.utils.AndroidUtils;
import com.ralridor.susuan.student.utils.HttpRequest;
import com.ralridor.susuan.student.utils.JsonUtils;
import com.ralridor.susuan.student.utils.OwinResposeListening;
import com.ralridor.susuan.student.utils.SpUtils;

public class FillUserInfoFragment extends DialogFragment {

    private EditText userName;
    private TextView userPhone;
    private RadioButton awardOne, awardTwo;
    private EditText qq;
    private EditText phone;
    private Button commit;
    /**
     * Shared wrap-content layout params, applied to the labels in display mode so each one shrinks
     * to its text.
     */
    private LinearLayout.LayoutParams params;
    private TextView tvName, tvPhone, tvAward, tvQq, awardPhone, tvDes, tvContent;
    private Button cancel;
    /**
     * Host callback for a successful submit. It must be set through setCommitInfo before a type-1
     * submit succeeds, because the success path calls it without a null check.
     */
    private CommitInfo commitInfo;
    private TextView title;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title feature must be requested before the dialog's content exists, so this runs
        // before inflation.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View view = inflater.inflate(R.layout.fill_user_info, container);
        //参数设置
        params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        initView(view);
        // Arguments are expected to come from newInstance. A type other than 1 or 2 binds no click
        // listeners, so both buttons do nothing.
        Bundle bundle = getArguments();
        int type = bundle.getInt("type", 0);
        switch (type) {
            case 1:
                initListen();
                break;
            case 2:
                initData();
                break;
        }
        return view;
    }

    public void setCommitInfo(CommitInfo commitInfo) {
        this.commitInfo = commitInfo;
    }

    /**
     * Display mode hides every input and the cancel button, then fills the labels from the
     * server's record. Here the commit button only closes the dialog.
     */
    private void initData() {
        userName.setVisibility(View.GONE);
        userPhone.setVisibility(View.GONE);
        awardTwo.setVisibility(View.GONE);
        awardOne.setVisibility(View.GONE);
        qq.setVisibility(View.GONE);
        phone.setVisibility(View.GONE);
        tvContent.setVisibility(View.GONE);
        cancel.setVisibility(View.GONE);
        title.setText("申请信息");
        tvName.setLayoutParams(params);
        tvPhone.setLayoutParams(params);
        tvAward.setLayoutParams(params);
        tvQq.setLayoutParams(params);
        awardPhone.setLayoutParams(params);
        tvDes.setTextColor(getResources().getColor(R.color.friend_text_color));
        HttpRequest.getMyApply(new OwinResposeListening<String>() {
            @Override
            public void onResponse(String response) {
                // On a failed response the labels keep the texts the layout gave them.
                if (JsonUtils.getSuccess(response)) {
                    Gson gson = new Gson();
                    OrderStatus status = gson.fromJson(response, OrderStatus.class);
                    OrderStatus.DataBean data = status.getData();
                    tvName.setText("我的姓名:" + data.getName());
                    tvPhone.setText("手机号:" + data.getPhone());
                    // These reward codes match the ones initCommit sends. Code 2 is the QQ-coin
                    // reward, so the applied number follows the QQ label; code 3 is phone credit,
                    // so it follows the phone label. Any other code leaves the award labels
                    // unchanged.
                    switch (data.getRewardType()) {
                        case 2:
                            tvAward.setText("选择奖励:50Q币");
                            tvQq.setText("充值到QQ号:" + data.getApplyNum());
                            awardPhone.setText("充值到手机号:");
                            break;
                        case 3:
                            tvAward.setText("选择奖励:50元话费");
                            tvQq.setText("充值到QQ号:");
                            awardPhone.setText("充值到手机号:" + data.getApplyNum());
                            break;
                    }
                    tvDes.setText("申请时间:" + data.getTimeStr());
                }
            }
        });
          /*关闭*/
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();
            }
        });
    }

    /**
     * Entry mode prefills the phone number from stored preferences. It then checks the name, the
     * reward choice and the matching account in that order, and stops with a toast at the first
     * one that is empty.
     */
    private void initListen() {
        userPhone.setText(SpUtils.getAppPreferences().getString(MySpKey.SP_USER_PHONE_NUM, ""));
          /*提交*/
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(userName.getText().toString().trim())) {
                    AndroidUtils.Toast(getActivity(),"用户名不能为空");
                } else {
                    if (!awardOne.isChecked()&&!awardTwo.isChecked()){
                        AndroidUtils.Toast(getActivity(),"请选择奖励类型");
                    }else {
                        String select="";
                        String  receiveStr="";
                        // Example: with the first radio checked and the QQ field empty, a toast is
                        // shown and nothing is sent. With the field filled, code 2 and the trimmed
                        // QQ text go to initCommit, and the phone field is ignored.
                        if (awardOne.isChecked()){
                            if (TextUtils.isEmpty(qq.getText().toString().trim())){
                                AndroidUtils.Toast(getActivity(),"请输入充值QQ号");
                            }else {
                                select="2";
                                receiveStr=qq.getText().toString().trim();
                                initCommit(select, receiveStr);
                            }
                        }else if (awardTwo.isChecked()){
                            if (TextUtils.isEmpty(phone.getText().toString().trim())){
                                AndroidUtils.Toast(getActivity(),"请输入充值手机号");
                            }else {
                                select="3";
                                receiveStr=phone.getText().toString().trim();
                                initCommit(select, receiveStr);
                            }
                        }

                    }
                }
            }

        });
          /*关闭*/
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();
            }
        });
    }

    /**
     * Sends the trimmed name, the reward code and the account. Only a success response closes the
     * dialog and notifies the host; on failure the dialog stays open and no message is shown.
     */
    private void initCommit(final String select, String receiveStr) {
        HttpRequest.submitApply(userName.getText().toString().trim(),
                select, receiveStr,
                new OwinResposeListening<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (JsonUtils.getSuccess(response)) {
                            getDialog().dismiss();
                            commitInfo.commit(true);
                        }
                    }
                });
    }

    /**
     * Looks up every view that either mode uses. It must run before initListen or initData, since
     * both read these fields.
     */
    private void initView(View view) {
        userName = (EditText) view.findViewById(R.id.userName_id);
        userPhone = (TextView) view.findViewById(R.id.userPhone_id);
        awardOne = (RadioButton) view.findViewById(R.id.award_one);
        awardTwo = (RadioButton) view.findViewById(R.id.award_two);
        qq = (EditText) view.findViewById(R.id.qq_id);
        phone = (EditText) view.findViewById(R.id.phone_id);
        commit = (Button) view.findViewById(R.id.commit);
        cancel = (Button) view.findViewById(R.id.cancel);
        tvName = (TextView) view.findViewById(R.id.tv_name);
        tvPhone = (TextView) view.findViewById(R.id.tv_phone);
        tvAward = (TextView) view.findViewById(R.id.tv_award);
        tvQq = (TextView) view.findViewById(R.id.tv_qq);
        awardPhone = (TextView) view.findViewById(R.id.tv_award_phone);
        tvDes = (TextView) view.findViewById(R.id.tv_des);
        tvContent = (TextView) view.findViewById(R.id.tv_content);
        title= (TextView) view.findViewById(R.id.tv_title);
    }

    /**
     * Stores the mode under "type" in the arguments, so it survives fragment recreation and
     * onCreateView can read it back.
     */
    public static FillUserInfoFragment newInstance(int type) {
        FillUserInfoFragment fragment = new FillUserInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    //Fragment默认Dialog消失改变父Fragment中的内容
    public interface CommitInfo {
        /**
         * Called only from initCommit's success path, and always with true.
         */
        void commit(boolean isCommit);
    }
}
