/*
 * Stand-in server (see server.StubServer): the paths of the wrong-question book.
 *
 * Each pupil's book holds the questions they answered wrong (add(), called where a submission is
 * marked: homework, levels, duels, matches), in the form homework questions take ({questionID,
 * content, typeID, answers [{answerID, content, sign, isright}]}). A question answered right in a
 * clearing round, or removed by the pupil, is cleared; each cleared one earns a point, up to
 * DAILY_MAX a day; each round is logged.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static server.StubServer.fail;
import static server.StubServer.login;
import static server.StubServer.map;
import static server.StubServer.ok;

public final class WrongPaths {

    /** Points a pupil may earn a day by clearing wrong questions. */
    public static final int DAILY_MAX = 10;

    /** A question in a pupil's book. */
    public static final class Entry {
        public final Map<String, Object> question;
        public String answer;
        public long answerId, addTime = System.currentTimeMillis(), clearTime;
        public boolean cleared, reported;

        Entry(Map<String, Object> question) {
            this.question = question;
        }
    }

    /** uuid -> questionID -> entry, in the order added. */
    public static final Map<String, Map<Long, Entry>> books = new HashMap<>();
    /** uuid -> clearing rounds {time, count, score}, oldest first. */
    public static final Map<String, List<long[]>> rounds = new HashMap<>();
    /** Faults reported in questions: {uuid, questionId, content, time}. */
    public static final List<Map<String, Object>> advices = new ArrayList<>();

    /** Puts a wrong answer in the pupil's book (again uncleared if it was cleared). */
    public static synchronized void add(Store.Account a, Map<String, Object> question, String answer, long answerId) {
        Entry e = new Entry(question);
        e.answer = answer;
        e.answerId = answerId;
        long id = ((Number) question.get("questionID")).longValue();
        book(a.uuid).remove(id);
        book(a.uuid).put(id, e);
    }

    public static synchronized Map<Long, Entry> book(String uuid) {
        return books.computeIfAbsent(uuid, k -> new LinkedHashMap<>());
    }

    /** Uncleared questions, newest first. */
    private static List<Entry> open(String uuid) {
        List<Entry> out = new ArrayList<>();
        for (Entry e : book(uuid).values()) if (!e.cleared) out.add(e);
        Collections.reverse(out);
        out.sort(Comparator.comparingLong((Entry e) -> -e.addTime));
        return out;
    }

    private static String day(long time, String format) {
        return new SimpleDateFormat(format).format(new Date(time));
    }

    private static int today(String uuid) {
        int n = 0;
        for (long[] round : rounds.getOrDefault(uuid, new ArrayList<>()))
            if (day(round[0], "yyyy-MM-dd").equals(day(System.currentTimeMillis(), "yyyy-MM-dd"))) n += round[2];
        return n;
    }

    private static Entry entry(StubServer.Req r) {
        Entry e = book(r.me.uuid).get((long) r.i("questionId", 0));
        return e == null || e.cleared ? null : e;
    }

    static void register() {
        Store.RESETS.add(() -> {
            books.clear();
            rounds.clear();
            advices.clear();
        });

        // status 0: still in the book; 1: cleared.
        login("questions/getWrongQuestionCount", r -> {
            int n = 0;
            for (Entry e : book(r.me.uuid).values()) if (e.cleared == (r.i("status", 0) == 1)) n++;
            return ok(n);
        });

        login("user/todayScore", r -> ok(map("score", today(r.me.uuid), "max", today(r.me.uuid) >= DAILY_MAX)));

        // The uncleared questions' ids by month, newest first.
        login("questions/listMouthWQuestions", r -> {
            Map<String, List<Object>> months = new LinkedHashMap<>();
            for (Entry e : open(r.me.uuid))
                months.computeIfAbsent(day(e.addTime, "yyyy-MM"), k -> new ArrayList<>()).add(e.question.get("questionID"));
            List<Object> out = new ArrayList<>();
            for (Map.Entry<String, List<Object>> m : months.entrySet())
                out.add(map("dateStr", m.getKey(), "total", m.getValue().size(), "questionIdList", m.getValue()));
            return ok(out);
        });

        login("questions/getWrongQuestionDetail", r -> {
            Entry e = entry(r);
            if (e == null) return fail(20401, "错题不存在");
            Map<String, Object> d = new LinkedHashMap<>(e.question);
            d.putAll(map("userAnswerContent", e.answer, "userAnswerId", e.answerId, "addTime", e.addTime, "feedback", e.reported ? 1 : 0));
            return ok(d);
        });

        login("common/addQuestionAdvice", r -> {
            Entry e = entry(r);
            if (e == null) return fail(20401, "错题不存在");
            e.reported = true;
            advices.add(map("uuid", r.me.uuid, "questionId", e.question.get("questionID"), "content", r.s("content"), "time", System.currentTimeMillis()));
            return ok("提交成功");
        });

        login("questions/markWrongQuestionAsClear", r -> {
            Entry e = entry(r);
            if (e == null) return fail(20401, "错题不存在");
            e.cleared = true;
            e.clearTime = System.currentTimeMillis();
            return ok("移出成功");
        });

        // The oldest uncleared questions, count at most.
        login("questions/getWQuestions", r -> {
            List<Entry> open = open(r.me.uuid);
            Collections.reverse(open);
            List<Object> out = new ArrayList<>();
            for (Entry e : open.subList(0, Math.min(r.i("count", 5), open.size()))) out.add(e.question);
            return ok(out);
        });

        // submitJson: [{questionId, answerId, answerContent, ...}], marked against the book's answers.
        login("questions/submitWrongQuestions", r -> {
            int cleared = 0;
            for (JsonElement el : JsonParser.parseString(r.s("submitJson")).getAsJsonArray()) {
                JsonObject o = el.getAsJsonObject();
                Entry e = book(r.me.uuid).get(o.get("questionId").getAsLong());
                if (e == null || e.cleared || HomeworkPaths.mark(e.question, o.get("answerContent").getAsString(), o.get("answerId").getAsLong()) != 2) continue;
                e.cleared = true;
                e.clearTime = System.currentTimeMillis();
                cleared++;
            }
            int score = Math.max(0, Math.min(cleared, DAILY_MAX - today(r.me.uuid)));
            r.me.score += score;
            rounds.computeIfAbsent(r.me.uuid, k -> new ArrayList<>()).add(new long[]{System.currentTimeMillis(), cleared, score});
            return ok(map("count", cleared, "score", score));
        });

        // The rounds by day, newest first: {"yyyy-MM-dd": [{count, itemTime, score}]}.
        login("questions/getWQClearLogs", r -> {
            Map<String, List<Object>> days = new LinkedHashMap<>();
            List<long[]> all = new ArrayList<>(rounds.getOrDefault(r.me.uuid, new ArrayList<>()));
            Collections.reverse(all);
            for (long[] round : all)
                days.computeIfAbsent(day(round[0], "yyyy-MM-dd"), k -> new ArrayList<>())
                        .add(map("count", round[1], "itemTime", day(round[0], "HH:mm"), "score", round[2]));
            return ok(days);
        });
    }
}
