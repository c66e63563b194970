/*
 * Tests of the search screen, used both to find pupils to befriend and to find classes to join.
 * The helpers here are reused by other tests: pupil seeds an account, me signs in and caches the
 * profile, row reads a laid-out row and search types and submits a keyword. Each test reaches
 * SearchActivity from a button on the contacts tab. The list first shows recommendations, then a
 * search replaces them, and results arrive asynchronously, so every check waits.
 */
package com.ralridor.susuan.student.communication.view.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ralridor.susuan.student.AppTest;
import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.commom.MySpKey;
import com.ralridor.susuan.student.fragment.ClusteredFragment;
import com.ralridor.susuan.student.fragment.FriendFragment;
import com.ralridor.susuan.student.main.view.activity.MainActivity;
import com.ralridor.susuan.student.utils.AndroidUtils;
import com.ralridor.susuan.student.utils.HttpRequest;
import com.ralridor.susuan.student.utils.InfoStore;
import com.ralridor.susuan.student.utils.SpUtils;

import org.junit.Test;

import server.FriendPaths;
import server.Store;

import static com.ralridor.susuan.student.AccountSteps.openNext;
import static com.ralridor.susuan.student.AccountSteps.toast;
import static com.ralridor.susuan.student.AccountSteps.type;
import static com.ralridor.susuan.student.fragment.ContactsPagesTest.contacts;
import static com.ralridor.susuan.student.fragment.ContactsPagesTest.members;
import static com.ralridor.susuan.student.fragment.ContactsPagesTest.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SearchActivityTest extends AppTest {

    static Store.Account pupil(String phone, String name, String schoolId) {
        // Every seeded pupil gets the same password. The schoolId decides who is recommended: a
        // 1001 pupil is listed for a 1001 user, a 1002 pupil is not.
        Store.Account a = Store.addAccount(phone, "secret1");
        a.name = name;
        a.schoolId = schoolId;
        return a;
    }

    /** A pupil of school 1001, signed in as the login leaves one: the profile cached. */
    public static Store.Account me(String phone) throws Exception {
        Store.Account me = signedIn(phone);
        me.name = "小明";
        me.schoolId = "1001";
        // Waiting until AndroidUtils.getInfo is non-null means screens opened afterwards find the
        // cached profile.
        InfoStore.initMyInfo(me.token);
        waitFor(() -> AndroidUtils.getInfo() != null);
        return me;
    }

    /** The text of view id in row i of the list, once the list has that row. */
    static String row(RecyclerView list, int i, int id) throws Exception {
        waitFor(() -> {
            // The list is measured and laid out at a fixed 480 by 2000 pixels on every try, so
            // view holders exist for the rows the adapter has bound.
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 2000);
            return list.findViewHolderForAdapterPosition(i) != null;
        });
        // This throws a ClassCastException if the id is not a TextView.
        return ((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(id)).getText().toString();
    }

    static void search(SearchActivity s, String keyword) {
        type(s, R.id.searchContent, keyword);
        s.findViewById(R.id.search).performClick();
    }

    @Test
    public void aPupilFoundByPhoneIsAskedAndOnceAgreedIsAFriend() throws Exception {
        Store.Account me = me("13700000011");
        pupil("13700000012", "韩梅梅", "1001");
        Store.Account lucy = pupil("13700000013", "Lucy", "1002");
        MainActivity a = contacts();
        page(a, FriendFragment.class).getView().findViewById(R.id.add_Friend_id).performClick();
        SearchActivity s = openNext(a, SearchActivity.class);
        RecyclerView list = s.findViewById(R.id.searchRecyclerView);
        // Only the pupil of school 1001 is recommended; the 1002 pupil is left out.
        waitFor(() -> list.getAdapter().getItemCount() == 1); // of the same school
        assertEquals("韩梅梅", row(list, 0, R.id.name));

        search(s, "13799999999");
        waitFor(() -> "没有你要查找的人哦!".equals(((TextView) s.findViewById(R.id.withoutMessage)).getText().toString()));
        search(s, lucy.phone);
        waitFor(() -> list.getAdapter().getItemCount() == 1 && "Lucy".equals(row(list, 0, R.id.name)));
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.addFriends).performClick();
        waitFor(() -> "等待验证".equals(row(list, 0, R.id.status)));
        // One request, keyed sender>receiver.
        assertEquals(Integer.valueOf(1), FriendPaths.REQUESTS.get(me.uuid + ">" + lucy.uuid));
        // Binding the row again shows that the pending status comes from the row's data, not only
        // from the click changing the view.
        list.getAdapter().notifyItemChanged(0); // bound again, as on scrolling back
        assertEquals("等待验证", row(list, 0, R.id.status));

        // Lucy, on her phone, agrees
        SpUtils.SaveStringPreference(MySpKey.SP_USER_TOKEN_KEY, Store.signIn(lucy));
        HttpRequest.agreeAddFriendV2(me.uuid, response -> { });
        waitFor(() -> me.friends.contains(lucy.uuid) && lucy.friends.contains(me.uuid));
        SpUtils.SaveStringPreference(MySpKey.SP_USER_TOKEN_KEY, me.token);
        // A partial name is searched; the friend now shows as added.
        search(s, "Lu");
        waitFor(() -> "已添加".equals(row(list, 0, R.id.status)));
    }

    @Test
    public void aClassFoundByItsNumberIsJoined() throws Exception {
        Store.Account me = me("13700000021");
        MainActivity a = contacts();
        page(a, ClusteredFragment.class).getView().findViewById(R.id.clustered_join_id).performClick();
        SearchActivity s = openNext(a, SearchActivity.class);
        RecyclerView list = s.findViewById(R.id.searchRecyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 1); // the classes of the school
        assertEquals("老师：王老师", row(list, 0, R.id.grade));

        search(s, "8888");
        toast("班群信息不存在");
        // The failed search for 8888 leaves this recommendation in place. The next search is known
        // done when item 0 is a different object, compared with != and not equals.
        Object recommended = s.duscussLists().get(0);
        search(s, "9001");
        waitFor(() -> s.duscussLists().get(0) != recommended);
        assertEquals("三年级(1)班(9001)", row(list, 0, R.id.name));
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.addFriends).performClick();
        waitFor(() -> "已加入".equals(row(list, 0, R.id.status)));
        assertTrue(members("9001").contains(me.uuid));
        // Binding again shows that the joined status comes from the row's data.
        list.getAdapter().notifyItemChanged(0);
        assertEquals("已加入", row(list, 0, R.id.status));
    }
}
