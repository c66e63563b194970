/*
 * Exercises the account-security screen against the test server in Store. It covers binding a
 * phone with an SMS code for an account created without a phone, changing the login name once to a
 * free name, and changing the password. It also covers binding and unbinding WeChat, and refusing
 * to unbind the last platform link of an account that has no phone. Each outcome is checked on the
 * server account and, where a row shows it, in the row text after going back.
 */
package com.ralridor.susuan.student.activity;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.ralridor.susuan.student.AppTest;
import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.login_register.view.activity.PerfectActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Store;

import static com.ralridor.susuan.student.AccountSteps.back;
import static com.ralridor.susuan.student.AccountSteps.click;
import static com.ralridor.susuan.student.AccountSteps.login;
import static com.ralridor.susuan.student.AccountSteps.open;
import static com.ralridor.susuan.student.AccountSteps.openNext;
import static com.ralridor.susuan.student.AccountSteps.pick;
import static com.ralridor.susuan.student.AccountSteps.row;
import static com.ralridor.susuan.student.AccountSteps.signedInWithProfile;
import static com.ralridor.susuan.student.AccountSteps.toast;
import static com.ralridor.susuan.student.AccountSteps.type;
import static com.ralridor.susuan.student.AccountSteps.withProfile;
import static com.ralridor.susuan.student.AccountSteps.wrong;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class SettingSafeActivityTest extends AppTest {
    private static final int LIST = R.id.setting_ListView;
    private static final String PHONE = "13900000009";

    @Test
    public void platformUserBindsAPhoneWithItsSmsCode() throws Exception {
        // An empty phone gives an account whose only ways in are the platform links put in binds
        // below.
        Store.Account me = signedIn("");
        me.binds.put("2", "weixin_1");
        withProfile(me);
        SettingSafeActivity safe = open(SettingSafeActivity.class);
        pick(safe, LIST, "手机账号");
        BindingPhoneActivity b = openNext(safe, BindingPhoneActivity.class);
        type(b, R.id.bingding_phone_id, PHONE);
        b.findViewById(R.id.obtain_pwd).performClick();
        // The SMS code is read from Store once the server has sent it, and wrong(...) supplies the
        // rejected attempt.
        waitFor(() -> Store.lastSmsCode(PHONE) != null);
        type(b, R.id.register_code, wrong(Store.lastSmsCode(PHONE)));
        b.findViewById(R.id.register_btn_id).performClick();
        toast("验证码错误");
        type(b, R.id.register_code, Store.lastSmsCode(PHONE));
        b.findViewById(R.id.register_btn_id).performClick();
        // Only the correct code binds the phone and closes the screen.
        waitFor(b::isFinishing);
        assertEquals(PHONE, me.phone);
        back(safe);
        assertEquals(PHONE, row(safe, LIST, "手机账号"));
    }

    @Test
    public void loginNameChangesOnceToAFreeName() throws Exception {
        // Another account is created first so that typing PHONE as the new login name collides
        // with it.
        Store.addAccount(PHONE, "secret1");
        Store.Account me = signedInWithProfile("13900000010");
        SettingSafeActivity safe = open(SettingSafeActivity.class);
        pick(safe, LIST, "用户名");
        ModificationActivity m = openNext(safe, ModificationActivity.class);
        type(m, R.id.fill_modification_userName_id, PHONE);
        m.findViewById(R.id.modification_userName_id).performClick();
        toast("用户名已存在，请重新输入");
        type(m, R.id.fill_modification_userName_id, "xiaoming");
        m.findViewById(R.id.modification_userName_id).performClick();
        waitFor(m::isFinishing);
        assertEquals("xiaoming", me.loginName);
        back(safe);
        assertEquals("xiaoming", row(safe, LIST, "用户名"));
        // A second change is refused even for a free name, and loginName keeps the first change.
        pick(safe, LIST, "用户名");
        ModificationActivity again = openNext(safe, ModificationActivity.class);
        type(again, R.id.fill_modification_userName_id, "xiaohong");
        again.findViewById(R.id.modification_userName_id).performClick();
        toast("您已修改过用户名");
        assertEquals("xiaoming", me.loginName);
    }

    @Test
    public void changedPasswordLogsInAndTheOldOneNot() throws Exception {
        signedInWithProfile(PHONE);
        SettingSafeActivity safe = open(SettingSafeActivity.class);
        pick(safe, LIST, "修改密码");
        UpdatePwdActivity u = openNext(safe, UpdatePwdActivity.class);
        type(u, R.id.old_pwd_id, "wrong1");
        type(u, R.id.new_pwd_id, "newpass1");
        type(u, R.id.repeat_pwd_id, "newpass2");
        click(u, "确定");
        // The new passwords are compared before anything else, so the mismatch toast shows even
        // though the old password is also wrong here.
        assertEquals("两次输入的新密码不一致", ShadowToast.getTextOfLatestToast());
        type(u, R.id.repeat_pwd_id, "newpass1");
        click(u, "确定");
        toast("原密码错误");
        // "secret1" is taken as the account's current password; only with it does the change go
        // through and the screen close.
        type(u, R.id.old_pwd_id, "secret1");
        click(u, "确定");
        waitFor(u::isFinishing);
        // The new password signs in and reaches PerfectActivity, while the old one gives no next
        // screen and the toast 密码错误.
        assertEquals(PerfectActivity.class.getName(), login(PHONE, "newpass1").getComponent().getClassName());
        assertNull(login(PHONE, "secret1"));
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void weChatIsBoundAndUnbound() throws Exception {
        Store.Account me = signedInWithProfile(PHONE);
        SettingSafeActivity safe = open(SettingSafeActivity.class);
        pick(safe, LIST, "微信账号");
        // Tapping the unbound WeChat row binds it on the server under key "2" without a dialog;
        // tapping the bound row asks for confirmation.
        waitFor(() -> me.binds.containsKey("2"));
        waitFor(() -> "已绑定".equals(row(safe, LIST, "微信账号")));
        pick(safe, LIST, "微信账号");
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "未绑定".equals(row(safe, LIST, "微信账号")));
        assertTrue(me.binds.isEmpty());
    }

    @Test
    public void onlySignInOfAnUnverifiedUserStaysBound() throws Exception {
        Store.Account me = signedIn("");
        me.binds.put("1", "qq_1");
        me.binds.put("2", "weixin_1");
        withProfile(me);
        SettingSafeActivity safe = open(SettingSafeActivity.class);
        pick(safe, LIST, "QQ账号");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "未绑定".equals(row(safe, LIST, "QQ账号")));
        pick(safe, LIST, "微信账号");
        // With no phone and only WeChat left, the tap is refused with a toast and the server keeps
        // the binding.
        assertEquals("当前状态无法解绑", ShadowToast.getTextOfLatestToast());
        assertEquals("weixin_1", me.binds.get("2"));
    }
}
