/*
 * Tests of in-app chat through the IM SDK, on an app whose startup already holds an IM login, so
 * the SDK logs in again by itself and uses its store on the device. One test writes to a friend
 * from the contacts page and checks the sent message in the chat view and in the recent contacts
 * list, which clearing from settings then empties. The other opens a class's team chat from its
 * detail page. find() and talk() read the SDK's chat views by walking the view tree for the first
 * view of a given type.
 */
package com.ralridor.susuan.student.session;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.nim.uikit.session.activity.P2PMessageActivity;
import com.netease.nim.uikit.session.activity.TeamMessageActivity;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.ralridor.susuan.student.AppTest;
import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.activity.SettingMoreActivity;
import com.ralridor.susuan.student.base.MyApp;
import com.ralridor.susuan.student.commom.MySpKey;
import com.ralridor.susuan.student.communication.view.activity.ClusterDetailActivity;
import com.ralridor.susuan.student.fragment.FriendFragment;
import com.ralridor.susuan.student.fragment.RecentContactsFragment;
import com.ralridor.susuan.student.main.view.activity.MainActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import server.Store;

import static com.ralridor.susuan.student.AccountSteps.click;
import static com.ralridor.susuan.student.AccountSteps.openNext;
import static com.ralridor.susuan.student.AccountSteps.toast;
import static com.ralridor.susuan.student.fragment.ContactsPagesTest.contacts;
import static com.ralridor.susuan.student.fragment.ContactsPagesTest.friend;
import static com.ralridor.susuan.student.fragment.ContactsPagesTest.members;
import static com.ralridor.susuan.student.fragment.ContactsPagesTest.page;
import static org.junit.Assert.assertEquals;

/** Chats, on a device where the pupil had logged in to the IM before (its cloud cannot be reached from here). */
@Config(application = SessionHelperTest.LoggedInToIm.class)
public class SessionHelperTest extends AppTest {

    /** The IM login NimUtils saves after a login: the SDK logs in again by itself and opens its store on the device. */
    public static class LoggedInToIm extends MyApp {
        @Override
        public void onCreate() {
            // Uses commit() rather than apply() so the saved login is on disk before
            // super.onCreate() starts the SDK, which reads it there.
            getSharedPreferences("com.ralridor.susuan.student", MODE_PRIVATE).edit().putString("nim_account", "pupil")
                    .putString("nim_token", "token").putString(MySpKey.SP_LOGIN_YUNXIN_TOKEN, "true").commit();
            super.onCreate();
        }
    }

    private static <T extends View> T find(View v, Class<T> type) {
        // Depth-first and includes v itself; returns the first match in child order, or null when
        // the tree has none.
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), type);
                if (t != null) return t;
            }
        return null;
    }

    /** What the chat screen shows of the talk. */
    private static String talk(Activity chat) {
        View root = chat.findViewById(android.R.id.content);
        // The first ScrollView holds the talk, and its first TextView carries every message, e.g.
        // "我: 明天一起PK\n" after one message.
        return ((TextView) find(find(root, android.widget.ScrollView.class), TextView.class)).getText().toString();
    }

    @Test
    public void aFriendIsWrittenToAndTheTalkIsListedAmongTheMessages() throws Exception {
        Store.Account me = signedIn("13700000061");
        // friend() from ContactsPagesTest adds an account named 李雷 as a friend of the signed-in
        // pupil.
        Store.Account lei = friend(me, "13700000062", "李雷");
        MainActivity a = contacts();
        ListView friends = page(a, FriendFragment.class).getView().findViewById(R.id.myFriend_id);
        waitFor(() -> friends.getCount() == 1);
        // Builds row 0 straight from the adapter and taps its send button, which opens a
        // one-to-one chat with that friend.
        friends.getAdapter().getView(0, null, friends).findViewById(R.id.send_message).performClick();
        P2PMessageActivity chat = openNext(a, P2PMessageActivity.class);
        assertEquals(lei.uuid, chat.getIntent().getStringExtra("sessionId"));
        find(chat.findViewById(android.R.id.content), EditText.class).setText("明天一起PK");
        // click() taps the view with that text; the message is then shown prefixed with "我: " and
        // followed by a newline.
        click(chat, "发送");
        assertEquals("我: 明天一起PK\n", talk(chat));

        ListView recent = page(a, RecentContactsFragment.class).getView().findViewById(R.id.recent_contacts_list);
        waitFor(() -> recent.getCount() == 1);
        assertEquals("明天一起PK", ((RecentContact) recent.getItemAtPosition(0)).getContent());
        // The click has no row view and id 0; position 0 is the only recent talk, and clicking it
        // reopens the same session.
        recent.performItemClick(null, 0, 0);
        P2PMessageActivity again = openNext(a, P2PMessageActivity.class);
        assertEquals(lei.uuid, again.getIntent().getStringExtra("sessionId"));
        waitFor(() -> talk(again).equals("我: 明天一起PK\n"));

        SettingMoreActivity settings = start(SettingMoreActivity.class);
        settings.findViewById(R.id.view_clear).performClick();
        // Confirms the settings screen's clear dialog; after the "清理完成" toast the recent list must
        // be empty.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        toast("清理完成");
        assertEquals(0, recent.getCount());
    }

    @Test
    public void theClassChatOpensFromTheClassPage() throws Exception {
        Store.Account me = signedIn("13700000063");
        // Making the pupil a member of team 9001 lets the class page load and open its chat.
        members("9001").add(me.uuid);
        ClusterDetailActivity d = start(ClusterDetailActivity.class, new Intent(app(), ClusterDetailActivity.class).putExtra("teamId", "9001").putExtra("uuId", "c9001"));
        // The team number appears once the class details have loaded, and only then is the chat
        // button tapped.
        waitFor(() -> "群号：9001".equals(((TextView) d.findViewById(R.id.teamId)).getText().toString()));
        d.findViewById(R.id.chatWindow).performClick();
        TeamMessageActivity chat = openNext(d, TeamMessageActivity.class);
        assertEquals("9001", chat.getIntent().getStringExtra("sessionId"));
    }
}
