/*
 * Tests third-party sign-in from LoginActivity. Each platform button signs in and lands on
 * PerfectActivity. The token saved after that is mapped back to its Store account, so identity can
 * be compared. A first WeChat sign-in creates a user with a bound id, a generated name and an
 * uploaded avatar. Repeating it reuses that user, and QQ makes a second, separate one.
 */
package com.ralridor.susuan.student.login_register.view.activity;

import android.Manifest;

import com.ralridor.susuan.student.AppTest;
import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.commom.MyInterface;
import com.ralridor.susuan.student.commom.MySpKey;
import com.ralridor.susuan.student.utils.SpUtils;

import org.junit.Test;

import server.Store;

import static com.ralridor.susuan.student.AccountSteps.open;
import static com.ralridor.susuan.student.AccountSteps.waitNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OtherPlatformLoginTest extends AppTest {

    /** Signs in with the platform's button; returns the account the app is now signed in as. */
    private static Store.Account signInWith(int button) throws Exception {
        LoginActivity a = open(LoginActivity.class);
        a.findViewById(button).performClick();
        // A new platform user has no profile yet, so every sign-in here ends on PerfectActivity.
        assertEquals(PerfectActivity.class.getName(), waitNext(a).getComponent().getClassName());
        // Maps the saved token back to the Store account it belongs to.
        return Store.byToken(SpUtils.getAppPreferences().getString(MySpKey.SP_USER_TOKEN_KEY, ""));
    }

    @Test
    public void newPlatformAccountGetsANewUserAndAKnownOneItsOldUser() throws Exception {
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Store.Account wechat = signInWith(R.id.login_weixin);
        // The WeChat binding is stored under key "2" and QQ's under "1", as the later check shows.
        assertTrue(wechat.binds.get("2").startsWith("weixin_"));
        assertTrue(wechat.name.startsWith("WEIXIN"));
        // Strips the base URL from the header to get the image key in Store.images.
        assertTrue(Store.images.containsKey(wechat.header.replace(MyInterface.URL, ""))); // the uploaded avatar
        // The same platform identity returns the very same account object and no new user.
        assertEquals(wechat, signInWith(R.id.login_weixin));
        Store.Account qq = signInWith(R.id.login_QQ);
        assertTrue(qq != wechat && qq.binds.containsKey("1"));
        // Exactly one account per platform.
        assertEquals(2, Store.accounts.size());
    }
}
