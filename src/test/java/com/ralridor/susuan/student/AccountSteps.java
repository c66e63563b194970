package com.ralridor.susuan.student;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ralridor.susuan.student.login_register.view.activity.LoginActivity;
import com.ralridor.susuan.student.utils.AndroidUtils;
import com.ralridor.susuan.student.utils.InfoStore;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.WeakHashMap;

import server.Store;

/** Steps the account and settings tests share: typing, toasts, the screens started. */
public final class AccountSteps {
    private AccountSteps() {
    }

    private static final Map<Activity, ActivityController<?>> SCREENS = new WeakHashMap<>();

    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        SCREENS.put(c.get(), c);
        return c.get();
    }

    public static <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent(AppTest.app(), type));
    }

    /** The user comes back to the screen from one it opened. */
    public static void back(Activity a) {
        SCREENS.get(a).pause().stop().restart().start().resume();
    }

    /** Clicks the view of the screen that shows this text. */
    public static void click(Activity a, String text) {
        View v = withText(a.getWindow().getDecorView(), text);
        if (v == null) {
            throw new AssertionError("no view shows " + text);
        }
        v.performClick();
    }

    private static View withText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the toolbar's menu item. */
    public static void menu(Activity a, int itemId) {
        ((Toolbar) a.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(itemId, 0);
    }

    /** Taps the list's row (a name, or a row titled so), once the row is there. */
    public static void pick(Activity a, int listId, String text) throws Exception {
        ListView list = (ListView) a.findViewById(listId);
        AppTest.waitFor(() -> index(list, text) >= 0);
        int i = index(list, text);
        list.performItemClick(null, i, list.getItemIdAtPosition(i));
    }

    /** What the list's row with this title shows as its value. */
    public static String row(Activity a, int listId, String title) {
        ListView list = (ListView) a.findViewById(listId);
        return String.valueOf(((Map<?, ?>) list.getItemAtPosition(index(list, title))).get("content"));
    }

    private static int index(ListView list, String text) {
        for (int i = 0; i < list.getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            if (text.equals(item instanceof Map ? ((Map<?, ?>) item).get("title") : item)) {
                return i;
            }
        }
        return -1;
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

    /** Logs in on the login screen with phone and password; returns the screen it opens, or null. */
    public static Intent login(String phone, String password) throws Exception {
        LoginActivity l = open(LoginActivity.class);
        type(l, R.id.login_phone, phone);
        type(l, R.id.login_pwd, password);
        ShadowToast.reset();
        l.findViewById(R.id.login_btn_id).performClick();
        AppTest.waitFor(() -> l.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
        return AppTest.next(l);
    }

    /** Signed in as the login model leaves it: token saved, profile cached. */
    public static Store.Account signedInWithProfile(String phone) throws Exception {
        return withProfile(AppTest.signedIn(phone));
    }

    /** The account's profile cached as the login model caches it. */
    public static Store.Account withProfile(Store.Account me) throws Exception {
        InfoStore.initMyInfo(me.token);
        AppTest.waitFor(() -> AndroidUtils.getInfo() != null);
        return me;
    }

    /** A code other than the one sent. */
    public static String wrong(String code) {
        return "000000".equals(code) ? "111111" : "000000";
    }
}
