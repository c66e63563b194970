/*
 * Plays grade-2 preliminary rounds for two pupils and checks the rank screen. There is one row per
 * pupil, best rate first, with the signed-in pupil's place and best rate in the header. "View"
 * opens that pupil's record.
 */
package com.ralridor.susuan.student.activity.action_match;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.ralridor.susuan.student.R;

import org.junit.Test;

import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MatchRankActivityTest extends MatchScreenTest {

    /** The grade's preliminary rank: best rate first, the pupil's own place and rate on top; "view" opens the pupil's record. */
    @Test
    public void ranksTheGradesBestRounds() throws Exception {
        Store.Account top = signedIn("13800000111");
        top.name = "小冠";
        top.gradeId = "2";
        // 20 of 20 right, 100%, places 小冠 first.
        play(start(MatchQuestionActivity.class, round(1, 2)), 20);
        // From here the rounds are played for the second pupil, who is the one whose rank the
        // screen shows.
        Store.Account a = signedIn("13800000112");
        a.gradeId = "2";
        cacheProfile(a);
        play(start(MatchQuestionActivity.class, round(1, 2)), 12);
        // Of 12/20 (60%) and 15/20 (75%), the rank keeps only the better round, 75%.
        play(start(MatchQuestionActivity.class, round(1, 2)), 15);

        Bundle b = new Bundle();
        b.putInt("type", 1);
        MatchRankActivity s = start(MatchRankActivity.class, new Intent(app(), MatchRankActivity.class).putExtra("bundle", b));
        ListView list = (ListView) s.findViewById(R.id.listview);
        // Two rows for three rounds: each pupil appears once.
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("第2名", ((TextView) s.findViewById(R.id.tv_rank)).getText().toString());
        assertTrue(((TextView) s.findViewById(R.id.tv_rate)).getText().toString().startsWith("正确率：75.0%"));
        assertEquals("小冠", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_name)).getText().toString());

        // view_chakan opens the record screen for the signed-in pupil's own uuid.
        s.findViewById(R.id.view_chakan).performClick();
        Intent n = next(s);
        assertEquals(MatchGradeRecordActivity.class.getName(), n.getComponent().getClassName());
        assertEquals(a.uuid, n.getStringExtra("userUuid"));
    }
}
