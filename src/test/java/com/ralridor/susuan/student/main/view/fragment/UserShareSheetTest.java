/*
 * Checks the share action of the profile tab: after sign-in, MainActivity switches to the user
 * tab, the test waits for UserFragment's view, fires the toolbar's share item and taps a share
 * target in the popup. It then expects the success toast and exactly one share recorded for the
 * account in the server's InvitePaths.SHARES.
 */
package com.ralridor.susuan.student.main.view.fragment;

import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;

import com.ralridor.susuan.student.AppTest;
import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.main.view.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import server.InvitePaths;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class UserShareSheetTest extends AppTest {

    @Test
    public void theProfileTabSharesTheHomePageWithTheInviteCode() throws Exception {
        Store.Account me = signedIn("13900000001");
        MainActivity a = start(MainActivity.class);
        a.findViewById(R.id.main_tab_user).performClick();
        // A one-slot array lets the polling lambda store the fragment it finds, because a lambda
        // can only capture effectively final locals.
        Fragment[] user = new Fragment[1];
        waitFor(() -> {
            for (Fragment f : a.getSupportFragmentManager().getFragments())
                if (f instanceof UserFragment && f.getView() != null) user[0] = f;
            return user[0] != null;
        });
        ((Toolbar) user[0].getView().findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_share, 0);
        shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.view_qq).performClick();
        waitFor(() -> "QQ 分享成功啦".equals(ShadowToast.getTextOfLatestToast()));
        // The share is recorded asynchronously, so the test waits for the key before checking that
        // the count is 1.
        waitFor(() -> InvitePaths.SHARES.containsKey(me.uuid));
        assertEquals(1, (int) InvitePaths.SHARES.get(me.uuid));
    }
}
