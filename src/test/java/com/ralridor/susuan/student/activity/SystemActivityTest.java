/*
 * Posts twelve announcements through SettingPaths and checks the system message list. The newest
 * appears first with the time "刚刚", the first page holds ten rows, and scrolling to the end loads
 * the other two.
 */
package com.ralridor.susuan.student.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ralridor.susuan.student.AppTest;
import com.ralridor.susuan.student.R;

import org.junit.Test;

import server.SettingPaths;

import static com.ralridor.susuan.student.AccountSteps.open;
import static org.junit.Assert.assertEquals;

public class SystemActivityTest extends AppTest {

    @Test
    public void announcementsAreListedNewestFirstAndPagedAtTheEnd() throws Exception {
        signedIn("13900000501");
        // Twelve are posted so that a first page of ten leaves exactly two for the next page.
        for (int n = 1; n <= 12; n++) {
            SettingPaths.announce("公告" + n, "第" + n + "条");
        }
        SystemActivity s = open(SystemActivity.class);
        RecyclerView list = (RecyclerView) s.findViewById(R.id.systemMessage_recyclerView_id);
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("公告12", ((TextView) first.findViewById(R.id.award_message_title)).getText().toString());
        assertEquals("第12条", ((TextView) first.findViewById(R.id.award_message_content)).getText().toString());
        assertEquals("刚刚", ((TextView) first.findViewById(R.id.award_message_time)).getText().toString());
        assertEquals(10, list.getAdapter().getItemCount());
        // Scrolling to index 9, the tenth and last loaded row, reaches the page end, which must
        // fetch the remaining two and make twelve.
        list.smoothScrollToPosition(9);
        waitFor(() -> list.getAdapter().getItemCount() == 12);
    }
}
