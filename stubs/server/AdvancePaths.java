/*
 * Stand-in server (see server.StubServer): the paths of levels and training cards.
 *
 * Levels: six grade subjects (subjectId 1..6) of LEVELS levels each (subjectId grade*1000+order).
 * Cards: for each grade and term, one unit per operation of the grade, of three checkpoints each
 * (checkPointId grade*1000+term*100+unit*10+i). Questions are made from arithmetic when asked for
 * and kept with their answers (ISSUED); submissions are marked against them. PASS percent right
 * passes a level (Store.Account.levelsPassed) or checkpoint and opens the next; the best result of
 * each user is kept and ranked.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static server.StubServer.fail;
import static server.StubServer.login;
import static server.StubServer.map;
import static server.StubServer.ok;

final class AdvancePaths {

    static final int LEVELS = 20, QUESTIONS = 10, PASS = 80, TOP = 10;

    /** A question handed out: its answer (type 3) or right option (type 1), and whose round it belongs to. */
    static final class Q {
        String scope, answer;
        int type;
        long rightId;
    }

    /** One user's best result of a level, checkpoint or round. */
    static final class Rec {
        String uuid;
        int right, total;
        long length, time = System.currentTimeMillis();

        boolean better(Rec o) {
            return o == null || right * o.total > o.right * total || right * o.total == o.right * total && length < o.length;
        }
    }

    static final Map<Long, Q> ISSUED = new HashMap<>();
    static long lastId;
    /** uuid -> checkpoints passed. */
    static final Map<String, Set<Integer>> CARDS = new HashMap<>();
    /** "level:id" or "card:id" -> uuid -> best result. */
    static final Map<String, Map<String, Rec>> BEST = new HashMap<>();

    static void register() {
        Store.RESETS.add(() -> {
            ISSUED.clear();
            CARDS.clear();
            BEST.clear();
        });

        // subjectid 0: the grades with their progress; a grade: its levels and the user's place.
        login("question/passpointgrade", r -> {
            int id = r.i("subjectid", 0);
            List<Object> subjects = new ArrayList<>();
            if (id == 0) {
                for (int g = 1; g <= 6; g++)
                    subjects.add(map("subjectId", g, "subjectName", gradeName(g), "subCount", LEVELS, "orderID", g, "parentId", 0, "alreadyPass", passed(r.me, g)));
                return ok(map("subjects", subjects));
            }
            if (id < 1 || id > 6) return fail(20310, "科目不存在");
            int passed = passed(r.me, id);
            for (int k = 1; k <= LEVELS; k++)
                subjects.add(map("subjectId", id * 1000 + k, "subjectName", levelName(id, k), "subCount", QUESTIONS, "orderID", k,
                        "parentId", id, "parentName", gradeName(id), "headPath", r.me.header, "isHead", k == passed + 1 ? 1 : 0, "alreadyPass", k <= passed ? 1 : 0));
            return ok(map("subjects", subjects, "userPassRecord",
                    map("subjectId", id * 1000 + Math.min(passed + 1, LEVELS), "parentId", id, "subjectOrderId", passed, "parentOrderId", id)));
        });

        login("question/passpointquestion", r -> {
            int id = r.i("subjectid", 0), g = id / 1000, k = id % 1000;
            if (g < 1 || g > 6 || k < 1 || k > LEVELS) return fail(20310, "关卡不存在");
            if (k > passed(r.me, g) + 1) return fail(20311, "该关卡尚未解锁");
            return ok(questions(r.me.uuid + ":level:" + id, id, ops(g), 10 * g + 5 * k, QUESTIONS));
        });

        login("studentqudata/passdatasubmit", r -> {
            int id = r.i("subjectid", 0), g = id / 1000, k = id % 1000;
            if (g < 1 || g > 6) return fail(20310, "关卡不存在");
            Rec rec = mark(r, "level:" + id, r.s("questioninfos"), r.i("length", 0));
            boolean pass = rec.right * 100 >= PASS * rec.total, first = pass && k == passed(r.me, g) + 1;
            if (first) {
                r.me.levelsPassed.put(g, k);
                r.me.nowBreakthroughStr = gradeName(g) + "第" + k + "关";
                r.me.score += rec.right;
            }
            return ok(result(rec, pass, first ? rec.right : 0));
        });

        // The level's top list and the user's own best with its place (0 past the top list).
        login("question/getuserpassrank", r -> {
            List<Map<String, Object>> list = rank("level:" + r.i("subjectid", 0));
            Map<String, Object> mine = map("userUuid", "");
            for (Map<String, Object> m : list)
                if (m.get("userUuid").equals(r.me.uuid)) {
                    mine = new HashMap<>(m);
                    if ((int) m.get("ranking") > TOP) mine.put("ranking", 0);
                }
            return ok(map("top", TOP, "myUserRank", mine, "userList", list.subList(0, Math.min(TOP, list.size()))));
        });

        // Cards: a tile per grade for this term, and the user's best card of today.
        login("questions/getCheckPointIndex", r -> {
            int month = Calendar.getInstance().get(Calendar.MONTH), term = month >= 1 && month <= 6 ? 2 : 1; // February to July: the second term
            int grade = r.me.gradeId.isEmpty() ? 1 : Integer.parseInt(r.me.gradeId);
            List<Object> tiles = new ArrayList<>();
            for (int g = 1; g <= 6; g++)
                tiles.add(map("name", gradeName(g) + (term == 1 ? "上册" : "下册"), "gradeId", g, "termId", term,
                        "totalLeafCount", cards(g, term).size(), "passCount", cardsPassed(r.me, g, term),
                        "lock", g > grade && cardsPassed(r.me, g - 1, term) < cards(g - 1, term).size()));
            String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
            Rec best = null;
            int bestId = 0;
            for (Map.Entry<String, Map<String, Rec>> e : BEST.entrySet()) {
                Rec rec = e.getValue().get(r.me.uuid);
                if (e.getKey().startsWith("card:") && rec != null && today.equals(new SimpleDateFormat("yyyyMMdd").format(new Date(rec.time))) && rec.better(best)) {
                    best = rec;
                    bestId = Integer.parseInt(e.getKey().substring(5));
                }
            }
            Object b = best == null ? map("star", 0, "msg", "今天还没有练习哦", "today", 0)
                    : map("star", best.right * 5 / best.total, "msg", best.right == best.total ? "太棒了，全部正确！" : "继续加油！",
                    "pointName", cardName(bestId), "accuracy", (double) best.right / best.total, "costTime", best.length,
                    "rank", place("card:" + bestId, r.me.uuid), "today", 1);
            return ok(map("best", b, "checkPointList", tiles));
        });

        login("questions/getCheckPointDetailCountMap", r ->
                ok(map("passCount", cardsPassed(r.me, r.i("gradeId", 0), r.i("termId", 0)), "totalCount", cards(r.i("gradeId", 0), r.i("termId", 0)).size())));

        // Units of the grade and term; a checkpoint opens when the one before it is passed.
        login("questions/getCheckPointDetail", r -> {
            int g = r.i("gradeId", 0), t = r.i("termId", 0);
            List<Object> units = new ArrayList<>();
            List<Object> list = null;
            boolean open = true;
            for (int id : cards(g, t)) {
                if (id % 10 == 1) units.add(map("name", opName(id / 10 % 10, g), "list", list = new ArrayList<>()));
                List<Map<String, Object>> ranked = rank("card:" + id);
                Rec my = BEST.getOrDefault("card:" + id, new HashMap<>()).get(r.me.uuid);
                Object best = ranked.isEmpty() ? null : map("userUuid", ranked.get(0).get("userUuid"), "headerAUrl", ranked.get(0).get("headPath"),
                        "accuracy", (int) ranked.get(0).get("rightCount") / (double) (int) ranked.get(0).get("totalCount"), "costTime", ranked.get(0).get("length"));
                list.add(map("checkPointId", id, "name", cardName(id), "status", !open ? 1 : my == null ? 2 : 3, "best", best,
                        "my", my == null ? null : map("accuracy", (double) my.right / my.total, "costTime", my.length)));
                open = CARDS.getOrDefault(r.me.uuid, new HashSet<>()).contains(id);
            }
            return ok(units);
        });

        login("questions/getCheckPointRank", r -> {
            List<Map<String, Object>> list = rank("card:" + r.i("checkPointId", 0));
            return ok(list.subList(0, Math.min(TOP, list.size())));
        });

        login("questions/getCheckPointQuestions", r -> {
            int id = r.i("checkPointId", 0), g = id / 1000, t = id / 100 % 10;
            List<Integer> all = cards(g, t);
            int at = all.indexOf(id);
            if (at < 0) return fail(20320, "关卡不存在");
            if (at > 0 && !CARDS.getOrDefault(r.me.uuid, new HashSet<>()).contains(all.get(at - 1))) return fail(20321, "该关卡尚未解锁");
            return ok(questions(r.me.uuid + ":card:" + id, id, "" + ops(g).charAt(id / 10 % 10), 10 * g * (id % 10) + 10, QUESTIONS));
        });

        login("questions/submitCheckPoint", r -> {
            int id = r.i("checkPointId", 0);
            Rec rec = mark(r, "card:" + id, r.s("submitJson"), r.i("costTime", 0));
            boolean pass = rec.right * 100 >= PASS * rec.total;
            if (pass) CARDS.computeIfAbsent(r.me.uuid, u -> new HashSet<>()).add(id);
            r.me.cardsDone.merge(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), 1, Integer::sum);
            r.me.score += rec.right; // 训练卡每答对一题 +1
            return ok(result(rec, pass, rec.right));
        });
    }

    // ---- questions ----

    /** n questions of the operations, numbers up to about lim, kept under the scope for marking. */
    static List<Object> questions(String scope, long subjectId, String ops, int lim, int n) {
        List<Object> out = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            char op = ops.charAt(Store.RND.nextInt(ops.length()));
            int a = 1 + Store.RND.nextInt(lim), b = 1 + Store.RND.nextInt(lim), v;
            if (op == '+') v = a + b;
            else if (op == '-') {
                v = Math.abs(a - b);
                a = Math.max(a, b);
                b = a - v;
            } else if (op == '×') {
                a = 2 + Store.RND.nextInt(Math.max(1, lim / 5));
                b = 2 + Store.RND.nextInt(8);
                v = a * b;
            } else {
                b = 2 + Store.RND.nextInt(8);
                v = 1 + Store.RND.nextInt(Math.max(1, lim / 5));
                a = b * v;
            }
            Q q = new Q();
            long id = ++lastId;
            q.scope = scope;
            q.answer = "" + v;
            q.type = i % 3 == 2 ? 1 : 3; // every third a choice of four, the rest fill-in
            List<Object> answers = new ArrayList<>();
            if (q.type == 3) answers.add(map("answerID", id * 10, "content", q.answer, "sign", "", "isright", 2));
            else {
                int from = Math.max(0, v - Store.RND.nextInt(4));
                q.rightId = id * 10 + v - from;
                for (int k = 0; k < 4; k++)
                    answers.add(map("answerID", id * 10 + k, "content", "" + (from + k), "sign", "" + (char) ('A' + k), "isright", from + k == v ? 2 : 1));
            }
            ISSUED.put(id, q);
            out.add(map("questionID", id, "content", a + "" + op + b + "=", "typeID", q.type, "hardId", 1, "subjectId", subjectId, "answers", answers));
        }
        return out;
    }

    /** Marks the app's answers (a JSON array) against the questions of the user's round; keeps the best result. */
    static Rec mark(StubServer.Req r, String key, String json, long length) {
        Rec rec = new Rec();
        rec.uuid = r.me.uuid;
        rec.length = length;
        for (JsonElement e : JsonParser.parseString(json).getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            Q q = ISSUED.get(o.get("questionId").getAsLong());
            rec.total++;
            if (q != null && q.scope.equals(r.me.uuid + ":" + key)
                    && (q.type == 1 ? o.get("answerId").getAsLong() == q.rightId : q.answer.equals(o.get("answerContent").getAsString().trim())))
                rec.right++;
        }
        Map<String, Rec> best = BEST.computeIfAbsent(key, k -> new HashMap<>());
        if (rec.better(best.get(rec.uuid))) best.put(rec.uuid, rec);
        return rec;
    }

    /** The best results of the key, best first, as rank rows. */
    static List<Map<String, Object>> rank(String key) {
        List<Rec> recs = new ArrayList<>(BEST.getOrDefault(key, new HashMap<>()).values());
        recs.sort((x, y) -> x.better(y) ? -1 : y.better(x) ? 1 : 0);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Rec rec : recs) {
            Store.Account a = Store.accounts.get(rec.uuid);
            out.add(map("userUuid", rec.uuid, "headPath", a.header, "realName", a.name, "loginName", a.loginName, "ranking", out.size() + 1,
                    "length", rec.length, "rightCount", rec.right, "wrongCount", rec.total - rec.right, "totalCount", rec.total));
        }
        return out;
    }

    static int place(String key, String uuid) {
        for (Map<String, Object> m : rank(key)) if (m.get("userUuid").equals(uuid)) return (int) m.get("ranking");
        return 0;
    }

    private static Map<String, Object> result(Rec rec, boolean pass, int score) {
        return map("length", rec.length, "rightCount", rec.right, "errorCount", rec.total - rec.right, "score", score, "pass", pass);
    }

    // ---- levels and cards ----

    static String ops(int grade) {
        return grade <= 1 ? "+-" : grade == 2 ? "+-×" : "+-×÷";
    }

    static String gradeName(int g) {
        JsonObject o = Store.find("grades", "gradeId", "" + g);
        return o == null ? "" : o.get("gradeName").getAsString();
    }

    static int passed(Store.Account a, int grade) {
        return a.levelsPassed.getOrDefault(grade, 0);
    }

    private static String levelName(int g, int k) {
        return (10 * g + 5 * k) + "以内" + (g <= 1 ? "加减法" : g == 2 ? "加减乘" : "四则运算");
    }

    private static String opName(int unit, int g) {
        return new String[]{"加法", "减法", "乘法", "除法"}["+-×÷".indexOf(ops(g).charAt(unit))];
    }

    private static String cardName(int id) {
        return opName(id / 10 % 10, id / 1000) + "练习" + (id % 10);
    }

    /** The checkpoints of a grade and term, in order. */
    private static List<Integer> cards(int g, int t) {
        List<Integer> out = new ArrayList<>();
        if (g >= 1 && g <= 6 && (t == 1 || t == 2))
            for (int u = 0; u < ops(g).length(); u++) for (int i = 1; i <= 3; i++) out.add(g * 1000 + t * 100 + u * 10 + i);
        return out;
    }

    private static int cardsPassed(Store.Account a, int g, int t) {
        int n = 0;
        for (int id : cards(g, t)) if (CARDS.getOrDefault(a.uuid, new HashSet<>()).contains(id)) n++;
        return n;
    }
}
