/*
 * Exercises the server-switching screen. The first test types a token, presses the switch button
 * and expects the app to restart at StartActivity with the token saved, the server address kept
 * and the cached user name removed. The second test checks that the switches exclude each other,
 * that the chosen one sets MyInterface.URL, and that the choice is shown again when the screen
 * reopens.
 */
package com.ralridor.susuan.student.activity;

import android.widget.Switch;

import com.ralridor.susuan.student.AppTest;
import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.commom.MyInterface;
import com.ralridor.susuan.student.commom.MySpKey;
import com.ralridor.susuan.student.utils.SpUtils;

import org.junit.Test;

import server.Store;

import static com.ralridor.susuan.student.AccountSteps.click;
import static com.ralridor.susuan.student.AccountSteps.open;
import static com.ralridor.susuan.student.AccountSteps.type;
import static com.ralridor.susuan.student.AccountSteps.waitNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The fixed-address switch (switch3) is selected in no test. */
public class InterfaceActivityTest extends AppTest {

    @Test
    public void aTypedTokenIsKeptAndTheAppStartsOver() throws Exception {
        signedIn("13900000401");
        SpUtils.SaveStringPreference(MySpKey.SP_USER_NAME_KEY, "小明");
        Store.Account other = Store.addAccount("13900000402", "secret2");
        // The token comes from signing in a second account on the test server, so it differs from
        // the signed-in account's own token.
        String token = Store.signIn(other);
        String server = MyInterface.URL;
        InterfaceActivity i = open(InterfaceActivity.class);
        // The spaces around the token make the test also check that the screen trims input: the
        // stored value must equal the bare token.
        type(i, R.id.token, " " + token + " ");
        click(i, "切换");
        assertEquals(StartActivity.class.getName(), waitNext(i).getComponent().getClassName());
        assertTrue(i.isFinishing());
        // With no switch selected, pressing the button leaves the server address that was set
        // before the screen opened.
        assertEquals(server, MyInterface.URL);
        assertEquals(token, SpUtils.getAppPreferences().getString(MySpKey.SP_USER_TOKEN_KEY, ""));
        assertFalse(SpUtils.getAppPreferences().contains(MySpKey.SP_USER_NAME_KEY));
    }

    @Test
    public void oneSwitchAtATimePicksTheServer() throws Exception {
        InterfaceActivity i = open(InterfaceActivity.class);
        Switch one = (Switch) i.findViewById(R.id.switch1), two = (Switch) i.findViewById(R.id.switch2);
        one.setChecked(true);
        // Checking switch2 after switch1 must uncheck switch1, so at most one server is selected
        // when the button is pressed.
        two.setChecked(true);
        assertFalse(one.isChecked());
        click(i, "切换");
        assertEquals("http://api-two.example/", MyInterface.URL);
        // A freshly opened screen shows switch2 checked again, so the choice is restored rather
        // than reset.
        assertTrue(((Switch) open(InterfaceActivity.class).findViewById(R.id.switch2)).isChecked());
    }
}
