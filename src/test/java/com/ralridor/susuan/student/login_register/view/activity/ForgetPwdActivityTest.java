/*
 * Tests the forgotten-password screen against the Store. A registered phone gets an SMS code, and
 * the code plus a new password reset the account and lead back to LoginActivity. After that only
 * the new password logs in. An unregistered phone, an empty code or a wrong code are each refused,
 * and the stored hash is left unchanged.
 */
package com.ralridor.susuan.student.login_register.view.activity;

import com.ralridor.susuan.student.AppTest;
import com.ralridor.susuan.student.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import server.Store;

import static com.ralridor.susuan.student.AccountSteps.login;
import static com.ralridor.susuan.student.AccountSteps.toast;
import static com.ralridor.susuan.student.AccountSteps.type;
import static com.ralridor.susuan.student.AccountSteps.waitNext;
import static com.ralridor.susuan.student.AccountSteps.wrong;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class ForgetPwdActivityTest extends AppTest {
    private static final String PHONE = "13900000002";

    /**
     * Does not wait; callers then wait for Store.lastSmsCode or for a toast.
     */
    private ForgetPwdActivity askCode(String phone) throws Exception {
        ForgetPwdActivity a = start(ForgetPwdActivity.class);
        type(a, R.id.forget_phone, phone);
        a.findViewById(R.id.obtain_pwd).performClick();
        return a;
    }

    @Test
    public void resetPasswordLogsInAndTheOldOneNot() throws Exception {
        Store.addAccount(PHONE, "secret1");
        ForgetPwdActivity a = askCode(PHONE);
        // The code exists only once the server has handled the request.
        waitFor(() -> Store.lastSmsCode(PHONE) != null);
        type(a, R.id.forget_code, Store.lastSmsCode(PHONE));
        type(a, R.id.news_pwd, "newpass1");
        a.findViewById(R.id.forget_btn_id).performClick();
        assertEquals(LoginActivity.class.getName(), waitNext(a).getComponent().getClassName());
        // An account with only a phone and password lands on PerfectActivity after login.
        assertEquals(PerfectActivity.class.getName(), login(PHONE, "newpass1").getComponent().getClassName());
        // The old password yields no next screen and a "密码错误" toast.
        assertNull(login(PHONE, "secret1"));
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unknownPhoneAndWrongCodeAreRefused() throws Exception {
        // Runs before the account is added, so the phone is still unknown.
        askCode(PHONE);
        toast("该手机号未注册");
        Store.addAccount(PHONE, "secret1");
        ForgetPwdActivity a = askCode(PHONE);
        waitFor(() -> Store.lastSmsCode(PHONE) != null);
        type(a, R.id.news_pwd, "newpass1");
        a.findViewById(R.id.forget_btn_id).performClick();
        // The empty code is caught on the device, so the toast is there at once with no wait.
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        // wrong derives a code that differs from the one sent, which forces a server-side
        // mismatch.
        type(a, R.id.forget_code, wrong(Store.lastSmsCode(PHONE)));
        a.findViewById(R.id.forget_btn_id).performClick();
        toast("验证码错误");
        // The stored password is still the MD5 of the old one.
        assertEquals(Store.md5("secret1"), Store.byPhone(PHONE).pwd);
        assertNull(next(a));
    }
}
