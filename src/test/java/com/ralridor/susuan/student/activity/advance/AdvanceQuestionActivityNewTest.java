/*
 * Drives an advance level from start to finish: the level map, the start screen, the question
 * screen and then the result screen. The tests check the bundles that pass between these screens
 * and the account state that the test server's Store keeps. The @Before method signs in a fresh
 * account and caches its profile, and it makes sure the shared WebView exists before any question
 * screen starts. startLevelOne taps through the map and the start screen and returns the question
 * screen's intent. play then answers the round as the page would.
 */
package com.ralridor.susuan.student.activity.advance;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.service.WebViewUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * QuestionScreenTest supplies play, startNext, bundle and pageFinished, so each test stands in for
 * the page that the question screen drives.
 */
public class AdvanceQuestionActivityNewTest extends QuestionScreenTest {

    /**
     * The signed-in account. The tests read its levelsPassed and score straight from the server's
     * Store to see what submitting a round changed.
     */
    private Store.Account a;

    /**
     * Runs before each test, so every test starts with its own signed-in account and with the uuid
     * and profile already in preferences.
     */
    @Before
    public void pupil() {
        a = signedIn("13800000031");
        cacheProfile(a);
        // the shared cartoon WebView, made by the first screen that starts the asset server (port 8080 may be taken here)
        if (WebViewUtils.webView == null) WebViewUtils.initWebView(app());
    }

    /** Map, level 1, start, all answers right: the server marks it passed, the next level opens and "next" goes on to it. */
    @Test
    public void passingALevelUnlocksTheNext() throws Exception {
        Intent question = startLevelOne();
        // All 10 questions are answered right, so the result bundle carries pass true and
        // rightCount 10.
        Intent result = play(startNext(AdvanceQuestionActivityNew.class, question), 10);
        assertEquals(AdvanceResultActivity.class.getName(), result.getComponent().getClassName());
        assertTrue(bundle(result).getBoolean("pass"));
        assertEquals(10, bundle(result).getInt("rightCount"));
        // The server now maps level 1 to 1 in levelsPassed, and the account's score has reached
        // 10.
        assertEquals(Integer.valueOf(1), a.levelsPassed.get(1));
        assertEquals(10, a.score);

        // The result screen is rebuilt from the result intent's bundle. On a passed round, its
        // again/next button opens the map at order 2.
        AdvanceResultActivity r = startNext(AdvanceResultActivity.class, result);
        r.findViewById(R.id.btn_result_again_next).performClick();
        Intent[] n = new Intent[1];
        // The one-slot array lets the lambda hand back the intent, since a lambda cannot assign a
        // local. waitFor polls until the screen has started another one.
        waitFor(() -> (n[0] = next(r)) != null);
        assertEquals(AdvancePassListActivity.class.getName(), n[0].getComponent().getClassName());
        assertEquals(2, bundle(n[0]).getInt("order"));
    }

    /** Half right fails: level 2 stays locked (the server gives no questions for it) and "again" replays level 1. */
    @Test
    public void failedLevelStaysLocked() throws Exception {
        // 5 right out of 10 leaves 5 wrong and a failed round.
        Intent result = play(startNext(AdvanceQuestionActivityNew.class, startLevelOne()), 5);
        assertFalse(bundle(result).getBoolean("pass"));
        assertEquals(5, bundle(result).getInt("errorCount"));
        // A failed round records no level at all.
        assertTrue(a.levelsPassed.isEmpty());

        AdvanceResultActivity r = startNext(AdvanceResultActivity.class, result);
        // On a failed round the same button replays the level: the map opens again at order 1.
        r.findViewById(R.id.btn_result_again_next).performClick();
        Intent[] n = new Intent[1];
        waitFor(() -> (n[0] = next(r)) != null);
        assertEquals(1, bundle(n[0]).getInt("order"));

        // Opens level 2 (subjectId 1002) directly. Because level 1 was never passed, the server
        // gives no questions for it, and the screen shows the locked-level toast.
        Bundle two = new Bundle();
        two.putLong("subjectId", 1002);
        AdvanceQuestionActivityNew q = start(AdvanceQuestionActivityNew.class, new Intent(app(), AdvanceQuestionActivityNew.class).putExtra("bundle", two));
        // The page load is reported here, as openPage does, before the test waits for the toast.
        pageFinished(q);
        waitFor(() -> "该关卡尚未解锁".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Taps level 1 on the map, then start; returns the question screen's intent. */
    private Intent startLevelOne() throws Exception {
        Bundle b = new Bundle();
        b.putLong("subjecid", 1);
        b.putLong("parentorderid", 1);
        AdvancePassListActivity map = start(AdvancePassListActivity.class, new Intent(app(), AdvancePassListActivity.class).putExtra("bundle", b));
        ViewGroup v = (ViewGroup) map.findViewById(R.id.view_main);
        // The map's cells are children of view_main. Waiting for more than 125 of them holds the
        // test until the map is filled, and level 1's button sits in the last child.
        waitFor(() -> v.getChildCount() > 125);
        v.getChildAt(v.getChildCount() - 1).findViewById(R.id.img_bottom).performClick();
        Intent[] n = new Intent[1];
        waitFor(() -> (n[0] = next(map)) != null);
        // The start screen is built from the map's intent. Its start button then leads to the
        // question screen whose intent is returned.
        AdvanceStartActivity s = startNext(AdvanceStartActivity.class, n[0]);
        s.findViewById(R.id.btn_start).performClick();
        waitFor(() -> (n[0] = next(s)) != null);
        return n[0];
    }
}
