/*
 * Drives the medal screens against the test server in Store. A pupil is signed in with profile,
 * level rules and honors cached, then progress counters on the server account are set to earn
 * medal tiers. The user tab of MainActivity then leads to the medal list or the medal picker. The
 * first test checks the won and missing grids, the read flags set by opening a medal, its detail
 * dialog and sharing. The second checks that picked medals are saved in tap order and shown on the
 * profile.
 */
package com.ralridor.susuan.student.activity;

import android.app.AlertDialog;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralridor.susuan.student.AccountSteps;
import com.ralridor.susuan.student.AppTest;
import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.bean.HonorListAll;
import com.ralridor.susuan.student.commom.MySpKey;
import com.ralridor.susuan.student.fragment.ExpertDialogFragment;
import com.ralridor.susuan.student.fragment.MedalStateFragment;
import com.ralridor.susuan.student.main.view.activity.MainActivity;
import com.ralridor.susuan.student.utils.InfoStore;
import com.ralridor.susuan.student.utils.SpUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MedalsTest extends AppTest {

    /** A pupil signed in as the login screen leaves one: id, profile, level rules and honors cached. */
    public static Store.Account pupil(String phone, String name) throws Exception {
        Store.Account a = signedIn(phone);
        // The name is set on the server account before the profile is loaded, so the cached
        // profile carries it.
        a.name = name;
        SpUtils.SaveStringPreference(MySpKey.SP_USER_ID_KEY, a.uuid);
        InfoStore.initMyInfo(a.token);
        InfoStore.getLevelRules(false);
        InfoStore.getHonorList(a.token);
        // The three loads above are only started; this wait holds callers back until USER_INFO,
        // LEVEL_RULES and HONOR_LISTALL are all stored.
        waitFor(() -> SpUtils.getBean(MySpKey.USER_INFO) != null && SpUtils.getBean(MySpKey.LEVEL_RULES) != null
                && SpUtils.getBean(MySpKey.HONOR_LISTALL) != null);
        return a;
    }

    /** The honors a grid of the screen shows, by name. */
    private static String names(GridView grid) {
        StringBuilder sb = new StringBuilder();
        // Each adapter item's name is followed by one space and the result is trimmed, so callers
        // compare whole ordered lists; an empty adapter gives "".
        for (int i = 0; i < grid.getAdapter().getCount(); i++)
            sb.append(((HonorListAll.DataBean) grid.getAdapter().getItem(i)).getName()).append(' ');
        return sb.toString().trim();
    }

    /** The address Glide was last asked to show in the view. */
    private static Object shown(ImageView v) throws Exception {
        // Reads the private field "model" of the view's tag by reflection, so the tag's class must
        // declare that field; a view without a tag throws a NullPointerException here.
        Field model = v.getTag().getClass().getDeclaredField("model");
        model.setAccessible(true);
        return model.get(v.getTag());
    }

    /** Taps the toolbar's back arrow. */
    private static void navigate(ReplaceMedalActivity a) {
        Toolbar bar = (Toolbar) a.findViewById(R.id.toolbar);
        // Clicks every ImageButton child of the toolbar, which reaches the navigation arrow
        // without knowing its id.
        for (int i = 0; i < bar.getChildCount(); i++) if (bar.getChildAt(i) instanceof ImageButton) bar.getChildAt(i).performClick();
    }

    private static Map<String, Object> honor(Store.Account a, int id) {
        // Returns the first honor record whose honorId equals id, or null; the cast requires
        // honorId to be stored as an Integer.
        for (Map<String, Object> h : a.honors) if ((int) h.get("honorId") == id) return h;
        return null;
    }

    @Test
    public void myMedalsShowTheTiersWonAndShareOne() throws Exception {
        Store.Account me = pupil("13700000001", "小明");
        me.levelsPassed.put(1, 20);
        me.levelsPassed.put(2, 30); // 50 levels: the first two tiers of 闯关
        MainActivity main = AccountSteps.open(MainActivity.class);
        main.findViewById(R.id.main_tab_user).performClick();
        // The user tab's views appear only after the tab is shown, so the medal entry is awaited
        // before it is clicked.
        waitFor(() -> main.findViewById(R.id.myMedal) != null);
        main.findViewById(R.id.myMedal).performClick();
        MyMedalActivity a = AccountSteps.openNext(main, MyMedalActivity.class);
        List<Fragment> pages = new ArrayList<>();
        waitFor(() -> {
            pages.clear();
            // The list is rebuilt on each poll because fragments may be added later; the first
            // MedalStateFragment found is the all-medals page and the second the missing-medals
            // page.
            for (Fragment f : a.getSupportFragmentManager().getFragments()) if (f instanceof MedalStateFragment) pages.add(f);
            return pages.size() == 2;
        });
        GridView all = (GridView) pages.get(0).getView().findViewById(R.id.gv_MedalState_id);
        GridView missing = (GridView) pages.get(1).getView().findViewById(R.id.gv_MedalState_id);
        // Both grids fill only after the honor data arrives, so the test waits until 闯关高手 is
        // listed and no 闯关 medal remains among the missing.
        waitFor(() -> names(all).contains("闯关高手") && !names(missing).contains("闯关"));
        assertEquals("PK新秀 作业新秀 训练卡新秀 积分新秀", names(missing));
        assertTrue(names(all).startsWith("闯关高手 PK新秀"));

        // One tap must mark honors 1 and 2 read on the server and add an ExpertDialogFragment
        // tagged "dialog", so all three are awaited together.
        all.performItemClick(all.getChildAt(0), 0, 0);
        waitFor(() -> Boolean.TRUE.equals(honor(me, 1).get("read")) && Boolean.TRUE.equals(honor(me, 2).get("read"))
                && pages.get(0).getChildFragmentManager().findFragmentByTag("dialog") != null);
        ExpertDialogFragment dialog = (ExpertDialogFragment) pages.get(0).getChildFragmentManager().findFragmentByTag("dialog");
        assertEquals("闯关高手", ((TextView) dialog.getView().findViewById(R.id.customs_pass_id)).getText().toString());
        assertEquals("通过100关", ((TextView) dialog.getView().findViewById(R.id.gold_medal_des_id)).getText().toString());
        assertTrue(((TextView) dialog.getView().findViewById(R.id.silver_medal_getTime_id)).getText().toString().endsWith("获得"));

        dialog.getView().findViewById(R.id.enjoy).performClick();
        // Item 0 of the share dialog is chosen, and the success toast is then expected.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(0);
        AccountSteps.toast("分享成功啦");
    }

    @Test
    public void chosenMedalsShowOnTheProfile() throws Exception {
        Store.Account me = pupil("13700000002", "小红");
        me.levelsPassed.put(1, 10);
        me.pkWinCount = 10;
        me.homeworkCount = 10;
        me.cardsDone.put("2017-09-01", 10);
        me.score = 100; // the first tier of all five medals
        MainActivity main = AccountSteps.open(MainActivity.class);
        main.findViewById(R.id.main_tab_user).performClick();
        waitFor(() -> main.findViewById(R.id.edit) != null);
        main.findViewById(R.id.edit).performClick();
        ReplaceMedalActivity a = AccountSteps.openNext(main, ReplaceMedalActivity.class);
        GridView grid = (GridView) a.findViewById(R.id.replace_medal_gridView_id);
        // Five medals are offered because every counter above reaches its first tier.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 5);
        for (int i : new int[]{4, 3, 2, 1, 0, 2}) grid.performItemClick(null, i, i); // a fifth is refused, 7 taken back
        // The saved list is checked on the server only after leaving by the back arrow; it holds
        // the three remaining picks in tap order.
        navigate(a);
        waitFor(() -> me.honorIdList.equals(Arrays.asList(13, 10, 4)));
        assertTrue(a.isFinishing());

        // Back on the main screen, the first three medal slots show the saved honors in order and
        // the fourth, with nothing chosen, shows R.mipmap.black.
        AccountSteps.back(main);
        ImageView first = (ImageView) main.findViewById(R.id.levelMedal01);
        // The first slot's image is awaited because it is requested after returning; the other
        // slots are then read directly.
        waitFor(() -> String.valueOf(shown(first)).endsWith("img/honor13a.png"));
        assertTrue(String.valueOf(shown((ImageView) main.findViewById(R.id.levelMedal02))).endsWith("img/honor10a.png"));
        assertTrue(String.valueOf(shown((ImageView) main.findViewById(R.id.levelMedal03))).endsWith("img/honor4a.png"));
        assertEquals(R.mipmap.black, shown((ImageView) main.findViewById(R.id.levelMedal04)));
    }
}
