package com.ralridor.susuan.student.activity.action_match;

import android.content.Intent;
import android.os.Bundle;

import com.ralridor.susuan.student.activity.advance.QuestionScreenTest;
import com.ralridor.susuan.student.commom.MyInterface;

import org.junit.After;

import java.text.SimpleDateFormat;
import java.util.Date;

/** Base of the match tests: sets the contest windows around today, and puts them back after. */
public abstract class MatchScreenTest extends QuestionScreenTest {

    private final String[] windows = {MyInterface.beginTime_c, MyInterface.endTime_c, MyInterface.beginTime_f, MyInterface.endTime_f};

    @After
    public void restoreWindows() {
        MyInterface.beginTime_c = windows[0];
        MyInterface.endTime_c = windows[1];
        MyInterface.beginTime_f = windows[2];
        MyInterface.endTime_f = windows[3];
    }

    /** Puts today in phase p of TimeUtils.getTimeType (0 before the preliminary ... 4 after the final), a day between bounds. */
    protected static void phase(int p) {
        String[] w = new String[4];
        for (int k = 1; k <= 4; k++) {
            int days = k - p <= 0 ? k - p - 1 : k - p;
            w[k - 1] = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + days * 86400000L));
        }
        MyInterface.beginTime_c = w[0];
        MyInterface.endTime_c = w[1];
        MyInterface.beginTime_f = w[2];
        MyInterface.endTime_f = w[3];
    }

    /** The intent MatchGradeActivity starts a round with. */
    protected static Intent round(int type, int grade) {
        Bundle b = new Bundle();
        b.putInt("type", type);
        b.putInt("grade", grade);
        return new Intent().putExtra("bundle", b);
    }
}
