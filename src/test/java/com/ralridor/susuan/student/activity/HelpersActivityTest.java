/*
 * Opens the help screen, checks that its expandable list shows six topic group rows in a fixed
 * order, then expands the third group and reads the question and answer rows that appear beneath
 * it.
 */
package com.ralridor.susuan.student.activity;

import android.widget.ExpandableListView;
import android.widget.TextView;

import com.ralridor.susuan.student.AppTest;
import com.ralridor.susuan.student.R;

import org.junit.Test;

import static com.ralridor.susuan.student.AccountSteps.open;
import static org.junit.Assert.assertEquals;

public class HelpersActivityTest extends AppTest {

    @Test
    public void helpListsTheTopicsAndOpensTheirAnswers() throws Exception {
        HelpersActivity h = open(HelpersActivity.class);
        ExpandableListView list = (ExpandableListView) h.findViewById(R.id.expandableListView);
        // getChildAt only reaches rows that are already laid out, so the check waits for at least
        // six children before reading the group titles.
        waitFor(() -> list.getChildCount() >= 6);
        String[] topics = {"闯关", "PK", "作业", "班群", "排行榜", "其他"};
        for (int i = 0; i < topics.length; i++) {
            assertEquals(topics[i], ((TextView) list.getChildAt(i)).getText().toString());
        }
        // Clicking position 2 expands the third group, and its child rows follow it in the list,
        // so they start at child 3.
        list.performItemClick(list.getChildAt(2), 2, list.getItemIdAtPosition(2));
        waitFor(() -> list.getChildCount() > 4 && list.getChildAt(3).findViewById(R.id.help_child_title) != null);
        assertEquals("1.作业会有积分奖励吗？", ((TextView) list.getChildAt(3).findViewById(R.id.help_child_title)).getText().toString());
        assertEquals("加入班群后才可以做老师布置的作业。", ((TextView) list.getChildAt(4).findViewById(R.id.help_child_content)).getText().toString());
    }
}
