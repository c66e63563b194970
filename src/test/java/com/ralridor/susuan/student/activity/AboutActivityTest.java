/*
 * Tests the about screen: it shows version 1.0 and its function row opens a page whose back button
 * closes it, and quick taps on the version row open a password dialog. A wrong password only
 * toasts, while the right one starts InterfaceActivity. Each screen is built with
 * AccountSteps.open, and openNext waits for the started intent and checks its class before
 * building that screen.
 */
package com.ralridor.susuan.student.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import com.ralridor.susuan.student.AppTest;
import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.activity.userinfo.FunctionActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import static com.ralridor.susuan.student.AccountSteps.open;
import static com.ralridor.susuan.student.AccountSteps.openNext;
import static com.ralridor.susuan.student.AccountSteps.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AboutActivityTest extends AppTest {

    /** Taps the version row quickly, as often as asked; returns the password dialog, if one opened. */
    private static AlertDialog tap(AboutActivity about, int times) {
        for (int i = 0; i < times; i++) {
            about.findViewById(R.id.view_version).performClick();
        }
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * The dialog's custom view is the password field itself, so it is cast straight to an EditText
     * before the positive button is pressed.
     */
    private static void enter(AlertDialog dialog, String password) {
        ((EditText) shadowOf(dialog).getView()).setText(password);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void aboutShowsTheVersionAndOpensTheFunctionPage() throws Exception {
        AboutActivity about = open(AboutActivity.class);
        assertEquals("1.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
        about.findViewById(R.id.view_function).performClick();
        FunctionActivity function = openNext(about, FunctionActivity.class);
        assertEquals("功能介绍", ((TextView) function.findViewById(R.id.tv_title)).getText().toString());
        function.findViewById(R.id.img_left).performClick();
        assertTrue(function.isFinishing());
    }

    @Test
    public void fourQuickTapsAndThePasswordOpenTheServerSwitch() throws Exception {
        // Three taps open nothing; the fourth brings up the dialog, and a wrong password toasts
        // and starts no screen.
        AboutActivity about = open(AboutActivity.class);
        assertNull(tap(about, 3));
        enter(tap(about, 1), "susuan");
        toast("密码错误");
        assertNull(next(about));

        // A new screen starts its tap count again, so four taps in one call are needed to reach
        // the dialog.
        AboutActivity again = open(AboutActivity.class);
        enter(tap(again, 4), "ralridor");
        openNext(again, InterfaceActivity.class);
    }
}
