/*
 * Runs the splash screen against the stub server and checks where it leads. Each test first sets
 * up shared state: the phone-state permission, a saved sign-in, or the server's version in Store.
 * It then starts StartActivity and waits for the screen it hands off to, an update dialog, or a
 * refusal toast.
 */
package com.ralridor.susuan.student.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.ralridor.susuan.student.AppTest;
import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.login_register.view.activity.LoginActivity;
import com.ralridor.susuan.student.main.view.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartActivityTest extends AppTest {

    /**
     * Grants the phone-state permission before the activity exists, so start-up runs with it
     * already given. The refusal test starts without it instead.
     */
    private StartActivity granted() {
        shadowOf(app()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        return start(StartActivity.class);
    }

    @Test
    public void splashShowsAQuoteThenLoginWithoutToken() throws Exception {
        final StartActivity a = granted();
        assertFalse(((TextView) a.findViewById(R.id.content)).getText().toString().isEmpty());
        // The splash finishes itself once it has chosen the next screen, so waiting for
        // isFinishing means the hand-off intent can then be read.
        waitFor(() -> a.isFinishing());
        Intent next = next(a);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void savedTokenOpensMainScreen() throws Exception {
        signedIn("13800000001");
        final StartActivity a = granted();
        waitFor(() -> a.isFinishing());
        assertEquals(MainActivity.class.getName(), next(a).getComponent().getClassName());
    }

    @Test
    public void newerServerVersionAsksToUpdate() throws Exception {
        // A server version of 99 is newer than the app's, so the splash stays open behind an
        // update dialog and does not finish.
        Store.setVersion(99, false);
        final StartActivity a = granted();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertFalse(a.isFinishing());
    }

    @Test
    public void refusedPhonePermissionClosesWithToast() throws Exception {
        // The permission is not granted here, and the rationale flag is set before the activity
        // starts.
        shadowOf(app().getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE, true);
        StartActivity a = start(StartActivity.class);
        // Request code 1 with result -1 (PackageManager.PERMISSION_DENIED) delivers a refusal
        // straight into the callback, which must toast and finish.
        a.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{-1});
        assertEquals("权限已被拒绝,请在设置-应用-权限中打开", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }
}
