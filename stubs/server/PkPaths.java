/*
 * Stand-in server (see server.StubServer): the paths of PK duels. A duel is with the system (pupils
 * who ask for a match together are paired; one still alone on the next ask gets the system, whose
 * side the server plays when the pupil submits) or with a friend (an invite the friend accepts or
 * refuses, or the sender cancels). Both sides answer the same questions, made from arithmetic for
 * the duel's grade. The server marks each side's answers; when both have submitted, the side with
 * more right answers wins (then the faster one; equal is a draw). A side's score is the PK points
 * of the app's rules screen (see points); at most DAILY_MAX PK points a day go to the account.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static server.StubServer.fail;
import static server.StubServer.login;
import static server.StubServer.map;
import static server.StubServer.ok;

public final class PkPaths {
    /** A duel's status as pk/status reports it. */
    public static final int INVITED = 1, PLAYING = 2, REFUSED = 3, FINISHED = 4, CANCELLED = 5;
    public static final int DAILY_MAX = 50;

    public static final class Side {
        /** null for the system. */
        public final Store.Account who;
        public boolean done;
        public int right, costTime, score;
        /** {questionId, answerContent, isright (2 right, 1 wrong)} per question. */
        public final List<Map<String, Object>> logs = new ArrayList<>();

        Side(Store.Account who) {
            this.who = who;
        }
    }

    public static final class Duel {
        public final String uuid = Store.hex(16);
        public final Side from, to;
        public final String gradeName;
        public final int second;
        /** A duel made by an invite is with a friend. */
        public final boolean friend;
        public final long createTime = System.currentTimeMillis();
        public int status;
        /** {questionID, content, typeID (1 choice, 3 fill in), answers [{answerID, content, sign, isright}]}. */
        public final List<Map<String, Object>> questions = new ArrayList<>();

        public Duel(Store.Account from, Store.Account to, int grade, String gradeName, int count, int second, int status) {
            this.from = new Side(from);
            this.to = new Side(to);
            this.gradeName = gradeName;
            this.second = second;
            this.status = status;
            this.friend = status == INVITED;
            for (int i = 0; i < count; i++) questions.add(question(grade, i % 2 == 0 ? 3 : 1));
            duels.put(uuid, this);
        }
    }

    public static final Map<String, Duel> duels = new LinkedHashMap<>();
    /** Pupils asking for a system match: uuid -> the duel found for them by another pupil, or null. */
    public static final Map<String, Duel> waiting = new LinkedHashMap<>();
    /** PK points given today: "uuid:yyyy-MM-dd" -> points. */
    static final Map<String, Integer> earned = new HashMap<>();
    private static long nextId = 1;

    static void register() {
        Store.RESETS.add(() -> {
            duels.clear();
            waiting.clear();
            earned.clear();
        });

        login("friend/listMyFriendsWithoutTeacher", r -> {
            List<Object> out = new ArrayList<>();
            for (String uuid : r.me.friends) {
                Store.Account f = Store.accounts.get(uuid);
                if (f == null || f.userType == 2) continue;
                Map<String, Object> m = Store.brief(f);
                m.put("phone", f.phone);
                out.add(m);
            }
            return ok(out);
        });

        login("pk/getUserPKBasicInfo", r -> {
            List<Object> invites = new ArrayList<>();
            for (Duel d : newestFirst())
                if (d.to.who == r.me && d.status == INVITED)
                    invites.add(map("uuid", d.uuid, "name", d.from.who.name, "userHeaderAUrl", d.from.who.header,
                            "levelPHeaderAPath", Store.headerPath(d.from.who.levelPHeaderId), "gradeName", d.gradeName,
                            "questionsNum", d.questions.size(), "second", d.second, "createTime", d.createTime));
            return ok(map("completeCount", finished(r.me).size(), "pkItems", invites));
        });

        login("pk/systemPk", r -> {
            Duel d = waiting.get(r.me.uuid);
            boolean wasWaiting = waiting.containsKey(r.me.uuid);
            if (d == null) for (Map.Entry<String, Duel> e : waiting.entrySet())
                if (e.getValue() == null && !e.getKey().equals(r.me.uuid)) {
                    d = duel(Store.accounts.get(e.getKey()), r.me);
                    e.setValue(d);
                    break;
                }
            if (d == null && wasWaiting) d = duel(r.me, null);
            if (d == null) {
                waiting.put(r.me.uuid, null);
                return ok(map("pkUuid", ""));
            }
            if (wasWaiting) waiting.remove(r.me.uuid);
            return ok(map("pkUuid", d.uuid, "pkUserAData", user(d.from), "pkUserBData", user(d.to), "questions", d.questions));
        });

        login("pk/cancelMySystemPK", r -> {
            waiting.remove(r.me.uuid);
            for (Duel d : duels.values())
                if (d.from.who == r.me && d.to.who == null && d.status == PLAYING && !d.from.done) d.status = CANCELLED;
            return ok("已取消");
        });

        login("pk/createInviteFriendPK", r -> {
            Store.Account f = Store.byPhone(r.s("friendPhone"));
            if (f == null || !r.me.friends.contains(f.uuid)) return fail(20060, "只能和好友PK");
            JsonObject g = Store.find("grades", "gradeId", r.s("gradeId"));
            if (g == null) return fail(20023, "年级不存在");
            int n = r.i("questionsNum", 0);
            if (n < 1 || n > 50) return fail(20061, "题目数量不正确");
            Duel d = new Duel(r.me, f, g.get("gradeId").getAsInt(), g.get("gradeName").getAsString(), n, r.i("second", n * 10), INVITED);
            return ok(map("pkUuid", d.uuid));
        });

        login("pk/acceptFriendPK", r -> answerInvite(r, PLAYING));
        login("pk/rejectFriendPK", r -> answerInvite(r, REFUSED));

        // The sender gives up a duel the friend has not answered, or that the sender has not played yet.
        login("pk/cancelMyFriendPK", r -> {
            Duel d = duels.get(r.s("pkUuid"));
            if (d == null || d.from.who != r.me) return fail(20062, "PK不存在");
            if (d.from.done || (d.status != INVITED && d.status != PLAYING)) return fail(20063, "PK已无法取消");
            d.status = CANCELLED;
            return ok("已取消");
        });

        login("pk/status", r -> {
            Duel d = mine(r);
            return d == null ? fail(20062, "PK不存在") : ok(map("status", d.status));
        });

        login("pk/getPKQuestions", r -> {
            Duel d = mine(r);
            if (d == null) return fail(20062, "PK不存在");
            if (d.status == REFUSED || d.status == CANCELLED) return fail(20064, "PK已取消");
            return ok(d.questions);
        });

        login("pk/submitPK", r -> submit(r.me, r.s("jsonStr")));

        login("pk/result", r -> {
            Duel d = mine(r);
            if (d == null) return fail(20062, "PK不存在");
            return ok(map("pkUuid", d.uuid, "fromUserUuid", uuid(d.from), "fName", name(d.from), "fAHeaderUrl", header(d.from),
                    "fromAccuracy", accuracy(d, d.from), "fromCostTime", d.from.costTime, "fromScore", d.from.score,
                    "toUserUuid", uuid(d.to), "tName", name(d.to), "tAHeaderUrl", header(d.to),
                    "toAccuracy", accuracy(d, d.to), "toCostTime", d.to.costTime, "toScore", d.to.score,
                    "maxScore", earnedToday(r.me) >= DAILY_MAX, "configMaxScore", DAILY_MAX));
        });

        login("pk/getPKDetail", r -> {
            Duel d = mine(r);
            if (d == null) return fail(20062, "PK不存在");
            return ok(map("fromUserUuid", uuid(d.from), "fromHeader", header(d.from), "fromLevelPHeaderAPath", frame(d.from),
                    "fromAccuracy", accuracy(d, d.from), "fromCostTime", d.from.costTime, "fromScore", d.from.score,
                    "toUserUuid", uuid(d.to), "toHeader", header(d.to), "toLevelPHeaderAPath", frame(d.to),
                    "toAccuracy", accuracy(d, d.to), "toCostTime", d.to.costTime, "toScore", d.to.score,
                    "questions", d.questions, "fromLogs", d.from.logs, "toLogs", d.to.logs));
        });

        login("pk/listFinishPk", r -> {
            List<Duel> all = finished(r.me);
            int size = Math.max(1, r.i("pageSize", 20)), from = Math.min(all.size(), (Math.max(1, r.i("pageIndex", 1)) - 1) * size);
            List<Object> page = new ArrayList<>();
            for (Duel d : all.subList(from, Math.min(all.size(), from + size)))
                page.add(map("pkUuid", d.uuid, "totalCount", d.questions.size(), "fromUserUuid", uuid(d.from),
                        "fromUserName", name(d.from), "fromHeader", header(d.from), "fromRightCount", d.from.right,
                        "fromScore", d.from.score, "fromTime", d.from.costTime, "toUserName", name(d.to), "toHeader", header(d.to),
                        "toRightCount", d.to.right, "toScore", d.to.score, "toTime", d.to.costTime));
            return ok(map("dataList", page));
        });
    }

    /**
     * Marks one side's answers (jsonStr as PkQuestionActivityNew sends it: pkUuid, costTime,
     * answerDatas [{questionId, answerId, answerContent}]); the page's own marks are not trusted.
     */
    public static Object submit(Store.Account me, String jsonStr) {
        JsonObject j = JsonParser.parseString(jsonStr).getAsJsonObject();
        Duel d = duels.get(j.get("pkUuid").getAsString());
        Side s = d == null ? null : d.from.who == me ? d.from : d.to.who == me ? d.to : null;
        if (s == null) return fail(20062, "PK不存在");
        if (d.status == REFUSED || d.status == CANCELLED) return fail(20064, "PK已取消");
        if (s.done) return fail(20065, "重复提交-1");
        Map<Long, JsonObject> given = new HashMap<>();
        for (JsonElement e : j.getAsJsonArray("answerDatas")) given.put(e.getAsJsonObject().get("questionId").getAsLong(), e.getAsJsonObject());
        for (Map<String, Object> q : d.questions) {
            JsonObject a = given.get((Long) q.get("questionID"));
            Map<String, Object> right = rightAnswer(q);
            boolean ok = a != null && (q.get("typeID").equals(1)
                    ? right.get("answerID").equals(a.get("answerId").getAsString())
                    : right.get("content").equals(a.get("answerContent").getAsString().trim()));
            log(s, q, a == null ? "" : a.get("answerContent").getAsString(), ok);
        }
        s.costTime = Math.max(0, Math.min(d.second, j.get("costTime").getAsInt()));
        s.done = true;
        if (d.to.who == null) playSystem(d);
        if (d.from.done && d.to.done) finish(d);
        return ok("提交成功");
    }

    /** The system answers between half and all but one of the questions right, in 3 to 8 seconds each. */
    @SuppressWarnings("unchecked")
    private static void playSystem(Duel d) {
        int n = d.questions.size(), right = n / 2 + Store.RND.nextInt(Math.max(1, n - n / 2));
        List<Integer> order = new ArrayList<>();
        for (int i = 0; i < n; i++) order.add(i);
        Collections.shuffle(order, Store.RND);
        for (int i = 0; i < n; i++) {
            Map<String, Object> q = d.questions.get(i);
            boolean ok = order.indexOf(i) < right;
            Map<String, Object> a = rightAnswer(q);
            if (!ok) for (Object o : (List<?>) q.get("answers"))
                if (o != a) {
                    a = (Map<String, Object>) o;
                    break;
                }
            log(d.to, q, q.get("typeID").equals(1) ? (String) a.get("sign") : ok ? (String) a.get("content") : "" + (Integer.parseInt((String) a.get("content")) + 1), ok);
        }
        d.to.costTime = Math.min(d.second, n * 3 + Store.RND.nextInt(n * 5 + 1));
        d.to.done = true;
    }

    private static void log(Side s, Map<String, Object> q, String content, boolean ok) {
        s.logs.add(map("questionId", q.get("questionID"), "answerContent", content, "isright", ok ? 2 : 1));
        if (ok) s.right++;
    }

    private static void finish(Duel d) {
        d.status = FINISHED;
        int cmp = d.from.right != d.to.right ? Integer.compare(d.from.right, d.to.right) : Integer.compare(d.to.costTime, d.from.costTime);
        d.from.score = points(d, cmp);
        d.to.score = points(d, -cmp);
        for (Side s : new Side[]{d.from, d.to}) {
            if (s.who == null) continue;
            s.who.pkTotalCount++;
            if ((s == d.from ? cmp : -cmp) > 0) s.who.pkWinCount++;
            int add = Math.max(0, Math.min(s.score, DAILY_MAX - earnedToday(s.who)));
            s.who.score += add;
            earned.put(today(s.who), earnedToday(s.who) + add);
        }
    }

    /**
     * The points of a side that won (cmp > 0), drew or lost, as the rules screen states them: with
     * the system 10 for a win or a draw and 1 for a loss; with a friend, growing with the duel's
     * 10 to 50 questions, 5 to 13 for a win or a draw and 1 to 5 for a loss.
     */
    private static int points(Duel d, int cmp) {
        if (!d.friend) return cmp >= 0 ? 10 : 1;
        int more = Math.max(0, Math.min(40, d.questions.size() - 10));
        return cmp >= 0 ? 5 + more / 5 : 1 + more / 10;
    }

    private static Object answerInvite(StubServer.Req r, int status) {
        Duel d = duels.get(r.s("pkUuid"));
        if (d == null || d.to.who != r.me) return fail(20062, "PK不存在");
        if (d.status != INVITED) return fail(20066, "PK邀请已失效");
        d.status = status;
        return ok(status == PLAYING ? "已接受" : "已拒绝");
    }

    /** A duel of the pupil's grade (first grade when none is set) against b, or the system when b is null. */
    public static Duel duel(Store.Account a, Store.Account b) {
        JsonObject g = Store.find("grades", "gradeId", a.gradeId);
        if (g == null) g = Store.list("grades").get(0).getAsJsonObject();
        return new Duel(a, b, g.get("gradeId").getAsInt(), g.get("gradeName").getAsString(), 10, 100, PLAYING);
    }

    /** A question of the grade: + and - within 20 (grade 1), 100 (grade 2) or 1000, and from grade 3 on × and ÷ too. */
    private static Map<String, Object> question(int grade, int type) {
        int lim = grade == 1 ? 20 : grade == 2 ? 100 : 1000, table = grade == 3 ? 9 : 20, a, b, c;
        String op;
        switch (Store.RND.nextInt(grade < 3 ? 2 : 4)) {
            case 0: a = Store.RND.nextInt(lim + 1); b = Store.RND.nextInt(lim - a + 1); c = a + b; op = "+"; break;
            case 1: a = Store.RND.nextInt(lim + 1); b = Store.RND.nextInt(a + 1); c = a - b; op = "-"; break;
            case 2: a = 1 + Store.RND.nextInt(table); b = 1 + Store.RND.nextInt(table); c = a * b; op = "×"; break;
            default: b = 1 + Store.RND.nextInt(table); c = 1 + Store.RND.nextInt(table); a = b * c; op = "÷"; break;
        }
        List<Integer> values = new ArrayList<>();
        values.add(c);
        while (type == 1 && values.size() < 4) {
            int v = c + Store.RND.nextInt(21) - 10;
            if (v >= 0 && !values.contains(v)) values.add(v);
        }
        Collections.shuffle(values, Store.RND);
        List<Object> answers = new ArrayList<>();
        for (int i = 0; i < values.size(); i++)
            answers.add(map("answerID", "" + nextId++, "content", "" + values.get(i), "sign", type == 1 ? "" + (char) ('A' + i) : "",
                    "isright", values.get(i) == c ? 2 : 1));
        return map("questionID", nextId++, "content", a + " " + op + " " + b + " =", "typeID", type, "answers", answers);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> rightAnswer(Map<String, Object> q) {
        for (Object o : (List<?>) q.get("answers")) if (((Map<String, Object>) o).get("isright").equals(2)) return (Map<String, Object>) o;
        return null;
    }

    private static Duel mine(StubServer.Req r) {
        Duel d = duels.get(r.s("pkUuid"));
        return d != null && (d.from.who == r.me || d.to.who == r.me) ? d : null;
    }

    private static List<Duel> newestFirst() {
        List<Duel> all = new ArrayList<>(duels.values());
        Collections.reverse(all);
        return all;
    }

    private static List<Duel> finished(Store.Account a) {
        List<Duel> out = new ArrayList<>();
        for (Duel d : newestFirst()) if (d.status == FINISHED && (d.from.who == a || d.to.who == a)) out.add(d);
        return out;
    }

    private static Map<String, Object> user(Side s) {
        return map("uuid", uuid(s), "name", name(s), "userHeaderAUrl", header(s), "levelPHeaderAPath", frame(s));
    }

    private static String uuid(Side s) {
        return s.who == null ? "system" : s.who.uuid;
    }

    private static String name(Side s) {
        return s.who == null ? "口算机器人" : s.who.name;
    }

    private static String header(Side s) {
        return s.who == null ? "" : s.who.header;
    }

    private static String frame(Side s) {
        return s.who == null ? "" : Store.headerPath(s.who.levelPHeaderId);
    }

    private static double accuracy(Duel d, Side s) {
        return d.questions.isEmpty() ? 0 : (double) s.right / d.questions.size();
    }

    private static String today(Store.Account a) {
        return a.uuid + ":" + new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    private static int earnedToday(Store.Account a) {
        Integer n = earned.get(today(a));
        return n == null ? 0 : n;
    }
}
