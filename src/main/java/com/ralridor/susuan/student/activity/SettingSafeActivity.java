/*
 * Shows an account and security screen as a six-row list of the signed-in user's phone, password,
 * login name and WeChat, QQ and Weibo link states, rebuilt from the cached UserInfo on every
 * resume. Tapping a row opens another activity, shows a toast, or starts a third-party step
 * through the Umeng share API. Linking goes doOauthVerify, then umAuthListener, then getBound;
 * unlinking goes through a confirm dialog, then deleteOauth, then umdelAuthListener, then
 * getDelete. On success both server calls flip the matching flag in myInfo, save it to preferences
 * and rebuild the list. The click handler depends on state that initData sets, namely myInfo and
 * the row order in datas.
 */
package com.ralridor.susuan.student.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.base.BasicActivity;
import com.ralridor.susuan.student.bean.ListHeight;
import com.ralridor.susuan.student.commom.MySpKey;
import com.ralridor.susuan.student.main.model.bean.UserInfo;
import com.ralridor.susuan.student.utils.AndroidUtils;
import com.ralridor.susuan.student.utils.HttpRequest;
import com.ralridor.susuan.student.utils.JsonUtils;
import com.ralridor.susuan.student.utils.OwinResposeListening;
import com.ralridor.susuan.student.utils.SpUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Row positions 0 to 5 are fixed by the loop in initData and read by position in initListen, so
 * the two switches must change together.
 */
public class SettingSafeActivity extends BasicActivity {

    @InjectView(R.id.setting_ListView)
    ListView listView;

    @InjectView(R.id.title)
    TextView title;

    @InjectView(R.id.toolbar)
    Toolbar toolbar;

    private UserInfo myInfo;
    private SimpleAdapter adapter;
    /**
     * Backing rows for the adapter, cleared and refilled in place by initData, with each map keyed
     * by title, content and next.
     */
    private List<Map<String, Object>> datas = new ArrayList<Map<String, Object>>();
    /**
     * One builder is shared by all unbind prompts, and each prompt overwrites its message and both
     * buttons before show, so no earlier row's confirm listener survives.
     */
    private AlertDialog.Builder builder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_safe);
        // Injection must follow setContentView so the views exist to be found; initView and
        // initListen then use the bound fields.
        ButterKnife.inject(this);

        // This assignment sticks because the field's null initializer further down already ran
        // during construction, before onCreate.
        mShareAPI = UMShareAPI.get(this);

        // initView must run before any click because it creates builder; rows are loaded in
        // onResume, which always follows onCreate.
        initView();
        initListen();
    }

    /**
     * Static launcher that needs only a Context; no extras are passed, so the screen builds
     * everything from AndroidUtils.getInfo.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, SettingSafeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume, not once in onCreate, rebuilds the rows from whatever
        // AndroidUtils.getInfo returns after the user comes back from a screen opened by the list.
        initData();
    }

    private void initData() {
        // Clearing first keeps repeat calls, on each resume and each bind or unbind success, from
        // appending a second set of six rows.
        datas.clear();
        myInfo = AndroidUtils.getInfo();
        // When no user info is available the list stays empty, so there are no rows to click and
        // the click handler never reads a null myInfo.
        if (myInfo != null) {
            // The loop index is the row position: 0 phone, 1 password, 2 login name, 3 WeChat, 4
            // QQ, 5 Weibo.
            for (int i = 0; i < 6; i++) {
                Map<String, Object> map = new HashMap<String, Object>();
                switch (i) {
                    case 0:
                        map.put("title", "手机账号");
                        map.put("content", myInfo.getPhone());
                        // The arrow drawable is added only when isAuthUser is false, the same case
                        // in which tapping the row opens phone binding.
                        if (!myInfo.isAuthUser()) {
                            map.put("next", R.mipmap.user_img_next);
                        }
                        break;
                    case 1:
                        map.put("title", "修改密码");
                        map.put("next", R.mipmap.user_img_next);
                        break;
                    case 2:
                        map.put("title", "用户名");
                        map.put("content", myInfo.getLoginName());
                        if (!myInfo.isAuthUser()) {
                            map.put("next", R.mipmap.user_img_next);
                        }
                        break;
                    case 3:
                        map.put("title", "微信账号");
                        // The three link rows always carry the arrow and show one of two status
                        // texts chosen by the matching isBind flag.
                        if (myInfo.isBindWechat()) {
                            map.put("content", "已绑定");
                        } else {
                            map.put("content", "未绑定");
                        }
                        map.put("next", R.mipmap.user_img_next);
                        break;
                    case 4:
                        map.put("title", "QQ账号");
                        if (myInfo.isBindQQ()) {
                            map.put("content", "已绑定");
                        } else {
                            map.put("content", "未绑定");
                        }
                        map.put("next", R.mipmap.user_img_next);
                        break;
                    case 5:
                        map.put("title", "新浪微博账号");
                        if (myInfo.isBindWeibo()) {
                            map.put("content", "已绑定");
                        } else {
                            map.put("content", "未绑定");
                        }
                        map.put("next", R.mipmap.user_img_next);
                        break;
                }
                // Every index adds a map, so datas holds exactly six rows whenever myInfo is
                // non-null.
                datas.add(map);
            }
        }
        // A new adapter is built on each call; the key and id arrays pair up by index, so title
        // fills setting_title, content fills setting_content_id and next fills
        // setting_user_next_id, and a row lacking a key supplies no value for that view.
        adapter = new SimpleAdapter(SettingSafeActivity.this, datas,
                R.layout.setting_item, new String[]{"title", "content", "next"}, new int[]{R.
                id.setting_title, R.id.setting_content_id, R.id.setting_user_next_id});
        listView.setAdapter(adapter);
        ListHeight.setListHeight(listView);
    }

    private void initListen() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position equals the loop index in initData because rows are added in order with
                // none skipped.
                switch (position) {
                    case 0:
                        if (!myInfo.isAuthUser()) {
                            AndroidUtils.gotoActivity(SettingSafeActivity.this, BindingPhoneActivity.class, true);
                        } else {
                            AndroidUtils.Toast(SettingSafeActivity.this, "您已绑定手机号");
                        }
                        break;
                    case 1:
                        // The password row always opens the update screen with no flag check.
                        AndroidUtils.gotoActivity(SettingSafeActivity.this, UpdatePwdActivity.class, true);
                        break;
                    case 2:
                        // The login-name screen opens only while isModifyLoginName is true;
                        // otherwise a toast says the name was already changed.
                        if (myInfo.isModifyLoginName()) {
                            AndroidUtils.gotoActivity(SettingSafeActivity.this, ModificationActivity.class, true);
                        } else {
                            AndroidUtils.Toast(SettingSafeActivity.this, "您已修改过用户名");
                        }
                        break;
                    case 3:
                        // Refuses to unlink WeChat when it is the only linked platform and
                        // isAuthUser is false. Example: WeChat true, QQ false, Weibo false,
                        // isAuthUser false gives the toast, while any other link or isAuthUser
                        // true lets it go on. When WeChat is not linked the condition is false,
                        // and the tap goes on to linking.
                        if (myInfo.isBindWechat() && !myInfo.isBindQQ() && !myInfo.isBindWeibo() && !myInfo.isAuthUser()) {
                            AndroidUtils.Toast(SettingSafeActivity.this, "当前状态无法解绑");
                        } else {
                            // The field is written before either branch, so it always names the
                            // platform of the latest tap.
                            platform = SHARE_MEDIA.WEIXIN;
                            if (myInfo.isBindWechat()) {
                                builder.setMessage("您确定要解绑微信");
                                builder.setNegativeButton("取消", null);
                                // Copying into a final local lets the anonymous listener capture
                                // it and fixes the platform as of building the dialog, even if the
                                // field changes before the user confirms.
                                final SHARE_MEDIA finalPlatform = platform;
                                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Confirming only starts the Umeng revoke; the server
                                        // unbind follows later, from umdelAuthListener.onComplete
                                        // through getDelete.
                                        mShareAPI.deleteOauth(SettingSafeActivity.this,
                                                finalPlatform, umdelAuthListener);
                                    }
                                });
                                builder.show();
                            } else {
                                // Not linked yet, so the tap starts authorization; the result
                                // reaches umAuthListener, which passes the platform's id to
                                // getBound.
                                mShareAPI.doOauthVerify(SettingSafeActivity.this,
                                        platform, umAuthListener);
                            }
                        }
                        break;
                    case 4:
                        // Same only-remaining-link rule as the WeChat row, applied to QQ.
                        if (myInfo.isBindQQ() && !myInfo.isBindWeibo() && !myInfo.isBindWechat() && !myInfo.isAuthUser()) {
                            AndroidUtils.Toast(SettingSafeActivity.this, "当前状态无法解绑");
                        } else {
                            platform = SHARE_MEDIA.QQ;
                            if (myInfo.isBindQQ()) {
                                builder.setMessage("您确定要解绑QQ");
                                builder.setNegativeButton("取消", null);
                                final SHARE_MEDIA finalPlatform = platform;
                                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        mShareAPI.deleteOauth(SettingSafeActivity.this,
                                                finalPlatform, umdelAuthListener);
                                    }
                                });
                                builder.show();
                            } else {
                                mShareAPI.doOauthVerify(SettingSafeActivity.this,
                                        platform, umAuthListener);
                            }
                        }
                        break;
                    case 5:
                        // Same rule for Weibo, whose Umeng constant is SINA.
                        if (myInfo.isBindWeibo() && !myInfo.isBindQQ() && !myInfo.isBindWechat() && !myInfo.isAuthUser()) {
                            AndroidUtils.Toast(SettingSafeActivity.this, "当前状态无法解绑");
                        } else {
                            platform = SHARE_MEDIA.SINA;
                            if (myInfo.isBindWeibo()) {
                                builder.setMessage("您确定要解绑新浪");
                                builder.setNegativeButton("取消", null);
                                final SHARE_MEDIA finalPlatform = platform;
                                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        mShareAPI.deleteOauth(SettingSafeActivity.this,
                                                finalPlatform, umdelAuthListener);
                                    }
                                });
                                builder.show();
                            } else {
                                mShareAPI.doOauthVerify(SettingSafeActivity.this,
                                        platform, umAuthListener);
                            }
                        }
                        break;
                }
            }
        });
    }


    /**
     * 获取绑定令牌
     *
     * @param bindType   绑定类型(1QQ,2微信,3微博)
     * @param loginToken 第三方登录令牌
     */
    private void getBound(final int bindType, String loginToken) {
        // The session token is read from app preferences on each call; a missing key yields an
        // empty string, which is still sent.
        SharedPreferences status = SpUtils.getAppPreferences();
        String token = status.getString(MySpKey.SP_USER_TOKEN_KEY, "");
        HttpRequest.bindOtherLoginToken(token, bindType, loginToken, new
                OwinResposeListening<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The local flag changes only when JsonUtils.getSuccess accepts the raw
                        // response, so a failed bind leaves the cached state as it was.
                        if (JsonUtils.getSuccess(response)) {
                            // A bindType outside 1 to 3 flips no flag but still saves and
                            // refreshes.
                            switch (bindType) {
                                case 1://QQ
                                    myInfo.setBindQQ(true);
                                    break;
                                case 2://微信
                                    myInfo.setBindWechat(true);
                                    break;
                                case 3://微博
                                    myInfo.setBindWeibo(true);
                                    break;
                            }
                            // The bean is saved before the rebuild because initData replaces
                            // myInfo with the result of AndroidUtils.getInfo instead of reusing
                            // this instance.
                            SpUtils.putBean(MySpKey.USER_INFO, myInfo);
                            initData();
                        } else {
                            // On failure the message from JsonUtils.getMsg is toasted and nothing
                            // is saved.
                            AndroidUtils.Toast(SettingSafeActivity.this, JsonUtils.getMsg(response));
                        }
                    }
                });
    }

    /**
     * 解除绑定
     *
     * @param bindType 绑定类型(1QQ,2微信,3微博)
     */
    private void getDelete(final int bindType) {
        // Unlike getBound, no session token is passed here; bindType alone names the platform to
        // unlink.
        HttpRequest.unBindOtherLoginToken(bindType, new OwinResposeListening<String>() {
            @Override
            public void onResponse(String response) {
                // Mirrors getBound: success clears the matching flag, saves the bean and rebuilds
                // the rows.
                if (JsonUtils.getSuccess(response)) {
                    switch (bindType) {
                        case 1://QQ
                            myInfo.setBindQQ(false);
                            break;
                        case 2://微信
                            myInfo.setBindWechat(false);
                            break;
                        case 3://微博
                            myInfo.setBindWeibo(false);
                            break;
                    }
                    SpUtils.putBean(MySpKey.USER_INFO, myInfo);
                    initData();
                } else {
                    // Failure toasts JsonUtils.getData of the response and leaves myInfo
                    // unchanged.
                    AndroidUtils.Toast(SettingSafeActivity.this, JsonUtils.getData(response));
                }

            }
        });
    }

    /**
     * Declared after the methods that use it, but as an instance field it exists from
     * construction; onCreate replaces the null with the Umeng instance.
     */
    private UMShareAPI mShareAPI = null;
    /**
     * Last platform chosen by a tap; both auth listeners ignore it and switch on their own
     * callback argument.
     */
    private SHARE_MEDIA platform = null;

    //第三方授权监听
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // Maps the callback's platform to the bindType that getBound sends; any other platform
            // value does nothing.
            switch (platform) {
                case QQ:
                    // QQ and WeChat hand over the result map's openid entry while Sina uses uid; a
                    // missing key passes null on to getBound.
                    String openid = data.get("openid");
                    getBound(1, openid);
                    break;
                case WEIXIN:
                    String openid1 = data.get("openid");
                    getBound(2, openid1);
                    break;
                case SINA:
                    String openid2 = data.get("uid");
                    getBound(3, openid2);
                    break;
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // Error and cancel only toast, so no flag changes and the list stays as drawn.
            Toast.makeText(getApplicationContext(), "授权失败", Toast
                    .LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(getApplicationContext(), "授权取消", Toast
                    .LENGTH_SHORT).show();
        }
    };

    //取消授权监听
    private UMAuthListener umdelAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // The revoke succeeded on the Umeng side, so the same platform-to-code mapping now
            // drives the server unbind.
            switch (platform) {
                case QQ:
                    getDelete(1);
                    break;
                case WEIXIN:
                    getDelete(2);
                    break;
                case SINA:
                    getDelete(3);
                    break;
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // As in the link listener, error and cancel only toast and leave myInfo and the list
            // unchanged.
            Toast.makeText(getApplicationContext(), "取消授权失败", Toast
                    .LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(getApplicationContext(), "取消授权停止", Toast
                    .LENGTH_SHORT).show();
        }
    };

    /**
     * Called once from onCreate after injection, since toolbar and title must already be bound.
     */
    private void initView() {
        setToolBar(toolbar);
        title.setText("账号与安全");
        // Built once with this activity as context and reused by every unbind prompt in
        // initListen.
        builder = new AlertDialog.Builder(SettingSafeActivity.this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands every result to the Umeng API so an authorization or revoke that passed through
        // another app can report back to the two listeners.
        mShareAPI.onActivityResult(requestCode, resultCode, data);
    }

}
