/*
 * Helpers for the contacts tab of the main screen, reused by the search and class tests, plus a
 * test of its two pages. contacts opens the tab; page waits for one of the tab's child fragments
 * to have a view; friend makes two accounts friends in both directions; members exposes a class's
 * live member set in the store. The test checks the friend ordering and that tapping a class
 * starts its detail page with the class's ids.
 */
package com.ralridor.susuan.student.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.ralridor.susuan.student.AppTest;
import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.activity.other.SortModel;
import com.ralridor.susuan.student.communication.view.activity.ClusterDetailActivity;
import com.ralridor.susuan.student.main.view.activity.MainActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import server.Store;

import static org.junit.Assert.assertEquals;

public class ContactsPagesTest extends AppTest {

    /** The contacts tab of the main screen, opened. */
    public static MainActivity contacts() {
        MainActivity a = start(MainActivity.class);
        // The contacts tab is opened by clicking its tab button.
        a.findViewById(R.id.main_tab_address).performClick();
        return a;
    }

    /** The contacts tab's page of this class. */
    public static <T extends Fragment> T page(MainActivity a, Class<T> type) throws Exception {
        // The match is collected into a list because the lambda can only use effectively final
        // locals. It is returned as soon as one try finds it.
        List<T> found = new ArrayList<>();
        waitFor(() -> {
            // The tab fragment tagged main_tab_2 holds the pages as child fragments. A page counts
            // only once its view exists.
            Fragment tab = a.getSupportFragmentManager().findFragmentByTag("main_tab_2");
            if (tab != null) for (Fragment f : tab.getChildFragmentManager().getFragments())
                if (type.isInstance(f) && f.getView() != null) found.add(type.cast(f));
            return !found.isEmpty();
        });
        return found.get(0);
    }

    /** Friends of each other. */
    public static Store.Account friend(Store.Account me, String phone, String name) {
        Store.Account f = Store.addAccount(phone, "secret1");
        f.name = name;
        // Friendship is recorded on both accounts.
        me.friends.add(f.uuid);
        f.friends.add(me.uuid);
        return f;
    }

    @SuppressWarnings("unchecked")
    public static Set<String> members(String teamId) {
        // Class records are untyped maps, hence the cast. A teamId absent from Store.classes
        // throws a NullPointerException here.
        return (Set<String>) Store.classes.get(teamId).get("members");
    }

    @Test
    public void friendsComeByTheirNamesFirstSoundAndAClassOpensItsPage() throws Exception {
        Store.Account me = signedIn("13700000001");
        friend(me, "13700000002", "张伟");
        friend(me, "13700000003", "Amy");
        friend(me, "13700000004", "李雷");
        friend(me, "13700000005", "王芳");
        members("9001").add(me.uuid);
        MainActivity a = contacts();

        ListView friends = page(a, FriendFragment.class).getView().findViewById(R.id.myFriend_id);
        waitFor(() -> friends.getCount() == 4);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < 4; i++) names.add(((SortModel) friends.getItemAtPosition(i)).getName());
        // Names sort by their first sound: A, L (李), W (王), Z (张).
        assertEquals(Arrays.asList("Amy", "李雷", "王芳", "张伟"), names);

        ListView classes = page(a, ClusteredFragment.class).getView().findViewById(R.id.group_list);
        waitFor(() -> classes.getCount() == 2); // the header, then the class
        // Position 1, because position 0 is the header.
        classes.performItemClick(null, 1, 1);
        Intent next = next(a);
        assertEquals(ClusterDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("9001", next.getStringExtra("teamId"));
        assertEquals("c9001", next.getStringExtra("uuId"));
    }
}
