package com.ralridor.susuan.student;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralridor.susuan.student.activity.StartActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (README): the app under Robolectric against the stub server. Builds StartActivity
 * with the permissions a user grants, lets its requests finish, follows each screen it starts,
 * and prints each screen's class and the texts it shows. Not a *Test: run it with -Dtest=StartApp.
 */
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        shadowOf(app()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        System.out.println("StartApp: stub server at " + com.ralridor.susuan.student.commom.MyInterface.URL);
        Activity a = Robolectric.buildActivity(StartActivity.class).setup().get();
        for (int screens = 0; a != null && screens < 5; screens++) {
            Intent next = null;
            for (int i = 0; i < 40 && next == null; i++) { // up to 4 s of the app's clock for its replies
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(20);
                next = shadowOf(a).getNextStartedActivity();
            }
            System.out.println("== " + a.getClass().getName());
            print(a.getWindow().getDecorView());
            a = next == null || next.getComponent() == null ? null : Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
    }

    private static void print(View v) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            String s = t.getText().length() > 0 ? t.getText().toString() : t.getHint() == null ? "" : "(" + t.getHint() + ")";
            if (!s.isEmpty()) System.out.println("   " + s.replace('\n', ' '));
        }
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i));
    }
}
