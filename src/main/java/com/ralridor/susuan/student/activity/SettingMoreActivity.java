/*
 * Settings screen with two sound switches and a clear-chat action. initView restores each switch
 * from shared preferences, where a missing value counts as on. After that, initListener writes
 * every later toggle back under the same key. Clearing first asks for confirmation, then deletes
 * every recent contact through the NIM message service and empties the recent-contacts list shown
 * in RecentContactsFragment.
 */
package com.ralridor.susuan.student.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.base.BasicActivity;
import com.ralridor.susuan.student.commom.MySpKey;
import com.ralridor.susuan.student.fragment.RecentContactsFragment;
import com.ralridor.susuan.student.utils.AndroidUtils;
import com.ralridor.susuan.student.utils.SpUtils;

import java.util.List;

public class SettingMoreActivity extends BasicActivity {

    private ImageView leftImg;
    private TextView titleTv;

    private RelativeLayout musicBgView;
    private RelativeLayout musicPointView;
    private RelativeLayout clearView;

    private Switch musicBgSwitch;
    private Switch musicPointSwitch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_more);
        // The switches are set to their saved state before initListener attaches the change
        // listeners, so restoring them does not trigger a write back to preferences.
        initView();
        initListener();
    }

    private void initView(){
        leftImg = (ImageView) findViewById(R.id.img_left);
        titleTv = (TextView) findViewById(R.id.tv_title);

        musicBgView = (RelativeLayout) findViewById(R.id.view_music_bg);
        musicPointView = (RelativeLayout) findViewById(R.id.view_music_point);
        clearView = (RelativeLayout) findViewById(R.id.view_clear);

        musicBgSwitch = (Switch) findViewById(R.id.switch_music_bg);
        musicPointSwitch = (Switch) findViewById(R.id.switch_music_point);

        titleTv.setText("更多设置");

        // The default of true means that on first launch, before anything is saved, both sounds
        // appear enabled.
        if (SpUtils.getAppPreferences().getBoolean(MySpKey.MUSIC_BACK_IS_OPEN_KEY, true)) {
            musicBgSwitch.setChecked(true);
        } else {
            musicBgSwitch.setChecked(false);
        }

        if (SpUtils.getAppPreferences().getBoolean(MySpKey.MUSIC_POINT_IS_OPEN_KEY, true)) {
            musicPointSwitch.setChecked(true);
        } else {
            musicPointSwitch.setChecked(false);
        }

    }

    private void initListener(){
        leftImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        musicBgSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Each toggle is saved at once, so there is no separate save step when the screen
                // closes.
                SpUtils.SaveBooleanPreference(MySpKey.MUSIC_BACK_IS_OPEN_KEY, isChecked);
            }
        });

        musicPointSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                SpUtils.SaveBooleanPreference(MySpKey.MUSIC_POINT_IS_OPEN_KEY, isChecked);
            }
        });

        clearView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The negative button has no listener, so Cancel only dismisses the dialog and
                // nothing is deleted.
                new AlertDialog.Builder(SettingMoreActivity.this)
                        .setTitle("提示")
                        .setMessage("清空聊天信息？")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                cleanMessageHistory();
                            }
                        })
                        .show();
            }
        });
    }

    /**
     * 清理消息
     */
    private void cleanMessageHistory() {

        // The query runs asynchronously and its result is delivered to onResult.
        NIMClient.getService(MsgService.class).queryRecentContacts()
                .setCallback(new RequestCallbackWrapper<List<RecentContact>>() {

                    @Override
                    public void onResult(int code, List<RecentContact> recents, Throwable e) {
                        // recents参数即为最近联系人列表（最近会话列表）

                        if (code == 200 && recents != null) {

                            for (RecentContact loadedRecent : recents) {
                                NIMClient.getService(MsgService.class).deleteRecentContact(loadedRecent);
                                // The static items list and adapter of RecentContactsFragment are
                                // cleared directly so that its list view empties without a reload.
                                // This is done inside the loop, so it repeats once for each
                                // contact.
                                RecentContactsFragment.items.clear();
                                RecentContactsFragment.adapter.notifyDataSetChanged();
                            }

                            AndroidUtils.Toast(SettingMoreActivity.this, "清理完成");

                        }
                    }
                });
    }

}
