/*
 * Stand-in server (see server.StubServer): the paths of the discover pages: articles, stories, comments.
 *
 * Articles are the seed's banners and activities (their reads counted on them); stories are the
 * seed's "stories", with their pages under story/. Reads, shares, likes (one per user, a second
 * leaves it standing), comments with uploaded pictures and replies are kept here.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static server.StubServer.fail;
import static server.StubServer.login;
import static server.StubServer.map;
import static server.StubServer.ok;
import static server.StubServer.open;

public final class DiscoverPaths {

    /** A comment on a story, or (with comment set) a reply to one. */
    public static final class Comment {
        public final int id;
        public final String author, text;
        public final long time = System.currentTimeMillis();
        public List<String> pics = new ArrayList<>();
        public final Set<String> likes = new LinkedHashSet<>();
        public final List<Comment> replies = new ArrayList<>();
        /** Replies: whom it answers, and whether it answers the comment itself. */
        public String to;
        public boolean toComment;

        public Comment(int id, String author, String text) {
            this.id = id;
            this.author = author;
            this.text = text;
        }
    }

    /** Story id -> its comments, oldest first. */
    public static final Map<Integer, List<Comment>> comments = new HashMap<>();
    /** Story id -> reads, shares; uuids that like it. */
    public static final Map<Integer, Integer> reads = new HashMap<>(), shares = new HashMap<>();
    public static final Map<Integer, Set<String>> likes = new HashMap<>();
    private static int lastId;

    private static JsonObject story(int id) {
        return Store.find("stories", "id", String.valueOf(id));
    }

    private static Comment comment(int id) {
        for (List<Comment> l : comments.values()) for (Comment c : l) if (c.id == id) return c;
        return null;
    }

    private static int replyCount(int story) {
        int n = 0;
        for (Comment c : comments.getOrDefault(story, new ArrayList<>())) n += c.replies.size();
        return n;
    }

    private static String time(long t) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(t));
    }

    /** What a comment or reply shows of its writer. */
    private static Map<String, Object> writer(String uuid) {
        Store.Account a = Store.accounts.get(uuid);
        return map("userHeaderAUrl", a.header, "levelName", Store.level(a.score).get("levelName").getAsString(),
                "levelPMedalAPath", Store.medalPath(a.score), "schoolName", a.schoolName, "authUser", !a.phone.isEmpty());
    }

    private static Map<String, Object> subject(JsonObject s) {
        int id = s.get("id").getAsInt();
        return map("id", id, "storySubjectId", id, "topic", s.get("topic").getAsString(), "topicPic", s.get("topicPic").getAsString(),
                "createDate", s.get("createDate").getAsString(), "pageUrl", StubServer.url() + "story/" + id,
                "sharePageUrl", StubServer.url() + "story/" + id, "readNum", reads.getOrDefault(id, 0),
                "shareNum", shares.getOrDefault(id, 0), "likeNum", likes.getOrDefault(id, new LinkedHashSet<>()).size(),
                "commentNum", comments.getOrDefault(id, new ArrayList<>()).size(),
                "commentAndReplyNum", comments.getOrDefault(id, new ArrayList<>()).size() + replyCount(id));
    }

    static void register() {
        Store.RESETS.add(() -> {
            comments.clear();
            reads.clear();
            shares.clear();
            likes.clear();
            lastId = 0;
        });

        login("common/increaseReadingNum", r -> {
            JsonObject a = Store.find("banners", "id", r.s("id"));
            if (a == null) a = Store.find("activities", "id", r.s("id"));
            if (a == null) return fail(20600, "没有这篇文章");
            a.addProperty("readNum", a.get("readNum").getAsInt() + 1);
            return ok(a.get("readNum").getAsInt());
        });

        // A story's page.
        open("story/*", r -> {
            String id = r.path.substring("story/".length());
            JsonObject s = id.matches("\\d{1,9}") ? story(Integer.parseInt(id)) : null;
            if (s == null) return fail(404, "没有这个故事");
            String html = "<html><head><meta charset=\"utf-8\"></head><body><h3>" + s.get("topic").getAsString()
                    + "</h3><p>" + s.get("body").getAsString() + "</p></body></html>";
            return new StubServer.Raw("text/html;charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        });

        // Stories a page at a time (pageNum from 0).
        login("common/storySubjects", r -> {
            List<Object> out = new ArrayList<>();
            for (JsonElement e : Store.list("stories")) out.add(subject(e.getAsJsonObject()));
            int size = Math.max(1, r.i("pageSize", 20)), from = Math.min(out.size(), Math.max(0, r.i("pageNum", 0)) * size);
            return ok(out.subList(from, Math.min(out.size(), from + size)));
        });

        // A story with a page of its comments (newest first), each with all its replies.
        login("common/storySubjectDetail", r -> {
            int id = r.i("storySubjectId", 0);
            JsonObject s = story(id);
            if (s == null) return fail(20601, "故事不存在");
            Map<String, Object> m = subject(s);
            m.put("liked", likes.getOrDefault(id, new LinkedHashSet<>()).contains(r.me.uuid));
            List<Comment> all = new ArrayList<>(comments.getOrDefault(id, new ArrayList<>()));
            Collections.reverse(all);
            int size = Math.max(1, r.i("pageSize", 20)), from = Math.min(all.size(), Math.max(0, r.i("pageNum", 0)) * size);
            List<Object> dtos = new ArrayList<>();
            for (Comment c : all.subList(from, Math.min(all.size(), from + size))) {
                List<Object> replies = new ArrayList<>();
                for (Comment p : c.replies) {
                    Map<String, Object> rm = writer(p.author);
                    rm.putAll(map("replyId", p.id, "commentId", c.id, "replyDate", time(p.time), "reReplyUserUuid", p.author,
                            "reReplyUserName", Store.accounts.get(p.author).name, "replyUserUuid", p.to,
                            "replyUserName", Store.accounts.get(p.to).name, "textContent", p.text, "commentReplyFlag", p.toComment));
                    replies.add(rm);
                }
                Map<String, Object> cm = writer(c.author);
                cm.putAll(map("commentId", c.id, "replyUserUuid", c.author, "replyUserName", Store.accounts.get(c.author).name,
                        "commentDate", time(c.time), "commentConent", c.text, "commentLikeNum", c.likes.size(),
                        "replyNum", c.replies.size(), "commentPicUrls", c.pics, "replyies", replies));
                dtos.add(cm);
            }
            m.put("commentDtos", dtos);
            return ok(m);
        });

        // READING_NUM and SHARE_NUM count; SUBJECT_LIKE and COMMENT_LIKE like, once for each pupil.
        login("common/increase", r -> {
            int id = r.i("id", 0);
            String type = r.s("increaseType");
            if (type.equals("COMMENT_LIKE")) {
                Comment c = comment(id);
                if (c == null) return fail(20602, "评论不存在");
                c.likes.add(r.me.uuid);
                return ok(c.likes.size());
            }
            if (story(id) == null) return fail(20601, "故事不存在");
            switch (type) {
                case "READING_NUM":
                    return ok(reads.merge(id, 1, Integer::sum));
                case "SHARE_NUM":
                    return ok(shares.merge(id, 1, Integer::sum));
                case "SUBJECT_LIKE":
                    Set<String> s = likes.computeIfAbsent(id, k -> new LinkedHashSet<>());
                    s.add(r.me.uuid);
                    return ok(s.size());
                default:
                    return fail(20603, "类型不正确");
            }
        });

        // A comment picture: kept and served back under img/; its address is the reply.
        login("common/uploadCommentPic", r -> {
            byte[] b = r.files.get("commentPic");
            if (b == null) return fail(20030, "没有上传文件");
            String name = "img/comment" + (Store.images.size() + 1) + ".png";
            Store.images.put(name, b);
            return ok(name);
        });

        login("common/addComment", r -> {
            int id = r.i("storySubjectId", 0);
            if (story(id) == null) return fail(20601, "故事不存在");
            String text = r.s("commentContent");
            if (text.isEmpty()) return fail(20604, "评论内容不能为空");
            if (text.length() > 140) return fail(20605, "评论内容不能超过140个字");
            Comment c = new Comment(++lastId, r.me.uuid, text);
            if (!r.s("commentPicUrls").isEmpty()) c.pics = new ArrayList<>(Arrays.asList(r.s("commentPicUrls").split(",")));
            if (c.pics.size() > 3) return fail(20606, "最多只能上传三张图片");
            comments.computeIfAbsent(id, k -> new ArrayList<>()).add(c);
            return ok("评论成功");
        });

        // A reply to a comment (commentReplyFlag true) or to one of its replies (to its writer, replyUserUuid).
        login("common/addReply", r -> {
            Comment c = comment(r.i("commentId", 0));
            if (c == null || !comments.getOrDefault(r.i("storySubjectId", 0), new ArrayList<>()).contains(c)) return fail(20602, "评论不存在");
            String text = r.s("commentContent");
            if (text.isEmpty()) return fail(20604, "回复内容不能为空");
            if (text.length() > 140) return fail(20605, "回复内容不能超过140个字");
            Comment p = new Comment(++lastId, r.me.uuid, text);
            p.toComment = Boolean.parseBoolean(r.s("commentReplyFlag"));
            p.to = !p.toComment && Store.accounts.containsKey(r.s("replyUserUuid")) ? r.s("replyUserUuid") : c.author;
            c.replies.add(p);
            return ok("回复成功");
        });
    }
}
