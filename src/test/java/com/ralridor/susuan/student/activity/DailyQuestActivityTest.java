/*
 * Tests the daily task list reached from the discover tab's shortcut. It checks each task's button
 * text, that a done task's reward is claimed once, and where each unfinished task leads. tasks()
 * walks main, discover tab, shortcut, then the daily screen and waits for all five rows. The
 * list's rows are read through RecyclerView.getChildAt, so only rows that are laid out can be
 * found; the tall-screen qualifier makes room for all five.
 */
package com.ralridor.susuan.student.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ralridor.susuan.student.AccountSteps;
import com.ralridor.susuan.student.AppTest;
import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.activity.advance.AdvanceActivity;
import com.ralridor.susuan.student.activity.card.SusuanCardActivity;
import com.ralridor.susuan.student.main.view.activity.MainActivity;
import com.ralridor.susuan.student.pk.view.activity.PkArenaActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

import server.MedalPaths;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A tall screen, so that every row of the lists is laid out. */
@Config(qualifiers = "h2000dp")
public class DailyQuestActivityTest extends AppTest {

    /**
     * Row indexes are child positions, so this works only for rows laid out on screen.
     */
    private static TextView state(RecyclerView list, int row) {
        return (TextView) list.getChildAt(row).findViewById(R.id.state);
    }

    /**
     * Joins the buttons' texts with single spaces, giving, e.g., "去完成 去完成 去完成 去完成 领取" for five
     * rows.
     */
    private static String states(RecyclerView list) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) sb.append(state(list, i).getText()).append(' ');
        return sb.toString().trim();
    }

    /** The daily tasks as the discover tab's shortcut opens them. */
    private static DailyQuestActivity tasks(MainActivity main) throws Exception {
        main.findViewById(R.id.main_tab_discover).performClick();
        // The discover tab's content appears after the click, so the shortcut is looked up only
        // once it exists.
        waitFor(() -> main.findViewById(R.id.daily_quest_id) != null);
        main.findViewById(R.id.daily_quest_id).performClick();
        DailyQuestActivity a = AccountSteps.openNext(main, DailyQuestActivity.class);
        RecyclerView list = (RecyclerView) a.findViewById(R.id.dailyQuest_recyclerView_id);
        // The rows come from the server's reply; five children means every task has been drawn.
        waitFor(() -> list.getChildCount() == 5);
        return a;
    }

    @Test
    public void aTaskDoneTodayGivesItsRewardOnce() throws Exception {
        Store.Account me = MedalsTest.pupil("13700000021", "小丽");
        AccountSteps.open(MyMedalActivity.class); // looking at the medals is today's task 5
        // The server records the paths each account has called, and it answers under the Store
        // lock, so the record is read under that lock until the medal list call appears in it.
        waitFor(() -> {
            synchronized (Store.class) {
                return MedalPaths.done.get(me.uuid).toString().contains("honor/listMy");
            }
        });
        MainActivity main = AccountSteps.open(MainActivity.class);
        DailyQuestActivity a = tasks(main);
        RecyclerView list = (RecyclerView) a.findViewById(R.id.dailyQuest_recyclerView_id);
        // Only the fifth task, the one just done, offers a claim; the other four still lead to
        // their screens.
        assertEquals("去完成 去完成 去完成 去完成 领取", states(list));
        assertEquals("+2", ((TextView) list.getChildAt(4).findViewById(R.id.xingxingNum)).getText().toString());
        state(list, 4).performClick();
        waitFor(() -> "已领取".contentEquals(state(list, 4).getText()));
        // The claim raises the score by the row's +2, and the first score log entry carries 30 in
        // its second field.
        assertEquals(2, me.score);
        assertEquals(30, MedalPaths.scoreLog.get(me.uuid).get(0)[1]); // logged as a daily task's points
        // A claimed row's button loses its listener, and the score stays at 2.
        assertFalse(state(list, 4).hasOnClickListeners()); // a claimed task's button does nothing
        assertEquals(2, me.score);
    }

    @Test
    public void eachTaskLeadsWhereItIsDone() throws Exception {
        MedalsTest.pupil("13700000022", "小丽");
        MainActivity main = AccountSteps.open(MainActivity.class);
        DailyQuestActivity a = tasks(main);
        RecyclerView list = (RecyclerView) a.findViewById(R.id.dailyQuest_recyclerView_id);
        Class<?>[] screens = {AdvanceActivity.class, PkArenaActivity.class, SusuanCardActivity.class};
        // The first three tasks each start their own screen, checked by class name in the order
        // advance, PK arena, card.
        for (int i = 0; i < 3; i++) {
            state(list, i).performClick();
            assertEquals(screens[i].getName(), AccountSteps.waitNext(a).getComponent().getClassName());
        }
        // The homework task starts no screen: it finishes the daily list, and after main comes
        // back its homework tab is selected.
        state(list, 3).performClick(); // homework: the main screen's homework tab
        assertTrue(a.isFinishing());
        AccountSteps.back(main);
        assertTrue(main.findViewById(R.id.main_tab_homework).isSelected());

        // The list is opened again from main, since the last one has finished.
        list = (RecyclerView) tasks(main).findViewById(R.id.dailyQuest_recyclerView_id);
        state(list, 4).performClick(); // the medals: the profile tab
        AccountSteps.back(main);
        assertTrue(main.findViewById(R.id.main_tab_user).isSelected());
    }
}
