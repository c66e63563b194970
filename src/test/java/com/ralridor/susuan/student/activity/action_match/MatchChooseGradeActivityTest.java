package com.ralridor.susuan.student.activity.action_match;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.Spinner;

import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.main.view.activity.MainActivity;
import com.ralridor.susuan.student.utils.AndroidUtils;

import org.junit.Test;

import server.Store;

import static org.junit.Assert.assertEquals;

public class MatchChooseGradeActivityTest extends MatchScreenTest {

    /** Taps the contest card, the last row of the main screen's home list, and returns the screen it starts. */
    private static Intent contestCard(MainActivity main) throws Exception {
        RecyclerView list = (RecyclerView) main.findViewById(R.id.recyclerView_id);
        list.scrollToPosition(4);
        waitFor(() -> list.findViewHolderForAdapterPosition(4) != null);
        list.findViewHolderForAdapterPosition(4).itemView.performClick();
        return started(main);
    }

    /**
     * The contest card opens the grade choice; the grade chosen in the spinner is the pupil's contest
     * grade, on the server and in the app; then the hub opens, and the card leads straight to it.
     */
    @Test
    public void contestCardLeadsThroughTheChosenGradeToTheHub() throws Exception {
        Store.Account a = signedIn("13800000091");
        cacheProfile(a);
        MainActivity main = start(MainActivity.class);
        Intent choose = contestCard(main);
        assertEquals(MatchChooseGradeActivity.class.getName(), choose.getComponent().getClassName());
        MatchChooseGradeActivity s = start(MatchChooseGradeActivity.class, choose);
        Spinner spinner = (Spinner) s.findViewById(R.id.spinner);
        waitFor(() -> spinner.getCount() == 6);
        spinner.setSelection(2);
        s.findViewById(R.id.btn_start).performClick();
        waitFor(s::isFinishing);
        assertEquals(3, a.matchGradeId);
        assertEquals(3, AndroidUtils.getInfo().getGradeId());
        assertEquals(MatchActivity.class.getName(), next(s).getComponent().getClassName());
        assertEquals(MatchActivity.class.getName(), contestCard(main).getComponent().getClassName());
    }
}
