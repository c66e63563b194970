package com.ralridor.susuan.student;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ralridor.susuan.student.commom.MyInterface;
import com.ralridor.susuan.student.commom.MySpKey;
import com.ralridor.susuan.student.utils.AndroidUtils;
import com.ralridor.susuan.student.utils.DialogUtil;
import com.ralridor.susuan.student.utils.OkHttpHelper;
import com.ralridor.susuan.student.utils.SpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.Callable;

import server.Store;
import server.StubServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the stub server in this JVM, the app pointed at it, and ways to let
 * the main looper run until the server's replies have arrived.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void startServer() throws Exception {
        MyInterface.URL = StubServer.start();
        Store.reset();
        OkHttpHelper.loadTimes = 0;
        hostLikeADevice();
    }

    /**
     * A server of its own for each test, so a request left over from the last one finds none; and
     * the app's shared dialogs closed while this test's screens still stand.
     */
    @After
    public void stopServer() {
        StubServer.stop();
        AndroidUtils.dismissDialog();
        DialogUtil.cancelProgressDialog();
    }

    /**
     * What a device gives and Robolectric does not by itself: the sounds the app plays have a
     * length, and the running task names the screen on top (utils/OkHttpHelper reads it).
     */
    private static void hostLikeADevice() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
        topTask(new ComponentName(app(), "StartActivity"));
        app().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityResumed(Activity a) {
                topTask(a.getComponentName());
            }

            public void onActivityCreated(Activity a, Bundle b) {
            }

            public void onActivityStarted(Activity a) {
            }

            public void onActivityPaused(Activity a) {
            }

            public void onActivityStopped(Activity a) {
            }

            public void onActivitySaveInstanceState(Activity a, Bundle b) {
            }

            public void onActivityDestroyed(Activity a) {
            }
        });
    }

    private static void topTask(ComponentName top) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = top;
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper, and the clock past delayed posts, until the condition holds. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** Builds the screen, leaves it before the stub server answers, then lets the replies arrive. */
    protected static void leftAtOnce(Class<? extends Activity> type, Intent intent) throws Exception {
        synchronized (Store.class) { // the server answers under this lock
            Robolectric.buildActivity(type, intent).setup().pause().stop().destroy();
        }

        long end = System.currentTimeMillis() + 2000;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** An account made as user/register makes one, signed in on the server and in the app. */
    protected static Store.Account signedIn(String phone) {
        Store.Account a = Store.addAccount(phone, "secret1");
        SpUtils.SaveStringPreference(MySpKey.SP_USER_TOKEN_KEY, Store.signIn(a));
        return a;
    }

    protected static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(app(), type));
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent);
        return c.setup().get();
    }

    /** The text of the TextView with the id inside the view. */
    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** Waits for the screen that the activity starts and returns its intent. */
    protected static Intent started(Activity a) throws Exception {
        Intent[] n = {null};
        waitFor(() -> (n[0] = next(a)) != null);
        return n[0];
    }

    /** The screen the activity started last, or null. */
    protected static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }
}
