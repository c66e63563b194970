/*
 * Tests LoginActivity's outcomes. A password saved from before is dropped. An empty field or a
 * wrong password keeps the user on the screen with no token saved. A correct login saves the token
 * and opens PerfectActivity or MainActivity depending on whether the profile is filled in. Each
 * logIn call starts a fresh activity, and success is read from what is saved in SpUtils after the
 * server replies.
 */
package com.ralridor.susuan.student.login_register.view.activity;

import android.content.Intent;
import android.widget.EditText;

import com.ralridor.susuan.student.AppTest;
import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.commom.MySpKey;
import com.ralridor.susuan.student.main.model.bean.UserInfo;
import com.ralridor.susuan.student.main.view.activity.MainActivity;
import com.ralridor.susuan.student.utils.SpUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

public class LoginActivityTest extends AppTest {
    private static final String PHONE = "13700000001";

    /**
     * Starts a new activity on every call and does not wait for the server's reply.
     */
    private LoginActivity logIn(String phone, String pwd) {
        LoginActivity a = start(LoginActivity.class);
        ((EditText) a.findViewById(R.id.login_phone)).setText(phone);
        ((EditText) a.findViewById(R.id.login_pwd)).setText(pwd);
        a.findViewById(R.id.login_btn_id).performClick();
        return a;
    }

    /**
     * An empty-string default lets "no token saved" be compared as "".
     */
    private static String token() {
        return SpUtils.getAppPreferences().getString(MySpKey.SP_USER_TOKEN_KEY, "");
    }

    @Test
    public void aPasswordStoredBeforeIsDroppedAndNotShown() {
        // A password stored before the screen starts is neither shown nor kept, because starting
        // the screen removes the key.
        SpUtils.SaveStringPreference(MySpKey.SP_USER_PWD_KEY, "secret1");
        LoginActivity a = start(LoginActivity.class);
        assertEquals("", ((EditText) a.findViewById(R.id.login_pwd)).getText().toString());
        assertFalse(SpUtils.getAppPreferences().contains(MySpKey.SP_USER_PWD_KEY));
    }

    @Test
    public void emptyFieldOrWrongPasswordStaysOnLogin() throws Exception {
        Store.addAccount(PHONE, "secret1");
        LoginActivity a = logIn(PHONE, "");
        // The empty password is rejected on the device, so no wait is needed.
        assertEquals("账号密码不能为空", ShadowToast.getTextOfLatestToast());
        a = logIn(PHONE, "wrong");
        // A wrong password needs a server round trip, so the test waits for the toast.
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
        assertNull(next(a));
        // A failed login leaves no token saved.
        assertEquals("", token());
    }

    @Test
    public void incompleteProfileOpensPerfectAfterLoadingTheAccount() throws Exception {
        Store.Account me = Store.addAccount(PHONE, "secret1");
        LoginActivity a = logIn(PHONE, "secret1");
        // A successful login finishes LoginActivity.
        waitFor(() -> a.isFinishing());
        assertEquals(PerfectActivity.class.getName(), next(a).getComponent().getClassName());
        assertEquals(me.token, token());
        // what the model asks for after user/login: the profile, the IM token, level rules, honors
        waitFor(() -> SpUtils.getBean(MySpKey.USER_INFO) != null && SpUtils.getBean(MySpKey.LEVEL_RULES) != null
                && SpUtils.getBean(MySpKey.HONOR_LISTALL) != null && me.nimToken != null);
        // The saved user id is the account's uuid.
        assertEquals(me.uuid, SpUtils.getAppPreferences().getString(MySpKey.SP_USER_ID_KEY, ""));
        // The IM token may be saved after the other values, so it gets a wait of its own.
        waitFor(() -> me.nimToken.equals(SpUtils.getAppPreferences().getString(MySpKey.SP_RESTER_YUNXIN_TOKEN, "")));
    }

    @Test
    public void completeProfileOpensMain() throws Exception {
        Store.Account me = Store.addAccount(PHONE, "secret1");
        // Name, grade and school make the profile complete, so MainActivity opens instead of
        // PerfectActivity.
        me.name = "小明";
        me.gradeId = "3";
        me.schoolName = "实验小学";
        LoginActivity a = logIn(PHONE, "secret1");
        waitFor(() -> a.isFinishing());
        Intent next = next(a);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        waitFor(() -> SpUtils.getBean(MySpKey.USER_INFO) != null);
        assertEquals("小明", ((UserInfo) SpUtils.getBean(MySpKey.USER_INFO)).getName());
    }
}
