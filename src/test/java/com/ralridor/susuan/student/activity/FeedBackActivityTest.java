/*
 * Tests the feedback screen reached from the about screen: earlier feedback is listed with its
 * reply state, new text is trimmed and sent, and text outside 5 to 150 characters is refused. The
 * stub server's advice lists are seeded or read directly to check what the app shows and sends.
 * SettingPaths.reply stands for the reply side, and its points reach the account's score.
 */
package com.ralridor.susuan.student.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralridor.susuan.student.AppTest;
import com.ralridor.susuan.student.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import server.SettingPaths;
import server.Store;
import server.WrongPaths;

import static com.ralridor.susuan.student.AccountSteps.open;
import static com.ralridor.susuan.student.AccountSteps.openNext;
import static com.ralridor.susuan.student.AccountSteps.toast;
import static com.ralridor.susuan.student.AccountSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static server.StubServer.map;

public class FeedBackActivityTest extends AppTest {

    /**
     * The list fills only after the server replies, so it waits for a view holder at the position
     * before returning that row's view.
     */
    private static View row(FeedBackActivity f, int position) throws Exception {
        RecyclerView list = (RecyclerView) f.findViewById(R.id.feedback_recyclerView_id);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void feedbackIsSentAndListedWithItsReply() throws Exception {
        Store.Account me = signedIn("13900000301");
        // A piece of feedback on question 42 from a minute earlier, without a reply, is seeded on
        // the server.
        WrongPaths.advices.add(map("uuid", me.uuid, "questionId", 42, "content", "答案错了", "time", System.currentTimeMillis() - 60000));
        AboutActivity about = open(AboutActivity.class);
        about.findViewById(R.id.view_yjfk).performClick();
        FeedBackActivity f = openNext(about, FeedBackActivity.class);
        // The row joins the content with the question ID, giving "答案错了:题目ID:42".
        assertEquals("答案错了:题目ID:42", text(row(f, 0), R.id.user_question_id));
        assertEquals("未回复", text(row(f, 0), R.id.question_status_id));
        // With no reply yet, the status reads 未回复 and the reply text is hidden.
        assertFalse(row(f, 0).findViewById(R.id.reply_content_id).isShown());

        // The spaces around the text are dropped before sending, as the stored content shows.
        type(f, R.id.feedback_editText_id, "  PK的题目再多一些  ");
        f.findViewById(R.id.send).performClick();
        toast("发送成功");
        assertTrue(f.isFinishing());
        assertEquals("PK的题目再多一些", SettingPaths.advices.get(0).get("content"));

        // Replying with 12 points adds them to the account's score.
        SettingPaths.reply(SettingPaths.advices.get(0), "好的，下周加上", 12);
        assertEquals(12, me.score);
        // A new screen lists the newest feedback first: the replied one at row 0, the seeded one
        // at row 1.
        FeedBackActivity later = open(FeedBackActivity.class);
        View reply = row(later, 0);
        assertEquals("PK的题目再多一些", text(reply, R.id.user_question_id));
        assertEquals("已回复", text(reply, R.id.question_status_id));
        assertEquals("好的，下周加上", text(reply, R.id.reply_content_id));
        // The reply row's time field shows the points given, here 12.
        assertEquals("积分12分", text(reply, R.id.reply_time_id));
        assertTrue(reply.findViewById(R.id.reply_content_id).isShown());
        assertEquals("答案错了:题目ID:42", text(row(later, 1), R.id.user_question_id));
    }

    @Test
    public void feedbackOutsideFiveToHundredFiftyCharactersIsRefused() throws Exception {
        signedIn("13900000302");
        FeedBackActivity f = open(FeedBackActivity.class);
        // Three refused inputs: four characters, six spaces, and 151 copies of one character built
        // from a char array of that length.
        for (String text : new String[]{"太难了!", "      ", new String(new char[151]).replace('\0', '题')}) {
            // The toast is reset before each click and read at once, so each refusal must be shown
            // during the click itself.
            ShadowToast.reset();
            type(f, R.id.feedback_editText_id, text);
            f.findViewById(R.id.send).performClick();
            assertEquals("请输入内容长度在5—150之间", ShadowToast.getTextOfLatestToast());
        }
        // The screen stays open and nothing reaches the server.
        assertFalse(f.isFinishing());
        assertTrue(SettingPaths.advices.isEmpty());
    }
}
