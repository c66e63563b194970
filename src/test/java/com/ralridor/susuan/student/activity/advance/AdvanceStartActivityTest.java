/*
 * Checks a level's start screen after two accounts play level 1: one gets 10 right and a second
 * gets 8. The second account then opens the intro, which must show its own accuracy and national
 * place, and the top list with the better player first.
 */
package com.ralridor.susuan.student.activity.advance;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.ralridor.susuan.student.R;

import org.junit.Test;

import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class AdvanceStartActivityTest extends QuestionScreenTest {

    /** The level's intro shows the pupil's best try with its national place, and the top list best first. */
    @Test
    public void introShowsOwnResultAndRank() throws Exception {
        // This first account is given a name so that the top row of the list can be recognised.
        Store.Account best = signedIn("13800000041");
        best.name = "小明";
        play(start(AdvanceQuestionActivityNew.class, levelOne()), 10);
        // signedIn switches the current pupil. The second account plays 8 of 10 right, which is
        // 80%.
        Store.Account a = signedIn("13800000042");
        play(start(AdvanceQuestionActivityNew.class, levelOne()), 8);

        AdvanceStartActivity s = start(AdvanceStartActivity.class, levelOne());
        TextView context = (TextView) s.findViewById(R.id.tv_context);
        // The intro text is filled in after the screen asks the server, so the test waits for it
        // to become non-empty.
        waitFor(() -> context.getText().length() > 0);
        assertTrue(context.getText().toString(), context.getText().toString().startsWith("正确率：80%"));
        // With 10 right ahead of it, 8 right ranks second.
        assertTrue(context.getText().toString().endsWith("全国排名：第2名"));
        ListView list = (ListView) s.findViewById(R.id.listview);
        // Both tries are listed, and the one with 10 right comes first.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("小明", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_name)).getText().toString());
    }

    /**
     * The level-1 bundle that both the question screen and the start screen take: subjectId 1001,
     * parent 1, order 1 and the level's name.
     */
    private static Intent levelOne() {
        Bundle b = new Bundle();
        b.putLong("subjectId", 1001);
        b.putLong("parentid", 1);
        b.putLong("subjectorderid", 1);
        b.putString("subjectName", "15以内加减法");
        return new Intent().putExtra("bundle", b);
    }
}
