/*
 * Stand-in server (see server.StubServer): the paths of the settings screens: feedback with its
 * replies, and the system announcements.
 *
 * Feedback is kept per user; the history lists it with the user's reports of faulty questions
 * (WrongPaths.advices), newest first. Replies and announcements come from the server's staff:
 * reply() and announce() are their hands here (tests call them); a reply's points go to the user's
 * score and its log.
 */
package server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static server.StubServer.fail;
import static server.StubServer.login;
import static server.StubServer.map;
import static server.StubServer.ok;

public final class SettingPaths {

    /** Feedback sent with common/addAdvice: {uuid, questionId, content, time}, like WrongPaths.advices. */
    public static final List<Map<String, Object>> advices = new ArrayList<>();
    /** System announcements {title, content, createTime}, oldest first. */
    public static final List<Map<String, Object>> messages = new ArrayList<>();

    /** Staff answer a piece of feedback (or a question report), rewarding the user with points. */
    public static void reply(Map<String, Object> advice, String text, int score) {
        synchronized (Store.class) {
            advice.put("replyContent", text);
            advice.put("score", score);
            Store.accounts.get((String) advice.get("uuid")).score += score;
            // logged as MedalPaths.watch logs a request's points: kind 50, "用户反馈" in the score details
            MedalPaths.scoreLog.computeIfAbsent((String) advice.get("uuid"), k -> new ArrayList<>()).add(new long[]{System.currentTimeMillis(), 50, score});
        }
    }

    public static void announce(String title, String content) {
        synchronized (Store.class) {
            messages.add(map("title", title, "content", content, "createTime", System.currentTimeMillis()));
        }
    }

    static void register() {
        Store.RESETS.add(() -> {
            advices.clear();
            messages.clear();
        });

        login("common/addAdvice", r -> {
            if (r.s("content").isEmpty()) return fail(20060, "请输入反馈内容");
            advices.add(map("uuid", r.me.uuid, "questionId", 0, "content", r.s("content"), "time", System.currentTimeMillis()));
            return ok("提交成功");
        });

        // bean.ReplyContent: the user's feedback and question reports, newest first.
        login("common/historyAdvices", r -> {
            List<Map<String, Object>> mine = new ArrayList<>();
            for (List<Map<String, Object>> all : Arrays.asList(advices, WrongPaths.advices))
                for (Map<String, Object> a : all) if (r.me.uuid.equals(a.get("uuid"))) mine.add(a);
            mine.sort((a, b) -> Long.compare((Long) b.get("time"), (Long) a.get("time")));
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> a : mine)
                out.add(map("content", a.get("content"), "questionId", a.get("questionId"), "createTime", a.get("time"),
                        "reply", a.containsKey("replyContent"), "replyContent", a.get("replyContent"), "score", a.getOrDefault("score", 0)));
            return ok(out);
        });

        // bean.SystemMessageContent: a page of announcements, newest first, and their total.
        login("message/listMessages", r -> {
            List<Map<String, Object>> all = new ArrayList<>(messages);
            Collections.reverse(all);
            int size = Math.max(1, r.i("pageSize", 10)), from = Math.max(0, (r.i("pageIndex", 1) - 1) * size);
            return ok(map("total", all.size(), "dataList", all.subList(Math.min(from, all.size()), Math.min(from + size, all.size()))));
        });
    }
}
