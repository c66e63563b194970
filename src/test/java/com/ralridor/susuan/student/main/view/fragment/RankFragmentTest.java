/*
 * Robolectric tests of the rank screen, run against accounts and score logs held in the in-process
 * server classes Store and MedalPaths. Each test seeds accounts, opens RankActivity with a "type"
 * extra, switches tabs by clicking, and polls the matching RankFragment's list through rows()
 * until its text matches. rows() reads only the RecyclerView's laid-out children, so the
 * tall-screen qualifier is what makes every seeded account visible. The first test also opens a
 * user card from a friend row, and the second checks that weekly lists add up only this week's
 * score-log entries of one kind.
 */
package com.ralridor.susuan.student.main.view.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralridor.susuan.student.AccountSteps;
import com.ralridor.susuan.student.AppTest;
import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.activity.MedalsTest;
import com.ralridor.susuan.student.fragment.UserInfoDialogFragment;
import com.ralridor.susuan.student.pk.view.activity.RankActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

import server.MedalPaths;
import server.Store;

import static org.junit.Assert.assertEquals;

/** A tall screen, so that every row of the lists is laid out. */
@Config(qualifiers = "h2000dp")
public class RankFragmentTest extends AppTest {

    /**
     * Adds a second account with a fixed password and sets the name, school and score that the
     * rank lists read, e.g. other(phone, name, "", 500) gives an account with no school and 500
     * points.
     */
    private static Store.Account other(String phone, String name, String school, int score) {
        Store.Account a = Store.addAccount(phone, "secret1");
        a.name = name;
        a.schoolName = school;
        a.score = score;
        return a;
    }

    /** The list of the given type: "name score" of each row, the header's rank text first. */
    private static String rows(RankActivity a, int type) {
        // Picks the RankFragment whose type() matches; returns null when no such fragment is
        // attached yet, and an empty string when its list has laid out no children.
        for (Fragment f : a.getSupportFragmentManager().getFragments())
            if (f instanceof RankFragment && ((RankFragment) f).type() == type) {
                RecyclerView list = (RecyclerView) f.getView().findViewById(R.id.rankRecyclerView);
                if (list.getChildCount() == 0) return "";
                // Child 0 is the header, so only its rank text is read; children from index 1 on
                // are ranked rows, read as name and score.
                StringBuilder sb = new StringBuilder(text(list.getChildAt(0), R.id.ranking));
                for (int i = 1; i < list.getChildCount(); i++)
                    sb.append(", ").append(text(list.getChildAt(i), R.id.name)).append(' ').append(text(list.getChildAt(i), R.id.score));
                return sb.toString();
            }
        return null;
    }

    private static RankActivity open(int type) {
        // The "type" extra picks the starting tab: 2 lands on the list of type 7 (friends), and
        // after a nationwide click 0 and 1 land on list types 1 and 3.
        return AccountSteps.open(RankActivity.class, new Intent(app(), RankActivity.class).putExtra("type", type));
    }

    @Test
    public void scoreRanksOfFriendsSchoolAndCountryOpenAUser() throws Exception {
        Store.Account me = MedalsTest.pupil("13700000031", "小明");
        me.schoolName = "学军小学";
        me.score = 30;
        Store.Account friend = other("13700000032", "小亮", "西湖小学", 80);
        other("13700000033", "小芳", "学军小学", 50);
        other("13700000034", "小强", "胜利小学", 120);
        // The friend list is keyed by uuid, so only this account joins the signed-in pupil's
        // friend ranking; the other two appear only in the school or nationwide lists.
        me.friends.add(friend.uuid);
        RankActivity a = open(2); // the discover tab's shortcut
        // Friends: 80 and 30, so the pupil is 2nd. School: only accounts at the pupil's school, 50
        // and 30, so 2nd again. Nationwide: all four, 120, 80, 50 and 30, so 4th.
        waitFor(() -> rows(a, 7).equals("排名第2名, 小亮 80分, 小明 30分"));
        a.findViewById(R.id.schoollRank).performClick();
        waitFor(() -> rows(a, 6).equals("全校排名第2名, 小芳 50分, 小明 30分"));
        a.findViewById(R.id.nationwideRank).performClick();
        waitFor(() -> rows(a, 5).equals("全国排名第4名, 小强 120分, 小亮 80分, 小芳 50分, 小明 30分"));
        a.findViewById(R.id.friendRank).performClick();

        // Back on the friend tab, child 1 is the first ranked row (the friend with 80 points);
        // tapping it shows a card in a child fragment tagged "dialog", which is polled until its
        // view is visible.
        for (Fragment f : a.getSupportFragmentManager().getFragments())
            if (f instanceof RankFragment && ((RankFragment) f).type() == 7) {
                ((RecyclerView) f.getView().findViewById(R.id.rankRecyclerView)).getChildAt(1).performClick();
                waitFor(() -> f.getChildFragmentManager().findFragmentByTag("dialog") != null
                        && f.getChildFragmentManager().findFragmentByTag("dialog").getView().getVisibility() == View.VISIBLE);
                View card = f.getChildFragmentManager().findFragmentByTag("dialog").getView();
                assertEquals("小亮 西湖小学", text(card, R.id.name_id) + " " + text(card, R.id.grade_id));
            }
    }

    @Test
    public void weeklyRanksCountOnlyThisWeeksPointsOfTheirKind() throws Exception {
        Store.Account me = MedalsTest.pupil("13700000035", "小明");
        Store.Account rival = other("13700000036", "小亮", "", 500);
        // Eight days back falls before the current week wherever that week starts, so the 90
        // points logged then must not count.
        long now = System.currentTimeMillis(), lastWeek = now - 8L * 24 * 3600 * 1000;
        // Each log entry is {time in millis, kind, points}; the pupil has 12 points of kind 1 and
        // 40 of kind 3, all from now.
        MedalPaths.scoreLog.put(me.uuid, new ArrayList<>(Arrays.asList(new long[]{now, 1, 12}, new long[]{now, 3, 40})));
        MedalPaths.scoreLog.put(rival.uuid, new ArrayList<>(Arrays.asList(new long[]{now, 1, 7}, new long[]{lastWeek, 1, 90})));
        // Both screens stay open at once, and each nationwide tab shows a different list type (1
        // and 3).
        RankActivity levels = open(0), pk = open(1);
        levels.findViewById(R.id.nationwideRank).performClick();
        pk.findViewById(R.id.nationwideRank).performClick();
        // The rival's account score of 500 is ignored: kind 1 counts only this week's 7, and kind
        // 3 has no entry for the rival, so it shows 0.
        waitFor(() -> rows(levels, 1).equals("本周排名第1名, 小明 12分, 小亮 7分")
                && rows(pk, 3).equals("本周排名第1名, 小明 40分, 小亮 0分"));
    }
}
