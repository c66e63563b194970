/*
 * Stand-in server (see server.StubServer): the paths of the match (contest). A round is COUNT
 * questions of the grade's arithmetic (made and marked by AdvancePaths); every round played is
 * logged, each user's best of a round type and grade is ranked (best rate, then shortest time), and
 * the first QUALIFY of a grade's preliminary may play the final (matchType 2). The app always sends
 * matchId 2, the one match there is.
 */
package server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static server.StubServer.fail;
import static server.StubServer.login;
import static server.StubServer.map;
import static server.StubServer.ok;

final class MatchPaths {

    static final int COUNT = 20, QUALIFY = 10;
    /** uuid -> the round handed out and not yet submitted ("match:type:grade"). */
    static final Map<String, String> ROUND = new HashMap<>();
    /** "match:type:grade" -> every round played. */
    static final Map<String, List<AdvancePaths.Rec>> LOG = new HashMap<>();

    static void register() {
        Store.RESETS.add(() -> {
            ROUND.clear();
            LOG.clear();
        });

        login("match/getMatchQuestionList", r -> {
            int type = r.i("matchType", 1), g = Math.max(1, Math.min(6, r.i("gradeId", 1)));
            if (type == 2 && !qualified(r.me)) return fail(20401, "抱歉，你未能获得决赛资格");
            String key = "match:" + type + ":" + g;
            ROUND.put(r.me.uuid, key);
            return ok(AdvancePaths.questions(r.me.uuid + ":" + key, 0, AdvancePaths.ops(g), 20 * g, COUNT));
        });

        login("match/submitMatchResult", r -> {
            String key = ROUND.remove(r.me.uuid);
            if (key == null) return fail(20402, "请先开始比赛");
            LOG.computeIfAbsent(key, k -> new ArrayList<>()).add(AdvancePaths.mark(r, key, r.s("questionJsonStr"), r.i("costTimeM", 0)));
            return ok(true);
        });

        login("match/hasQuaToSecondMatch", r -> ok(qualified(r.me)));

        // The user's best round of the type, its place in its grade, and the average of all rounds.
        login("match/getMyResult", r -> {
            String key = bestKey(r.me, r.s("matchType"));
            Map<String, Object> m = Store.brief(r.me);
            m.putAll(map("userUuid", r.me.uuid, "userName", r.me.name, "rank", 0, "matchResultCRate", 0, "matchResultCTime", 0));
            if (key == null) return ok(m);
            AdvancePaths.Rec best = AdvancePaths.BEST.get(key).get(r.me.uuid);
            double rate = 0, time = 0;
            int n = 0;
            for (AdvancePaths.Rec rec : LOG.get(key))
                if (rec.uuid.equals(r.me.uuid)) {
                    rate += (double) rec.right / rec.total;
                    time += rec.length;
                    n++;
                }
            m.putAll(map("rank", AdvancePaths.place(key, r.me.uuid), "matchResultCRate", (double) best.right / best.total, "matchResultCTime", best.length,
                    "bestRate", (double) best.right / best.total, "bestCostTime", best.length, "avgRate", rate / n, "avgCostTime", (long) (time / n), "joinGradeCount", n));
            return ok(m);
        });

        login("match/listMatchResultRank", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> row : AdvancePaths.rank("match:" + r.s("matchType") + ":" + r.s("gradeId"))) {
                Map<String, Object> m = Store.brief(Store.accounts.get((String) row.get("userUuid")));
                m.putAll(map("rank", row.get("ranking"), "userUuid", row.get("userUuid"), "userName", row.get("realName"),
                        "matchResultCRate", (int) row.get("rightCount") / (double) (int) row.get("totalCount"), "matchResultCTime", row.get("length")));
                out.add(m);
            }
            return ok(out);
        });

        // A user's ten best rounds of the type.
        login("match/listUserMatchLog", r -> {
            List<AdvancePaths.Rec> recs = new ArrayList<>();
            for (Map.Entry<String, List<AdvancePaths.Rec>> e : LOG.entrySet())
                if (e.getKey().startsWith("match:" + r.s("matchType") + ":"))
                    for (AdvancePaths.Rec rec : e.getValue()) if (rec.uuid.equals(r.s("userUuid"))) recs.add(rec);
            recs.sort((x, y) -> x.better(y) ? -1 : y.better(x) ? 1 : 0);
            List<Object> out = new ArrayList<>();
            for (AdvancePaths.Rec rec : recs.subList(0, Math.min(10, recs.size())))
                out.add(map("correctRate", (double) rec.right / rec.total, "costTime", rec.length, "addTime", rec.time));
            return ok(out);
        });
    }

    /** The key of the grade where the user's best round of the type is, or null. */
    private static String bestKey(Store.Account a, String type) {
        String key = null;
        for (Map.Entry<String, Map<String, AdvancePaths.Rec>> e : AdvancePaths.BEST.entrySet())
            if (e.getKey().startsWith("match:" + type + ":") && e.getValue().containsKey(a.uuid)
                    && (key == null || e.getValue().get(a.uuid).better(AdvancePaths.BEST.get(key).get(a.uuid)))) key = e.getKey();
        return key;
    }

    private static boolean qualified(Store.Account a) {
        String key = bestKey(a, "1");
        return key != null && AdvancePaths.place(key, a.uuid) <= QUALIFY;
    }
}
