/*
 * Plays two preliminary rounds for a grade-1 pupil and follows "my results" from the grade board
 * to the record screen. It checks two rows, the best rate 80.0% first, and first place. A second
 * test leaves the record screen before its reply arrives.
 */
package com.ralridor.susuan.student.activity.action_match;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ralridor.susuan.student.R;

import org.junit.Test;

import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MatchGradeRecordActivityTest extends MatchScreenTest {

    /** "My results" on the grade board lists the pupil's rounds best first under the best round and its place. */
    @Test
    public void myResultsListTheRoundsBestFirst() throws Exception {
        Store.Account a = signedIn("13800000121");
        a.gradeId = "1";
        cacheProfile(a);
        // 10 of 20 right is 50%, and the 16 of 20 in the next round is 80%, the best round the
        // screen must show.
        play(start(MatchQuestionActivity.class, round(1, 1)), 10);
        play(start(MatchQuestionActivity.class, round(1, 1)), 16);

        Bundle b = new Bundle();
        b.putInt("type", 1);
        MatchGradeActivity board = start(MatchGradeActivity.class, new Intent(app(), MatchGradeActivity.class).putExtra("bundle", b));
        board.findViewById(R.id.tv_right).performClick();
        Intent n = next(board);
        // skipType 1 is how the board marks the pupil's own results.
        assertEquals(1, n.getIntExtra("skipType", 0));

        // The board's extras are copied into an explicit intent for the record screen before
        // starting it.
        MatchGradeRecordActivity s = start(MatchGradeRecordActivity.class, new Intent(n).setClass(app(), MatchGradeRecordActivity.class));
        RecyclerView list = (RecyclerView) s.findViewById(R.id.grade_record_id);
        TextView rate = (TextView) s.findViewById(R.id.tv_rate);
        // Both the rows and the header rate are awaited, since they may be filled at different
        // times.
        waitFor(() -> list.getAdapter().getItemCount() == 2 && rate.getText().length() > 0);
        assertTrue(rate.getText().toString(), rate.getText().toString().startsWith("正确率：80.0%"));
        // No other pupil played grade 1, so the pupil ranks first.
        assertEquals("第1名", ((TextView) s.findViewById(R.id.tv_rank)).getText().toString());
        // The first row is created and bound through the adapter directly, so the check does not
        // depend on the RecyclerView having laid out.
        RecyclerView.ViewHolder first = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(first, 0);
        assertEquals("80.0%", ((TextView) first.itemView.findViewById(R.id.accuracy)).getText().toString());
    }

    @Test
    public void myResultsLeftBeforeTheirReplyLoadNoPicture() throws Exception {
        Store.Account a = signedIn("13800000122");
        cacheProfile(a);
        // Carries the same extras the board sends: matchType, userUuid, skipType 1 and a name.
        leftAtOnce(MatchGradeRecordActivity.class, new Intent(app(), MatchGradeRecordActivity.class)
                .putExtra("matchType", 1).putExtra("userUuid", a.uuid).putExtra("skipType", 1).putExtra("name", "我的"));
    }
}
