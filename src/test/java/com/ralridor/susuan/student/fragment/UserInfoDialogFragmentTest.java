/*
 * Covers the friend card opened from the contacts tab. Tapping a friend's row opens a card that
 * shows their name and PK win rate, with a delete button and no add button. Confirming the delete
 * dialog toasts success, empties the list and removes the friendship from both accounts in Store.
 */
package com.ralridor.susuan.student.fragment;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ralridor.susuan.student.AppTest;
import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.main.view.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import server.Store;

import static com.ralridor.susuan.student.AccountSteps.toast;
import static com.ralridor.susuan.student.communication.view.activity.ClusterDetailActivityTest.card;
import static com.ralridor.susuan.student.fragment.ContactsPagesTest.contacts;
import static com.ralridor.susuan.student.fragment.ContactsPagesTest.friend;
import static com.ralridor.susuan.student.fragment.ContactsPagesTest.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class UserInfoDialogFragmentTest extends AppTest {

    @Test
    public void aFriendsCardShowsThemAndDeletesTheFriendship() throws Exception {
        Store.Account me = signedIn("13700000041");
        Store.Account lei = friend(me, "13700000042", "李雷");
        // 3 wins out of 4 games gives 3/4, which the card shows as "75%".
        lei.pkWinCount = 3;
        lei.pkTotalCount = 4;
        MainActivity a = contacts();
        FriendFragment friends = page(a, FriendFragment.class);
        ListView list = friends.getView().findViewById(R.id.myFriend_id);
        waitFor(() -> list.getCount() == 1);
        // Passes a null view, position 0 and id 0, which is enough to fire the list's item
        // listener.
        list.performItemClick(null, 0, 0);

        View card = card(friends.getChildFragmentManager());
        // The card fills in after a load, so the test waits for the delete button before reading
        // the other fields.
        waitFor(() -> card.findViewById(R.id.delete_friend_id).getVisibility() == View.VISIBLE);
        assertEquals("李雷", ((TextView) card.findViewById(R.id.name_id)).getText().toString());
        assertEquals("75%", ((TextView) card.findViewById(R.id.pk_percent_id)).getText().toString());
        assertEquals(View.GONE, card.findViewById(R.id.rank_add_friend_id).getVisibility());

        card.findViewById(R.id.delete_friend_id).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        toast("删除成功");
        assertEquals(0, list.getAdapter().getCount());
        // Both friends sets are checked, so the deletion has to be mutual.
        assertFalse(me.friends.contains(lei.uuid) || lei.friends.contains(me.uuid));
    }
}
