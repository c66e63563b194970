package com.ralridor.susuan.student;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import org.robolectric.shadows.ShadowToast;


/** Steps the account and settings tests share: typing, toasts, the screens started. */
public final class AccountSteps {
    private AccountSteps() {
    }

    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        return AppTest.start(type, intent);
    }

    public static <T extends Activity> T open(Class<T> type) {
        return AppTest.start(type);
    }

    /** The screen the activity starts next, once it has started one. */
    public static <T extends Activity> T openNext(Activity from, Class<T> type) throws Exception {
        Intent next = waitNext(from);
        if (!type.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getName() + ", started " + next.getComponent().getClassName());
        }
        return open(type, next);
    }

    public static Intent waitNext(Activity a) throws Exception {
        Intent[] got = new Intent[1];
        AppTest.waitFor(() -> (got[0] = AppTest.next(a)) != null);
        return got[0];
    }

    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    public static void toast(String text) throws Exception {
        AppTest.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A code other than the one sent. */
    public static String wrong(String code) {
        return "000000".equals(code) ? "111111" : "000000";
    }
}
