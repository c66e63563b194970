package com.ralridor.susuan.student.activity.action_match;

import android.widget.Spinner;

import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.utils.AndroidUtils;

import org.junit.Test;

import server.Store;

import static org.junit.Assert.assertEquals;

public class MatchChooseGradeActivityTest extends MatchScreenTest {

    /** The grade chosen in the spinner is the pupil's contest grade, on the server and in the app; then the hub opens. */
    @Test
    public void chosenGradeIsSavedThenTheHubOpens() throws Exception {
        Store.Account a = signedIn("13800000091");
        cacheProfile(a);
        MatchChooseGradeActivity s = start(MatchChooseGradeActivity.class);
        Spinner spinner = (Spinner) s.findViewById(R.id.spinner);
        waitFor(() -> spinner.getCount() == 6);
        spinner.setSelection(2);
        s.findViewById(R.id.btn_start).performClick();
        waitFor(s::isFinishing);
        assertEquals(3, a.matchGradeId);
        assertEquals(3, AndroidUtils.getInfo().getGradeId());
        assertEquals(MatchActivity.class.getName(), next(s).getComponent().getClassName());
    }
}
