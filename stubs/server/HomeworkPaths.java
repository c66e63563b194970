/*
 * Stand-in server (see server.StubServer): the paths of homework.
 *
 * A teacher sets homework for a class (assign(), called by tests or whoever stands for the teacher):
 * its questions are made from arithmetic with their answers. Each pupil of the class has a record of
 * it (a "stulog"): state 2 not done, 1 done, 3 done and its wrong ones redone. Submissions are
 * marked against the answers; wrong answers go to the pupil's wrong-question book (WrongPaths);
 * the class is ranked by right answers, then by time.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static server.StubServer.fail;
import static server.StubServer.login;
import static server.StubServer.map;
import static server.StubServer.ok;

public final class HomeworkPaths {

    /** One pupil's answers to a homework: questionID -> {content, answerId, isright (2 right, 1 wrong)}. */
    static final class Attempt {
        final Map<Long, Map<String, Object>> answers = new LinkedHashMap<>();
        int length;

        int right() {
            int n = 0;
            for (Map<String, Object> a : answers.values()) if ((int) a.get("isright") == 2) n++;
            return n;
        }
    }

    /** A pupil's record of one homework. */
    public static final class Log {
        public final long id, workId;
        public final String uuid;
        public int state = 2;
        Attempt first, second;

        Log(long id, long workId, String uuid) {
            this.id = id;
            this.workId = workId;
            this.uuid = uuid;
        }
    }

    /** Homework set: workID -> {workID, workName, want, classID, className, teacherName, indate, totalCount, questions}. */
    public static final Map<Long, Map<String, Object>> works = new LinkedHashMap<>();
    public static final Map<Long, Log> logs = new LinkedHashMap<>();
    /** Ids of works and logs; question ids start far from those of other areas' questions. */
    private static long lastId, lastQuestion = 100_000_000L;

    /** Sets homework of count questions for the class and returns its workID. */
    public static synchronized long assign(String teamId, String name, int count) {
        Map<String, Object> c = Store.classes.get(teamId);
        List<Map<String, Object>> qs = new ArrayList<>();
        for (int i = 0; i < count; i++) qs.add(question(i % 3 == 2));
        long id = ++lastId;
        works.put(id, map("workID", id, "workName", name, "want", "认真口算，不要用草稿纸", "classID", teamId,
                "className", c.get("name"), "teacherName", c.get("teacherName"), "indate", System.currentTimeMillis(),
                "totalCount", count, "questions", qs));
        return id;
    }

    /** The pupil's record of the homework, made when first asked for. */
    public static synchronized Log log(String uuid, long workId) {
        for (Log l : logs.values()) if (l.uuid.equals(uuid) && l.workId == workId) return l;
        Log l = new Log(++lastId, workId, uuid);
        logs.put(l.id, l);
        return l;
    }

    /** The pupil hands the homework in (or, once done, redoes its wrong ones): the first `wrong` questions wrong, the rest right. */
    public static synchronized void hand(Store.Account a, long workId, int wrong, int length) {
        Log l = log(a.uuid, workId);
        Map<Long, String[]> given = new HashMap<>();
        int i = 0;
        for (Map<String, Object> q : questions(workId)) {
            Map<String, Object> right = rightAnswer(q);
            boolean ok = i++ >= wrong;
            given.put((Long) q.get("questionID"), new String[]{right.get("content") + (ok ? "" : "0"), ok ? String.valueOf(right.get("answerID")) : "0"});
        }
        mark(a, l, given, length, l.state != 2);
    }

    @SuppressWarnings("unchecked")
    public static List<Map<String, Object>> questions(long workId) {
        return (List<Map<String, Object>>) works.get(workId).get("questions");
    }

    /** "a+b=" or "a-b=" with a, b under 100: a fill-in (typeID 3) or a choice of four (typeID 1). */
    private static Map<String, Object> question(boolean choice) {
        long id = ++lastQuestion;
        int a = 10 + Store.RND.nextInt(90), b = 1 + Store.RND.nextInt(a), v = Store.RND.nextBoolean() ? a + b : a - b;
        String content = a + (v > a ? "+" : "-") + b + "=";
        List<Object> answers = new ArrayList<>();
        if (!choice) answers.add(map("answerID", id * 10, "content", String.valueOf(v), "sign", "", "isright", 2));
        else {
            List<Integer> options = new ArrayList<>(Arrays.asList(v, v + 1, v + 2, v + 10));
            Collections.shuffle(options, Store.RND);
            for (int i = 0; i < 4; i++)
                answers.add(map("answerID", id * 10 + i, "content", String.valueOf(options.get(i)), "sign", String.valueOf((char) ('A' + i)), "isright", options.get(i) == v ? 2 : 1));
        }
        return map("questionID", id, "content", content, "typeID", choice ? 1 : 3, "hardId", 1, "subjectId", 1, "answers", answers);
    }

    @SuppressWarnings("unchecked")
    public static Map<String, Object> rightAnswer(Map<String, Object> q) {
        for (Object o : (List<?>) q.get("answers")) if ((int) ((Map<String, Object>) o).get("isright") == 2) return (Map<String, Object>) o;
        return null;
    }

    /** 2 when right: a choice by the option picked, a fill-in by its text. */
    static int mark(Map<String, Object> q, String content, long answerId) {
        Map<String, Object> right = rightAnswer(q);
        boolean ok = (int) q.get("typeID") == 1 ? right.get("answerID").equals(answerId) : right.get("content").equals(content);
        return ok ? 2 : 1;
    }

    /** Marks a hand-in (given: questionID -> {content, answerId}); a redo keeps the first answers of the questions not given. */
    private static Attempt mark(Store.Account me, Log l, Map<Long, String[]> given, int length, boolean redo) {
        Attempt at = new Attempt();
        at.length = length;
        if (redo) at.answers.putAll(l.first.answers);
        for (Map<String, Object> q : questions(l.workId)) {
            long qid = (Long) q.get("questionID");
            String[] g = given.get(qid);
            if (g == null && redo) continue;
            String content = g == null ? "" : g[0];
            long answerId = g == null ? 0 : Long.parseLong(g[1]);
            int right = mark(q, content, answerId);
            at.answers.put(qid, map("content", content, "answerId", answerId, "isright", right));
            if (right == 1) WrongPaths.add(me, q, content, answerId);
        }
        if (redo) l.second = at;
        else {
            l.first = at;
            me.homeworkCount++;
            me.score += 2 * at.right(); // 作业每答对一题 +2
        }
        l.state = redo ? 3 : 1;
        return at;
    }

    /** The class's records of the homework that have the attempt, best first. */
    private static List<Log> ranked(long workId, boolean second) {
        List<Log> out = new ArrayList<>();
        for (Log l : logs.values()) if (l.workId == workId && (second ? l.second : l.first) != null) out.add(l);
        out.sort(Comparator.comparingInt((Log l) -> -(second ? l.second : l.first).right()).thenComparingInt(l -> (second ? l.second : l.first).length));
        return out;
    }

    private static int place(Log l, boolean second) {
        return ranked(l.workId, second).indexOf(l) + 1;
    }

    /** The signed-in pupil's record named by the parameter, or null. */
    private static Log own(StubServer.Req r, String key) {
        Log l = logs.get((long) r.i(key, 0));
        return l != null && l.uuid.equals(r.me.uuid) ? l : null;
    }

    private static boolean inClass(Store.Account a, long workId) {
        Map<String, Object> w = works.get(workId);
        return w != null && ((Set<?>) Store.classes.get(w.get("classID")).get("members")).contains(a.uuid);
    }

    /** The questions as the result page reads them, with the pupil's answers. */
    @SuppressWarnings("unchecked")
    private static List<Object> results(long workId, Attempt at) {
        List<Object> out = new ArrayList<>();
        if (at == null) return out;
        for (Map<String, Object> q : questions(workId)) {
            Map<String, Object> a = at.answers.get(q.get("questionID")), item = new LinkedHashMap<>(q);
            List<Object> picked = new ArrayList<>();
            String content = (String) a.get("content");
            for (Object o : (List<?>) q.get("answers")) {
                Map<String, Object> opt = (Map<String, Object>) o;
                if ((int) q.get("typeID") == 1 && opt.get("answerID").equals(a.get("answerId"))) {
                    content = (String) opt.get("sign");
                    picked.add(map("answerID", String.valueOf(opt.get("answerID")), "answerContent", content, "answerContentHtml", opt.get("content")));
                }
            }
            item.put("userSubmietAnswer", map("content", content, "isright", a.get("isright")));
            item.put("selectContentList", picked);
            out.add(item);
        }
        return out;
    }

    static void register() {
        Store.RESETS.add(() -> {
            works.clear();
            logs.clear();
        });

        // The homework of the pupil's classes, newest first, a page at a time, with the pupil's record of each.
        login("studentqudata/homeworkv2", r -> {
            List<Map<String, Object>> all = new ArrayList<>();
            for (Map<String, Object> w : works.values())
                if (inClass(r.me, (Long) w.get("workID"))) all.add(w);
            all.sort(Comparator.comparingLong((Map<String, Object> w) -> (Long) w.get("indate")).thenComparingLong(w -> (Long) w.get("workID")).reversed());
            int size = Math.max(1, r.i("pagesize", 10)), from = (Math.max(1, r.i("pageindex", 1)) - 1) * size;
            List<Object> page = new ArrayList<>();
            for (Map<String, Object> w : all.subList(Math.min(from, all.size()), Math.min(from + size, all.size()))) {
                Map<String, Object> item = new LinkedHashMap<>(w);
                item.remove("questions");
                Log l = log(r.me.uuid, (Long) w.get("workID"));
                int total = (int) w.get("totalCount"), right = l.first == null ? 0 : l.first.right(), right2 = l.second == null ? 0 : l.second.right();
                item.putAll(map("stulogId", l.id, "state", l.state, "rightCount", right, "wrongCount", l.first == null ? 0 : total - right,
                        "rightCount2", right2, "wrongCount2", l.second == null ? 0 : total - right2));
                page.add(item);
            }
            return ok(map("total", all.size(), "dataList", page));
        });

        // May the pupil still answer: the record is theirs and they are still in the class.
        login("studentqudata/userWorkGroupRel", r -> {
            Log l = own(r, "stulogId");
            if (l == null) return fail(20304, "作业不存在");
            return inClass(r.me, l.workId) ? ok(true) : fail(20302, "你已不在布置这份作业的班级");
        });

        login("studentqudata/homeworkdetails", r -> {
            long id = r.i("homeworkid", 0);
            return inClass(r.me, id) ? ok(questions(id)) : fail(20304, "作业不存在");
        });

        // questioninfos: [{questionId, answerId, answerContent, ...}]; the app's own isright is not trusted.
        StubServer.Handler submit = r -> {
            boolean redo = r.path.endsWith("fortwo");
            Log l = own(r, "stulogid");
            if (l == null || l.workId != r.i("homeworkid", 0)) return fail(20304, "作业不存在");
            if (redo ? l.state == 2 : l.state != 2) return fail(redo ? 20303 : 20301, redo ? "请先完成作业" : "这份作业已经提交过了");
            if (redo && l.state == 3) return fail(20301, "错题已经重做过了");
            Map<Long, String[]> given = new HashMap<>();
            for (JsonElement e : JsonParser.parseString(r.s("questioninfos")).getAsJsonArray()) {
                JsonObject o = e.getAsJsonObject();
                given.put(o.get("questionId").getAsLong(), new String[]{o.get("answerContent").getAsString(), o.get("answerId").getAsString()});
            }
            Attempt at = mark(r.me, l, given, r.i("length", 0), redo);
            Map<String, Object> w = works.get(l.workId);
            int right = at.right();
            return ok(map("homeworkName", w.get("workName"), "homeworkId", l.workId, "indate", String.valueOf(w.get("indate")), "length", at.length,
                    "rightCount", right, "errorCount", (int) w.get("totalCount") - right, "sort", place(l, redo)));
        };
        login("studentqudata/homeworksubmit", submit);
        login("studentqudata/homeworksubmitfortwo", submit);

        login("studentqudata/studenthomeworkdetailv2", r -> {
            Log l = own(r, "stulogid");
            if (l == null || l.workId != r.i("homeworkid", 0)) return fail(20304, "作业不存在");
            Map<String, Object> w = works.get(l.workId);
            int total = (int) w.get("totalCount");
            Map<String, Object> back = map("homeworkName", w.get("workName"), "homeworkId", l.workId, "indate", w.get("indate"), "state", l.state);
            if (l.first != null) back.putAll(map("length", l.first.length, "rightCount", l.first.right(), "errorCount", total - l.first.right(), "sort", place(l, false)));
            if (l.second != null) back.putAll(map("length2", l.second.length, "rightCount2", l.second.right(), "errorCount2", total - l.second.right(), "sort2", place(l, true)));
            return ok(map("homeWorkBack", back, "questionResultList", results(l.workId, l.first), "questionResultList2", results(l.workId, l.second)));
        });

        // Every pupil of the class: first and second attempts with their places (those who have not handed in last).
        login("studentqudata/homeworkrankv2", r -> {
            long id = r.i("homeworkid", 0);
            if (!inClass(r.me, id)) return fail(20304, "作业不存在");
            Map<String, Object> w = works.get(id);
            List<Log> all = new ArrayList<>();
            for (Object uuid : (Set<?>) Store.classes.get(w.get("classID")).get("members")) all.add(log((String) uuid, id));
            List<Log> first = ranked(id, false), second = ranked(id, true);
            List<Object> out = new ArrayList<>();
            int total = (int) w.get("totalCount");
            for (Log l : all) {
                Store.Account a = Store.accounts.get(l.uuid);
                int r1 = first.contains(l) ? first.indexOf(l) + 1 : all.size(), r2 = second.contains(l) ? second.indexOf(l) + 1 : all.size();
                out.add(map("userUuid", a.uuid, "headPath", a.header, "realName", a.name, "loginName", a.loginName, "stulogId", l.id, "homeworkId", id,
                        "totalCount", total, "ranking", r1, "length", l.first == null ? 0 : l.first.length,
                        "rightCount", l.first == null ? 0 : l.first.right(), "wrongCount", l.first == null ? 0 : total - l.first.right(),
                        "ranking2", r2, "length2", l.second == null ? 0 : l.second.length,
                        "rightCount2", l.second == null ? 0 : l.second.right(), "wrongCount2", l.second == null ? 0 : total - l.second.right(),
                        "flower", l.first != null && l.first.right() == total ? 2 : 1));
            }
            return ok(out);
        });
    }
}
