/*
 * Tests profile completion on PerfectActivity. The name is typed, while school and grade are
 * picked in chooser activities opened by touching their fields. Each chooser finishes and back
 * delivers the result. Submitting then opens MainActivity and stores the school id, the full
 * school name and the grade on the account. Missing fields are refused in order, name first, and
 * the skip menu item opens MainActivity without completing the profile.
 */
package com.ralridor.susuan.student.login_register.view.activity;

import android.view.MotionEvent;

import com.ralridor.susuan.student.AppTest;
import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.activity.ChooseGradeActivitys;
import com.ralridor.susuan.student.activity.ChooseSchoollActivity;
import com.ralridor.susuan.student.main.view.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import server.Store;

import static com.ralridor.susuan.student.AccountSteps.back;
import static com.ralridor.susuan.student.AccountSteps.click;
import static com.ralridor.susuan.student.AccountSteps.menu;
import static com.ralridor.susuan.student.AccountSteps.open;
import static com.ralridor.susuan.student.AccountSteps.openNext;
import static com.ralridor.susuan.student.AccountSteps.pick;
import static com.ralridor.susuan.student.AccountSteps.signedInWithProfile;
import static com.ralridor.susuan.student.AccountSteps.type;
import static com.ralridor.susuan.student.AccountSteps.waitNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class PerfectActivityTest extends AppTest {

    /**
     * The fields react to a touch rather than a click, so a single ACTION_UP at the origin is
     * dispatched to open the chooser.
     */
    private static void touch(PerfectActivity a, int id) {
        a.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    @Test
    public void nameSchoolAndGradeCompleteTheProfile() throws Exception {
        Store.Account me = signedInWithProfile("13900000003");
        PerfectActivity a = open(PerfectActivity.class);
        type(a, R.id.perfect_name, "小明");
        touch(a, R.id.perfect_school);
        ChooseSchoollActivity school = openNext(a, ChooseSchoollActivity.class);
        // The same list is reused for each level, with province, city, district and school picked
        // in turn.
        for (String step : new String[]{"浙江省", "杭州市", "西湖区", "学军小学"}) {
            pick(school, R.id.province_list, step);
        }
        // Picking the school finishes the chooser.
        assertTrue(school.isFinishing());
        // back returns to PerfectActivity with the chooser's result, which fills the field.
        back(a);
        touch(a, R.id.perfect_grade);
        ChooseGradeActivitys grade = openNext(a, ChooseGradeActivitys.class);
        pick(grade, R.id.grade_listView_id, "三年级");
        assertTrue(grade.isFinishing());
        back(a);
        assertEquals("小明", text(a, R.id.perfect_name));
        assertEquals("学军小学", text(a, R.id.perfect_school));
        assertEquals("三年级", text(a, R.id.perfect_grade));
        click(a, "提交");
        assertEquals(MainActivity.class.getName(), waitNext(a).getComponent().getClassName());
        assertTrue(me.complete());
        assertEquals("1001", me.schoolId);
        // The full name joins the four picked names with no separator.
        assertEquals("浙江省杭州市西湖区学军小学", me.fullSchoolName);
        assertEquals("3", me.gradeId);
    }

    @Test
    public void emptyFieldIsRefusedAndSkipOpensTheMainScreen() throws Exception {
        Store.Account me = signedInWithProfile("13900000003");
        PerfectActivity a = open(PerfectActivity.class);
        // Validation runs name first: with everything empty, only the name error is shown.
        click(a, "提交");
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
        type(a, R.id.perfect_name, "小明");
        click(a, "提交");
        assertEquals("学校不能为空", ShadowToast.getTextOfLatestToast());
        // Skip opens MainActivity without saving, so the profile stays incomplete.
        menu(a, R.id.action_skip);
        assertEquals(MainActivity.class.getName(), waitNext(a).getComponent().getClassName());
        assertFalse(me.complete());
    }
}
