/*
 * Robolectric tests of the story detail screen: counting reads, likes and shares, posting a
 * comment with a picture, and replying to comments and to replies. The tall-screen qualifier lets
 * every row be laid out, so rows are reached by child index. detail opens the subject list and
 * taps the first story. It returns once the detail list shows the story row plus one row per
 * comment stored for story 1. DiscoverPaths keeps the per-story reads, likes, shares and comments
 * that the assertions read back.
 */
package com.ralridor.susuan.student.discover.view.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralridor.susuan.student.AccountSteps;
import com.ralridor.susuan.student.AppTest;
import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.activity.MedalsTest;
import com.ralridor.susuan.student.view.MultiImageView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;

import server.DiscoverPaths;
import server.Store;
import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A tall screen, so that every row of the lists is laid out. */
@Config(qualifiers = "h2000dp")
public class StoriesTest extends AppTest {

    /** The first story's detail, as the story list opens it. */
    private static CelebrityDetailActivity detail() throws Exception {
        CelebritySubjectActivity list = AccountSteps.open(CelebritySubjectActivity.class);
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.celebrityRecyclerView);
        // Waits until two story rows are laid out before tapping the first.
        waitFor(() -> rows.getChildCount() == 2);
        rows.getChildAt(0).performClick();
        CelebrityDetailActivity a = AccountSteps.openNext(list, CelebrityDetailActivity.class);
        // Row 0 is the story itself, followed by one row per comment; getOrDefault covers a story
        // with no comments yet.
        waitFor(() -> ((RecyclerView) a.findViewById(R.id.lv_subjectlist)).getChildCount()
                == 1 + DiscoverPaths.comments.getOrDefault(1, Collections.emptyList()).size());
        return a;
    }

    private static View row(CelebrityDetailActivity a, int i) {
        // getChildAt indexes laid-out children, not adapter positions, and returns null for a row
        // not yet laid out, so callers check for null while waiting.
        return ((RecyclerView) a.findViewById(R.id.lv_subjectlist)).getChildAt(i);
    }

    @Test
    public void storiesCountReadsLikesAndShares() throws Exception {
        MedalsTest.pupil("13700000051", "小明");
        CelebrityDetailActivity a = detail();
        // Opening the detail records one read for story 1.
        waitFor(() -> DiscoverPaths.reads.getOrDefault(1, 0) == 1);
        waitFor(() -> "阅读量：1".equals(text(row(a, 0), R.id.readNum)));
        assertEquals(StubServer.url() + "story/1", shadowOf((WebView) row(a, 0).findViewById(R.id.wv_describe)).getLastLoadedUrl());
        // Likes, shares and comments all start at zero, checked as one joined string.
        assertEquals("0 0 0条评论", text(a, R.id.likeSubject) + " " + text(a, R.id.shareSubject) + " " + text(a, R.id.commentRight));

        a.findViewById(R.id.likeSubject).performClick();
        waitFor(() -> "1".equals(text(a, R.id.likeSubject)));
        assertEquals(1, DiscoverPaths.likes.get(1).size());
        ((TextView) a.findViewById(R.id.likeSubject)).setText("");
        a.findViewById(R.id.likeSubject).performClick();
        waitFor(() -> "1".equals(text(a, R.id.likeSubject)));
        assertEquals(1, DiscoverPaths.likes.get(1).size());

        a.findViewById(R.id.shareSubject).performClick();
        // Choosing the first share target counts one share.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(0);
        AccountSteps.toast("分享成功啦");
        assertEquals(1, (int) DiscoverPaths.shares.get(1));
    }

    /** Picks a picture from the gallery for the comment screen, as the system picker answers. */
    private static void pickPicture(Activity a) throws Exception {
        // A 60 by 80 PNG, whose bytes the picker's content URI will serve.
        Bitmap b = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://media/external/images/media/7");
        // The supplier builds a new stream each time the URI is opened, so the app can read it
        // more than once.
        shadowOf(a.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(png.toByteArray()));
        a.findViewById(R.id.addImage).performClick();
        Intent pick = AccountSteps.waitNext(a);
        // The intent the app started is answered with RESULT_OK and the URI, as the system picker
        // would.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
    }

    @Test
    public void aCommentWithItsPictureShowsUnderTheStory() throws Exception {
        Store.Account me = MedalsTest.pupil("13700000052", "小明");
        // Storage permission is granted up front so the picture step is not stopped by a
        // permission request.
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CelebrityDetailActivity a = detail();
        a.findViewById(R.id.comment).performClick();
        NewsCommentActivity write = AccountSteps.openNext(a, NewsCommentActivity.class);
        assertEquals("波波数星星", text(write, R.id.subjectTitle));
        pickPicture(write);
        // The picture is uploaded once the store holds one image and the screen's picture URLs end
        // in .png.
        waitFor(() -> Store.images.size() == 1 && write.commentPicUrls().endsWith(".png"));
        AccountSteps.type(write, R.id.commentContent, "一颗一颗数更准");
        AccountSteps.menu(write, R.id.action_save);
        waitFor(write::isFinishing);
        DiscoverPaths.Comment c = DiscoverPaths.comments.get(1).get(0);
        assertEquals(me.uuid + " 一颗一颗数更准 1", c.author + " " + c.text + " " + c.pics.size());

        // A second comment screen, saved with no text, is refused; the story still has one
        // comment.
        NewsCommentActivity empty = AccountSteps.open(NewsCommentActivity.class, write.getIntent());
        AccountSteps.menu(empty, R.id.action_save);
        AccountSteps.toast("评论内容不能为空");
        assertEquals(1, DiscoverPaths.comments.get(1).size());

        AccountSteps.back(a);
        // Back on the detail, row 1 is the first comment.
        waitFor(() -> row(a, 1) != null && "一颗一颗数更准".equals(text(row(a, 1), R.id.content)));
        MultiImageView pictures = (MultiImageView) row(a, 1).findViewById(R.id.imageall);
        ((android.view.ViewGroup) pictures.getChildAt(0)).getChildAt(0).performClick();
        ImagePagerActivity pager = AccountSteps.openNext(a, ImagePagerActivity.class);
        assertEquals("1/1", text(pager, R.id.image_pager_index));
        // The pager gets the same URLs the comment was stored with.
        assertEquals(c.pics, pager.getIntent().getStringArrayListExtra("urls"));
    }

    @Test
    public void repliesToACommentAndToAReply() throws Exception {
        Store.Account me = MedalsTest.pupil("13700000053", "小明");
        Store.Account other = Store.addAccount("13700000054", "secret1");
        other.name = "小亮";
        // Comment 100 starts with replies 101 to 103, each addressed to the comment itself.
        DiscoverPaths.Comment c = new DiscoverPaths.Comment(100, other.uuid, "阿福数得快");
        for (int i = 0; i < 3; i++) {
            DiscoverPaths.Comment r = new DiscoverPaths.Comment(101 + i, other.uuid, "再数一遍" + i);
            r.to = other.uuid;
            r.toComment = true;
            c.replies.add(r);
        }
        DiscoverPaths.comments.put(1, new ArrayList<>(Collections.singletonList(c)));
        CelebrityDetailActivity a = detail();
        // With three replies the check-more button is hidden; after a fourth it shows.
        assertEquals(View.GONE, row(a, 1).findViewById(R.id.checkMore).getVisibility());

        row(a, 1).findViewById(R.id.reply).performClick();
        AccountSteps.type(a, R.id.replay, "我也试试");
        a.findViewById(R.id.send).performClick();
        AccountSteps.toast("评论成功");
        waitFor(() -> row(a, 1) != null && row(a, 1).findViewById(R.id.checkMore).getVisibility() == View.VISIBLE);
        // Index 3 is the fourth reply, the one just sent: addressed to the commenter and marked as
        // a reply to the comment.
        DiscoverPaths.Comment mine = c.replies.get(3);
        assertEquals(me.uuid + " " + other.uuid + " true", mine.author + " " + mine.to + " " + mine.toComment);

        row(a, 1).findViewById(R.id.checkMore).performClick();
        AllReplyActivity all = AccountSteps.openNext(a, AllReplyActivity.class);
        ListView list = (ListView) all.findViewById(R.id.allReplyListView);
        // The fourth reply sits at child 4, one past its index in replies.
        assertEquals("我也试试", ((TextView) list.getChildAt(4).findViewById(R.id.content)).getText().toString());
        list.performItemClick(list.getChildAt(4), 4, 4); // my own reply
        AccountSteps.type(all, R.id.comment, "数到十了");
        all.findViewById(R.id.send).performClick();
        waitFor(all::isFinishing);
        DiscoverPaths.Comment last = c.replies.get(4);
        // A reply to a reply is addressed to that reply's author, here the same pupil, and is not
        // marked as a reply to the comment.
        assertEquals(me.uuid + " false", last.to + " " + last.toComment);
    }
}
