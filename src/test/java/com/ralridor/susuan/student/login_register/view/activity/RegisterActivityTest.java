/*
 * Tests registration on RegisterActivity. The screen first gets a picture code from the server. A
 * correct picture code plus an unregistered phone triggers an SMS code. That code and a 6–16
 * character password then create the account and open LoginActivity with the phone filled in. A
 * wrong picture code, a registered phone, a short password or a wrong SMS code register nobody.
 * The agreement link opens the agreement text.
 */
package com.ralridor.susuan.student.login_register.view.activity;

import android.content.Intent;
import android.widget.TextView;

import com.ralridor.susuan.student.AppTest;
import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.activity.AgreementActivity;
import com.ralridor.susuan.student.commom.MySpKey;
import com.ralridor.susuan.student.utils.SpUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import server.Store;

import static com.ralridor.susuan.student.AccountSteps.toast;
import static com.ralridor.susuan.student.AccountSteps.type;
import static com.ralridor.susuan.student.AccountSteps.waitNext;
import static com.ralridor.susuan.student.AccountSteps.wrong;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class RegisterActivityTest extends AppTest {
    private static final String PHONE = "13900000001";

    /** The screen once its picture code has been drawn by the server. */
    private RegisterActivity screen() throws Exception {
        // The screen requests a picture code as it starts, and the test waits until Store has
        // issued one.
        RegisterActivity a = start(RegisterActivity.class);
        waitFor(() -> Store.lastCaptchaUid != null);
        return a;
    }

    /**
     * Does not wait; callers wait for the SMS code or a toast.
     */
    private void askSms(RegisterActivity a, String phone, String pictureCode) {
        type(a, R.id.register_phone, phone);
        type(a, R.id.imageVerify, pictureCode);
        a.findViewById(R.id.obtain_pwd).performClick();
    }

    @Test
    public void registersWithPictureAndSmsCodesThenOpensLogin() throws Exception {
        RegisterActivity a = screen();
        // The lowercased picture code is accepted, so the check ignores case.
        askSms(a, PHONE, Store.lastCaptchaCode.toLowerCase());
        waitFor(() -> Store.lastSmsCode(PHONE) != null);
        type(a, R.id.register_code, Store.lastSmsCode(PHONE));
        type(a, R.id.register_news_pwd, "abc123");
        a.findViewById(R.id.register_btn_id).performClick();
        // The account appears once the server registers it, with the password stored as MD5.
        waitFor(() -> Store.byPhone(PHONE) != null);
        assertEquals(Store.md5("abc123"), Store.byPhone(PHONE).pwd);
        Intent next = waitNext(a);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Starting LoginActivity with the intent from registration fills in the phone but neither
        // shows nor saves the password.
        LoginActivity login = start(LoginActivity.class, next);
        assertEquals(PHONE, ((TextView) login.findViewById(R.id.login_phone)).getText().toString());
        assertEquals("", ((TextView) login.findViewById(R.id.login_pwd)).getText().toString());
        assertFalse(SpUtils.getAppPreferences().contains(MySpKey.SP_USER_PWD_KEY));
    }

    @Test
    public void wrongPictureCodeIsRefusedAndANewOneDrawn() throws Exception {
        RegisterActivity a = screen();
        String first = Store.lastCaptchaUid;
        askSms(a, PHONE, "0000");
        toast("图片验证码错误");
        // A failed check has a new picture code drawn, which replaces lastCaptchaUid.
        waitFor(() -> !first.equals(Store.lastCaptchaUid));
        // No SMS code is issued.
        assertNull(Store.lastSmsCode(PHONE));
    }

    @Test
    public void registeredPhoneGetsNoCode() throws Exception {
        Store.addAccount(PHONE, "secret1");
        RegisterActivity a = screen();
        // The picture code is correct, so only the registered phone causes the refusal.
        askSms(a, PHONE, Store.lastCaptchaCode);
        toast("该手机号已注册");
        assertNull(Store.lastSmsCode(PHONE));
    }

    @Test
    public void shortPasswordAndWrongSmsCodeRegisterNobody() throws Exception {
        RegisterActivity a = screen();
        askSms(a, PHONE, Store.lastCaptchaCode);
        waitFor(() -> Store.lastSmsCode(PHONE) != null);
        type(a, R.id.register_code, Store.lastSmsCode(PHONE));
        // A three-character password fails the 6–16 check on the device, and the toast shows at
        // once.
        type(a, R.id.register_news_pwd, "abc");
        a.findViewById(R.id.register_btn_id).performClick();
        assertEquals("请输入6～16位数字或字母", ShadowToast.getTextOfLatestToast());
        // With a valid password, the wrong SMS code is refused by the server instead.
        type(a, R.id.register_code, wrong(Store.lastSmsCode(PHONE)));
        type(a, R.id.register_news_pwd, "abc123");
        a.findViewById(R.id.register_btn_id).performClick();
        toast("验证码错误");
        // No account and no next screen.
        assertNull(Store.byPhone(PHONE));
        assertNull(next(a));
    }

    @Test
    public void agreementLinkShowsTheAgreement() throws Exception {
        RegisterActivity a = screen();
        a.findViewById(R.id.register_agreement).performClick();
        Intent next = next(a);
        assertEquals(AgreementActivity.class.getName(), next.getComponent().getClassName());
        AgreementActivity shown = start(AgreementActivity.class, next);
        String text = ((TextView) shown.findViewById(R.id.agreement_text_view)).getText().toString();
        // The shown text is the agreement_text string resource.
        assertEquals(a.getString(R.string.agreement_text), text);
        assertTrue(text.startsWith("用户协议"));
    }
}
