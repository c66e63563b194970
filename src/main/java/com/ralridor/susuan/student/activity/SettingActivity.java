/*
 * Shows the signed-in user's profile as a list under a round avatar header, and sends each tapped
 * row to an editor screen, an avatar change, or a social-account bind or unbind. Profile data is
 * loaded from AndroidUtils.getInfo() into myInfo, and initData rebuilds the rows from it on every
 * onResume. Bind, unbind and avatar-upload results update myInfo and store it again under
 * MySpKey.USER_INFO; bind changes also rebuild the list. The avatar flow runs from startPick to
 * the gallery picker, then a square crop, then saveCropPic writing ImageUtils.tempFile, then
 * upload, chained through onActivityResult request codes. Social login goes through UMShareAPI,
 * whose listeners turn each platform into bind type 1 for QQ, 2 for WeChat or 3 for Sina Weibo.
 */
package com.ralridor.susuan.student.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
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

import com.bumptech.glide.Glide;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.activity.userinfo.SexActivity;
import com.ralridor.susuan.student.activity.userinfo.UpdateNameActivity;
import com.ralridor.susuan.student.base.BasicActivity;
import com.ralridor.susuan.student.bean.ListHeight;
import com.ralridor.susuan.student.commom.MySpKey;
import com.ralridor.susuan.student.login_register.view.activity.LoginActivity;
import com.ralridor.susuan.student.main.model.bean.UserInfo;
import com.ralridor.susuan.student.utils.ActivityCollector;
import com.ralridor.susuan.student.utils.AndroidUtils;
import com.ralridor.susuan.student.utils.GlideCircleTransform;
import com.ralridor.susuan.student.utils.HttpRequest;
import com.ralridor.susuan.student.utils.ImageUtils;
import com.ralridor.susuan.student.utils.JsonUtils;
import com.ralridor.susuan.student.utils.OwinResposeListening;
import com.ralridor.susuan.student.utils.SpUtils;
import com.ralridor.susuan.student.view.CircularImage;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SettingActivity extends BasicActivity{

    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Avatar view inside the inflated header layout rather than the activity layout, so it is
     * looked up in initView and is not injected.
     */
    private CircularImage imageHead;
    /**
     * Request codes passed to startActivityForResult; onActivityResult switches on them to chain
     * pick, crop and upload.
     */
    private static final int PHOTO_CARMERA = 1;// 拍照
    private static final int PHOTO_PICK = 2;// 相册选择
    private static final int PHOTO_CUT = 3;// 结果
    @InjectView(R.id.setting_ListView)
    ListView listView;
    /**
     * Row data for the SimpleAdapter, one map per row with the optional keys "title", "content"
     * and "next" (arrow icon resource); cleared and refilled by initData.
     */
    private List<Map<String,Object>> datas = new ArrayList<Map<String,Object>>();
    private View headView;
    private SimpleAdapter adapter;
    @InjectView(R.id.title)
    TextView title;
    /**
     * Reloaded on every initData; the click handlers, auth callbacks and upload read and mutate
     * this same instance before writing it back to preferences.
     */
    private UserInfo myInfo;
    private UMShareAPI mShareAPI = null;
    /**
     * Set by the social-account rows before starting OAuth or showing the unbind dialog.
     */
    private SHARE_MEDIA platform = null;
    /**
     * One builder shared by all three unbind dialogs; each click sets its message and buttons
     * again before show(), replacing the previous platform's listener.
     */
    private AlertDialog.Builder builder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Injection must run before initView, which uses toolbar, title and listView.
        ButterKnife.inject(this);
        mShareAPI = UMShareAPI.get(this);
        // The header is added here, before any adapter is set; the rows themselves are filled
        // later by onResume through initData.
        initView();
        initListen();
    }

    public static void startActivity(Context context){
        Intent intent = new Intent(context,SettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Running initData here rebuilds the list each time the user returns from an editor
        // screen, so edited values show up.
        initData();
    }

    /**
     * Sends ImageUtils.tempFile, which saveCropPic must have written first, under the form field
     * "imageFile". On success it loads the returned URL as the round avatar and caches it in
     * myInfo; on failure it toasts the response's data text. The progress dialog is dismissed in
     * either case.
     */
    protected void upload(){
        AndroidUtils.showDialog(this);
        HttpRequest.userHeaderUpLoad("imageFile","susuan_student_userHeader.png",ImageUtils.tempFile,new OwinResposeListening<String>(){
            @Override
            public void onResponse(String s) {
                AndroidUtils.dismissDialog();
                if (JsonUtils.getSuccess(s)){
                    Glide.with(SettingActivity.this).load(JsonUtils.getImageUrl(s)).transform(new GlideCircleTransform(SettingActivity.this)).into(imageHead);//给imageView设置圆形图片
                    myInfo.setUserHeaderAUrl(JsonUtils.getImageUrl(s));//重新设置头像
                    SpUtils.putBean(MySpKey.USER_INFO ,myInfo);//重新缓存
                }else {
                    AndroidUtils.Toast(SettingActivity.this, JsonUtils.getData(s));
                }
            }
        });
    }

    private void initData() {
        // Clearing first keeps repeated onResume calls from appending duplicate rows.
        datas.clear();
        myInfo = AndroidUtils.getInfo();
        if (myInfo != null){
            // Shows the stored avatar URL, falling back to the default user image when the load
            // fails.
            Glide.with(this).load(myInfo.getUserHeaderAUrl()).error(R.mipmap.pk_img_user).transform(new GlideCircleTransform(this)).into(imageHead);
            // Builds rows 0 through 8 in order (name, province, city, district, gender, school,
            // grade, account security, more settings); initListen's click positions rely on this
            // order. If myInfo is null, no rows are added but an empty adapter is still set.
            for (int i = 0; i < 9; i++) {
                Map<String,Object> map = new HashMap<String, Object>();
                switch (i){
                    case 0:
                        map.put("title","姓名");
                        map.put("content",myInfo.getName());
                        map.put("next",R.mipmap.user_img_next);
                        break;
                    case 1:
                        map.put("title","省");
                        map.put("content",myInfo.getProvinceName());
                        break;
                    case 2:
                        map.put("title","市");
                        map.put("content",myInfo.getCityName());
                        break;
                    case 3:
                        map.put("title","区/县");
                        map.put("content",myInfo.getAreaName());
                        break;
                    case 4:
                        map.put("title","性别");
                        // Gender codes map 1 to male, 2 to female and 3 to undisclosed; any other
                        // value adds no "content" key, and SimpleAdapter then binds an empty
                        // string to that text view.
                        switch (myInfo.getGender()){
                            case 1:
                                map.put("content","男");
                                break;
                            case 2:
                                map.put("content","女");
                                break;
                            case 3:
                                map.put("content","保密");
                                break;
                        }
                        map.put("next",R.mipmap.user_img_next);
                        break;
                    case 5:
                        map.put("title","学校");
                        map.put("content",myInfo.getSchoolName());
                        map.put("next",R.mipmap.user_img_next);
                        break;
                    case 6:
                        map.put("title","年级");
                        map.put("content",myInfo.getGradeName());
                        map.put("next",R.mipmap.user_img_next);
                        break;
                    case 7:
                        map.put("title","账号与安全");
                        map.put("next",R.mipmap.user_img_next);
                        break;
                    case 8:
                        map.put("title","更多设置");
                        map.put("next",R.mipmap.user_img_next);
                        break;
                    case 9:
                        map.put("title","用户名");
                        map.put("content",myInfo.getLoginName());
                        if(!myInfo.isAuthUser()){
                            map.put("next",R.mipmap.user_img_next);
                        }
                        break;
                    case 10:
                        map.put("title","微信账号");
                        if (myInfo.isBindWechat()){
                            map.put("content","已绑定");
                        }else {
                            map.put("content","未绑定");
                        }
                        map.put("next",R.mipmap.user_img_next);
                        break;
                    case 11:
                        map.put("title","QQ账号");
                        if (myInfo.isBindQQ()){
                            map.put("content","已绑定");
                        }else {
                            map.put("content","未绑定");
                        }
                        map.put("next",R.mipmap.user_img_next);
                        break;
                    case 12:
                        map.put("title","新浪微博账号");
                        if (myInfo.isBindWeibo()){
                            map.put("content","已绑定");
                        }else {
                            map.put("content","未绑定");
                        }
                        map.put("next",R.mipmap.user_img_next);
                        break;
                }
                // Rows without a "next" key get no arrow resource from the adapter for that view;
                // only editable rows set it.
                datas.add(map);
            }
        }
        // A new adapter is created on every call rather than notifying the old one; it binds
        // title, content and arrow to the three ids in setting_item.
        adapter = new SimpleAdapter(this,datas , R.layout.setting_item, new String[]{"title","content","next"}
                , new int[]{R.id.setting_title,R.id.setting_content_id,R.id.setting_user_next_id});
        listView.setAdapter(adapter);
        // Called after the adapter is set, so the helper is handed the list with its current rows.
        ListHeight.setListHeight(listView);
    }

    private void initListen() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The header view occupies position 0, so tapping it opens the avatar picker, and
                // position n refers to datas row n-1; for example, position 5 is the gender row
                // (datas index 4).
                switch (i){
                    case 0:
                        startPick();
                        break;
                    case 1:
                        // Passes the current name so the editor can prefill it; reading myInfo
                        // here assumes initData found user info.
                        UpdateNameActivity.startActivity(SettingActivity.this,myInfo.getName());
                        break;
                    case 5:
                        SexActivity.startActivity(SettingActivity.this,0);
                        break;
                    case 6:
                        //选择学校 保存学校类型
                        SpUtils.SaveStringPreference(MySpKey.SCHOOL_TYPE_ID,"1");
                        AndroidUtils.gotoActivity(SettingActivity.this, ChooseSchoollActivity.class,true);
                        break;
                    case 7:
                        // Reaching the grade chooser from here passes 1 as the source flag.
                        ChooseGradeActivitys.startActivity(SettingActivity.this,1);//传一个1代表从设置页面跳转
                        break;
                    case 8:
                        AndroidUtils.gotoActivity(SettingActivity.this, SettingSafeActivity.class,true);
                        break;
                    case 9:
                        AndroidUtils.gotoActivity(SettingActivity.this, SettingMoreActivity.class,true);
                        break;
                    case 10:
                        // The login-name editor opens only while myInfo reports the name as still
                        // modifiable; otherwise a toast says it was already changed.
                        if (myInfo.isModifyLoginName()){
                            AndroidUtils.gotoActivity(SettingActivity.this, ModificationActivity.class,true);
                        }else {
                            AndroidUtils.Toast(SettingActivity.this,"您已修改过用户名");
                        }
                        break;
                    case 11:
                        // Blocks unbinding WeChat when it is the only linked login and the user is
                        // not an auth user, so the account keeps at least one way to sign in.
                        // Otherwise an unlinked platform starts OAuth and a linked one asks for
                        // confirmation.
                        if (myInfo.isBindWechat()&&!myInfo.isBindQQ()&&!myInfo.isBindWeibo()&&!myInfo.isAuthUser()){
                            AndroidUtils.Toast(SettingActivity.this,"当前状态无法解绑");
                        }else {
                            platform = SHARE_MEDIA.WEIXIN;
                            if (myInfo.isBindWechat()){
                                builder.setMessage("您确定要解绑微信");
                                builder.setNegativeButton("取消", null);
                                // The dialog listener captures the platform chosen for this tap,
                                // because the shared platform field can change before the user
                                // confirms.
                                final SHARE_MEDIA finalPlatform = platform;
                                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // deleteOauth reports back to umdelAuthListener, which
                                        // calls getDelete to unbind on the server.
                                        mShareAPI.deleteOauth(SettingActivity.this, finalPlatform, umdelAuthListener);
                                    }
                                });
                                builder.show();
                            }else {
                                // doOauthVerify reports back to umAuthListener, which sends the
                                // returned id to getBound.
                                mShareAPI.doOauthVerify(SettingActivity.this,platform,umAuthListener);
                            }
                        }
                        break;
                    case 12:
                        // The same single-login guard as for WeChat, applied to QQ.
                        if (myInfo.isBindQQ()&&!myInfo.isBindWeibo()&&!myInfo.isBindWechat()&&!myInfo.isAuthUser()){
                            AndroidUtils.Toast(SettingActivity.this,"当前状态无法解绑");
                        }else {
                            platform = SHARE_MEDIA.QQ;
                            if (myInfo.isBindQQ()){
                                builder.setMessage("您确定要解绑QQ");
                                builder.setNegativeButton("取消", null);
                                final SHARE_MEDIA finalPlatform = platform;
                                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        mShareAPI.deleteOauth(SettingActivity.this, finalPlatform, umdelAuthListener);
                                    }
                                });
                                builder.show();
                            }else {
                                mShareAPI.doOauthVerify(SettingActivity.this,platform,umAuthListener);
                            }
                        }
                        break;
                    case 13:
                        // The same single-login guard, applied to Sina Weibo.
                        if (myInfo.isBindWeibo()&&!myInfo.isBindQQ()&&!myInfo.isBindWechat()&&!myInfo.isAuthUser()){
                            AndroidUtils.Toast(SettingActivity.this,"当前状态无法解绑");
                        }else{
                            platform = SHARE_MEDIA.SINA;
                            if (myInfo.isBindWeibo()){
                                builder.setMessage("您确定要解绑新浪");
                                builder.setNegativeButton("取消", null);
                                final SHARE_MEDIA finalPlatform = platform;
                                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        mShareAPI.deleteOauth(SettingActivity.this, finalPlatform, umdelAuthListener);
                                    }
                                });
                                builder.show();
                            }else {
                                mShareAPI.doOauthVerify(SettingActivity.this,platform,umAuthListener);
                            }
                        }
                        break;
                }
            }
        });
    }

    /**
     * Handles OAuth results for binding: it picks the id field each platform returns and forwards
     * it with the matching bind type. Errors and cancellations only show a toast.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }
        @Override
        public void onComplete(SHARE_MEDIA plateform, int action, Map<String, String> data) {
            switch (plateform){
                case WEIXIN:
                    //根据openid调绑定接口
                    String openid = data.get("openid");
                    // WeChat is sent as bind type 2 with its "openid".
                    getBound(2,openid);
                    break;
                case QQ:
                    String openid_qq = data.get("openid");
                    getBound(1,openid_qq);
                    break;
                case SINA:
                    // Sina returns its user id under "uid" rather than "openid", and it is sent as
                    // bind type 3.
                    String openid_xinlang = data.get("uid");
                    getBound(3,openid_xinlang);
                    break;
            }
        }
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Toast.makeText(getApplicationContext(), "授权失败", Toast.LENGTH_SHORT).show();
        }
        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(getApplicationContext(), "授权取消", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Handles the results of removing a platform's authorization; on success it unbinds on the
     * server with the same type codes as binding (QQ 1, WeChat 2, Sina 3).
     */
    private UMAuthListener umdelAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }
        @Override
        public void onComplete(SHARE_MEDIA plateform, int action, Map<String, String> data) {
            switch (plateform){
                case WEIXIN:
                    getDelete(2);
                    break;
                case QQ:
                    getDelete(1);
                    break;
                case SINA:
                    getDelete(3);
                    break;
            }
        }
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Toast.makeText(getApplicationContext(), "取消授权失败", Toast.LENGTH_SHORT).show();
        }
        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(getApplicationContext(), "取消授权停止", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Links a third-party id to the current account. On success, only the flag for bindType (1 QQ,
     * 2 WeChat, 3 Weibo) is set; other values change nothing but are still saved. On failure, the
     * server's msg is shown.
     */
    private void getBound(final int bindType,final String otherLoginOpenId){
        // The user token is read from app preferences; if none is stored, an empty string is sent.
        HttpRequest.bindOtherLoginToken(SpUtils.getAppPreferences().getString(MySpKey.SP_USER_TOKEN_KEY, ""),bindType,otherLoginOpenId,new OwinResposeListening<String>(){
            @Override
            public void onResponse(String s) {
                if (JsonUtils.getSuccess(s)){
                    switch (bindType){
                        case 1:
                            myInfo.setBindQQ(true);
                            break;
                        case 2:
                            myInfo.setBindWechat(true);
                            break;
                        case 3:
                            myInfo.setBindWeibo(true);
                            break;
                    }
                    // The cache is saved before initData runs, because initData reloads myInfo
                    // from AndroidUtils.getInfo() and would otherwise show the old binding state.
                    SpUtils.putBean(MySpKey.USER_INFO,myInfo);
                    initData();
                }else {
                    AndroidUtils.Toast(SettingActivity.this,JsonUtils.getMsg(s));
                }
            }
        });
    }

    /**
     * Mirrors getBound for unlinking: it clears the flag for bindType, saves, and rebuilds the
     * rows. On failure, it shows the response's data field rather than its msg.
     */
    private void getDelete(final int bindType){
        HttpRequest.unBindOtherLoginToken(bindType,new OwinResposeListening<String>(){
            @Override
            public void onResponse(String s) {
                if (JsonUtils.getSuccess(s)){
                    switch (bindType){
                        case 1:
                            myInfo.setBindQQ(false);
                            break;
                        case 2:
                            myInfo.setBindWechat(false);
                            break;
                        case 3:
                            myInfo.setBindWeibo(false);
                            break;
                    }
                    SpUtils.putBean(MySpKey.USER_INFO,myInfo);
                    initData();
                }else {
                    AndroidUtils.Toast(SettingActivity.this,JsonUtils.getData(s));
                }
            }
        });
    }

    private void initView() {
        // Inflated with no parent so it can be added as a list header; imageHead is found inside
        // it.
        headView = View.inflate(this, R.layout.setting_head_item, null);
        imageHead = (CircularImage) headView.findViewById(R.id.setting_content_id);
        setToolBar(toolbar);
        title.setText("设置");
        // The header must be added before setAdapter, which first happens in onResume; this header
        // is what shifts every click position by one.
        listView.addHeaderView(headView);

        // Built once here and reused by every unbind confirmation.
        builder = new AlertDialog.Builder(this);
    }

    /**
     * Asks for external-storage write permission before opening the gallery; if denied, it only
     * shows a toast and no picker opens.
     */
    protected void startPick() {
        requestPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionHandler() {
            @Override
            public void onGranted() {
                openAlbum();
            }
            @Override
            public void onDenied() {
                super.onDenied();
                AndroidUtils.Toast(SettingActivity.this, "拒绝");
            }
        });
    }

    /**
     * Picks from the external image store; the chosen image's Uri comes back in onActivityResult
     * under PHOTO_PICK.
     */
    private void openAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, PHOTO_PICK);
    }

/**
 * 回调可以得到请求码 、返回码 、intent携带的数据
 */
@Override
protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Both the camera and gallery codes lead into the crop step. The crop result is saved to
    // tempFile by setPicToView before upload reads that same file.
    switch (requestCode){
        case PHOTO_CARMERA:
            Uri uri_camera = Uri.fromFile(ImageUtils.tempFile); //文件路径创建一个uri 传递给截取页面
            startPhotoZoom(uri_camera, 300);// 开始剪裁照片
            break;
        case PHOTO_PICK:
            if (data != null)
                startPhotoZoom(data.getData(), 300);// 开始裁剪
            break;
        case PHOTO_CUT:
            if (data != null) {
                setPicToView(data);
                upload();
            }
            break;
    }
    // Every result is also passed to UMShareAPI, which needs the results of its own OAuth screens
    // to call the auth listeners.
    super.onActivityResult(requestCode, resultCode, data);
    mShareAPI.onActivityResult(requestCode, resultCode, data);
}

    /**
     * Requests a square crop through the system crop action: aspect 1:1 and an output of size by
     * size pixels, so 300 gives a 300x300 bitmap. With return-data true, the bitmap comes back in
     * the result extras under "data".
     */
    private void startPhotoZoom(Uri uri, int size) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", true);
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", size);
        intent.putExtra("outputY", size);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, PHOTO_CUT);
    }

    /**
     * Reads the cropped bitmap from the "data" extra set by the crop request; a missing bundle or
     * bitmap leaves tempFile unchanged, so upload then sends whatever it already held.
     */
    private void setPicToView(Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras != null) {
            Bitmap photo = extras.getParcelable("data");
            if (photo != null){
                saveCropPic(photo);//保存一个自定义文件路径 上传网络
            }

        }
    }

    /**
     * Encodes the bitmap as full-quality PNG in memory, shows it in the header at once, then
     * overwrites ImageUtils.tempFile with those bytes for upload. Write errors are only printed.
     */
    private void saveCropPic(Bitmap bmp) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        FileOutputStream fos = null;
        // 将bitmap压缩成PNG编码，质量为100%存储
        bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
        // The local preview appears before the upload finishes; a successful upload later replaces
        // it with the server image, drawn round.
        imageHead.setImageBitmap(bmp);

        try {
            fos = new FileOutputStream(ImageUtils.tempFile); // 定义输出流，存储到指定路径
            // 将bitmap存储
            fos.write(baos.toByteArray());
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null)
                    baos.close();
                if (fos != null)
                    fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Click handler for the logout control: it shows a progress dialog, fires the server logout,
     * and immediately clears local state without waiting for that response.
     */
    public void onCancel(View view){
        AndroidUtils.showDialog(this);
        onExit();
        logout();
    }

    /**
     * Sends the server logout request with an empty response handler, so its result is ignored.
     */
    private void onExit() {
        HttpRequest.logout(new OwinResposeListening<String>() {
            @Override
            public void onResponse(String s) {
            }
        });
    }

    /**
     * Dismisses the dialog opened by onCancel, logs out of the NIM IM service and wipes all stored
     * preferences, including the token and cached user info.
     */
    private void logout(){
        AndroidUtils.dismissDialog();
        AndroidUtils.Toast(this,"退出成功");
        NIMClient.getService(AuthService.class).logout();
        SpUtils.cleanAll();
        // Finishes every tracked activity before starting the login screen, so going back cannot
        // return to a signed-in page.
        ActivityCollector.finishAllActivity();
        startActivity(new Intent(this, LoginActivity.class));
    }

}
