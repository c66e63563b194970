/*
 * Tests the discover tab of MainActivity on a tall screen. discover opens the tab and waits until
 * three rows are laid out, and text reads views from those laid-out rows. Each shortcut opens its
 * screen, with the rank shortcut passing type 2. Opening an article shows its page and read count
 * and raises the count in Store. Going back then refreshes the row's count.
 */
package com.ralridor.susuan.student.main.view.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.TextView;

import com.ralridor.susuan.student.AccountSteps;
import com.ralridor.susuan.student.AppTest;
import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.activity.ActivityDetailctivity;
import com.ralridor.susuan.student.activity.DailyQuestActivity;
import com.ralridor.susuan.student.activity.FriendShareActivity;
import com.ralridor.susuan.student.activity.MedalsTest;
import com.ralridor.susuan.student.activity.action_garden.GardenActivity;
import com.ralridor.susuan.student.activity.userinfo.wrong.WrongActivity;
import com.ralridor.susuan.student.discover.view.activity.CelebritySubjectActivity;
import com.ralridor.susuan.student.main.view.activity.MainActivity;
import com.ralridor.susuan.student.pk.view.activity.RankActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

import server.Store;
import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A tall screen, so that every row of the list is laid out. */
@Config(qualifiers = "h2000dp")
public class DiscoverFragmentTest extends AppTest {

    /**
     * Waits on laid-out children rather than adapter items, which is why the tall screen is
     * needed.
     */
    private static MainActivity discover() throws Exception {
        MainActivity main = AccountSteps.open(MainActivity.class);
        main.findViewById(R.id.main_tab_discover).performClick();
        waitFor(() -> main.findViewById(R.id.discoverRecyclerView) != null
                && ((RecyclerView) main.findViewById(R.id.discoverRecyclerView)).getChildCount() == 3);
        return main;
    }

    /**
     * Reads from a laid-out child, so it only works for rows currently on screen.
     */
    private static String text(MainActivity main, int row, int id) {
        return ((TextView) ((RecyclerView) main.findViewById(R.id.discoverRecyclerView)).getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void shortcutsOpenTheirScreens() throws Exception {
        MedalsTest.pupil("13700000041", "小明");
        MainActivity main = discover();
        // Shortcut ids and expected screens are parallel arrays matched by index.
        int[] shortcuts = {R.id.wrong, R.id.daily_quest_id, R.id.invite_friends_id, R.id.rank, R.id.celebrity, R.id.garden};
        Class<?>[] screens = {WrongActivity.class, DailyQuestActivity.class, FriendShareActivity.class, RankActivity.class,
                CelebritySubjectActivity.class, GardenActivity.class};
        for (int i = 0; i < shortcuts.length; i++) {
            main.findViewById(shortcuts[i]).performClick();
            // Each click is checked against the next started intent before moving on to the next
            // shortcut.
            Intent next = AccountSteps.waitNext(main);
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // Only the rank shortcut carries an extra: type 2.
            if (screens[i] == RankActivity.class) assertEquals(2, next.getIntExtra("type", 0));
        }
    }

    @Test
    public void anArticleOpensItsPageAndCountsTheRead() throws Exception {
        MedalsTest.pupil("13700000042", "小明");
        MainActivity main = discover();
        // Row 1 is the first article, still unread.
        assertEquals("阅读量:0", text(main, 1, R.id.actvitys_topic_id));
        ((RecyclerView) main.findViewById(R.id.discoverRecyclerView)).getChildAt(1).performClick();
        ActivityDetailctivity a = AccountSteps.openNext(main, ActivityDetailctivity.class);
        assertEquals("国庆口算挑战", ((TextView) a.findViewById(R.id.titleContent)).getText().toString());
        // The detail screen already counts this open as a read.
        assertEquals("阅读量:1", ((TextView) a.findViewById(R.id.readCount)).getText().toString());
        // The WebView loads the article's page from the stub server's base URL.
        assertEquals(StubServer.url() + "page/11", shadowOf((WebView) a.findViewById(R.id.webView)).getLastLoadedUrl());
        waitFor(() -> Store.find("activities", "id", "11").get("readNum").getAsInt() == 1);

        AccountSteps.back(main);
        // Going back to MainActivity refreshes the row to show the new count.
        waitFor(() -> text(main, 1, R.id.actvitys_topic_id).equals("阅读量:1"));
    }
}
