/*
 * Stand-in server (see server.StubServer): the paths of medals, points, daily tasks and ranks.
 *
 * Every request passes through watch(): each change of an account's score is logged with the kind
 * of work its path is (the score details and the weekly ranks are read from this log), what a
 * pupil did successfully today is counted by path (the daily tasks), and honors are given when the
 * rule each seed honor holds is reached ({kind, need}: levels passed, PK wins, homework, cards, score).
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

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

public final class MedalPaths {

    /** Score kinds (the app's scoreTypeId) by path prefix; other paths are 0, "其他". */
    private static final Object[][] KINDS = {{"studentqudata/passdatasubmit", 1}, {"studentqudata/homework", 2},
            {"pk/", 3}, {"questions/submitWrongQuestions", 4}, {"questions/submitCheckPoint", 5},
            {"invite/addInviteUser", 20}, {"invite/takeInviteScore", 21}, {"home/takeDailyReward", 30},
            {"match/", 40}, {"common/addAdvice", 50}};

    /** Daily tasks: taskId, name, reward, jumpType (DailyQuestActivity), times needed, the paths that count. */
    private static final Object[][] TASKS = {
            {1, "完成1次闯关", 5, 2, 1, "studentqudata/passdatasubmit"},
            {2, "完成2场PK", 5, 3, 2, "pk/submitPK"},
            {3, "练习1次速算训练卡", 5, 4, 1, "questions/submitCheckPoint"},
            {4, "完成1次作业", 5, 5, 1, "studentqudata/homeworksubmit studentqudata/homeworksubmitfortwo"},
            {5, "查看我的勋章", 2, 6, 1, "honor/listMy"}};

    /** uuid -> score changes {time, kind, points}, oldest first. */
    public static final Map<String, List<long[]>> scoreLog = new HashMap<>();
    /** uuid -> "yyyy-MM-dd path" -> successful requests that day. */
    public static final Map<String, Map<String, Integer>> done = new HashMap<>();
    /** uuid -> "yyyy-MM-dd taskId" of the rewards taken. */
    static final Map<String, Set<String>> taken = new HashMap<>();

    /** Runs a request's handler and keeps what it changed (see the top of this file). */
    static Object watch(StubServer.Req r, StubServer.Handler h) throws Exception {
        Map<Store.Account, Integer> before = new HashMap<>();
        long now = System.currentTimeMillis();
        for (Store.Account a : Store.accounts.values()) {
            before.put(a, a.score);
            award(a, now);
        }
        Object out = h.handle(r);
        int kind = 0;
        for (Object[] k : KINDS) if (r.path.startsWith((String) k[0])) kind = (int) k[1];
        for (Store.Account a : Store.accounts.values()) {
            int d = a.score - before.getOrDefault(a, a.score);
            if (d != 0) scoreLog.computeIfAbsent(a.uuid, k -> new ArrayList<>()).add(new long[]{now, kind, d});
            award(a, now);
        }
        if (r.me != null && out instanceof Map && Boolean.TRUE.equals(((Map<?, ?>) out).get("success")))
            done.computeIfAbsent(r.me.uuid, k -> new HashMap<>()).merge(day(now) + " " + r.path, 1, Integer::sum);
        return out;
    }

    /** Gives the account each honor whose rule it has reached: levels passed, PK wins, homework, cards, score. */
    private static void award(Store.Account a, long now) {
        int levels = 0, cards = 0;
        for (int n : a.levelsPassed.values()) levels += n;
        for (int n : a.cardsDone.values()) cards += n;
        for (JsonElement e : Store.list("honors")) {
            JsonObject h = e.getAsJsonObject();
            if (!h.has("kind") || owned(a, h.get("id").getAsInt()) != null) continue;
            String kind = h.get("kind").getAsString();
            int have = kind.equals("levels") ? levels : kind.equals("pkWins") ? a.pkWinCount
                    : kind.equals("homework") ? a.homeworkCount : kind.equals("cards") ? cards : a.score;
            if (have >= h.get("need").getAsInt()) a.honors.add(map("honorId", h.get("id").getAsInt(), "addTime", now, "read", false));
        }
    }

    private static Map<String, Object> owned(Store.Account a, int honorId) {
        for (Map<String, Object> h : a.honors) if (((Number) h.get("honorId")).intValue() == honorId) return h;
        return null;
    }

    private static String day(long time) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
    }

    /** A task's status as DailyQuestAdapter shows it: 2 begun, 3 to do, 4 to claim, 5 claimed. */
    private static int status(Store.Account a, Object[] t) {
        String today = day(System.currentTimeMillis());
        if (taken.getOrDefault(a.uuid, new HashSet<>()).contains(today + " " + t[0])) return 5;
        int n = 0;
        for (String path : ((String) t[5]).split(" ")) n += done.getOrDefault(a.uuid, new HashMap<>()).getOrDefault(today + " " + path, 0);
        return n >= (int) t[4] ? 4 : n > 0 ? 2 : 3;
    }

    /**
     * Rank lists (pk/view/activity/RankActivity): 1, 2, 8 this week's level points of the country,
     * the school, the friends; 3, 4, 9 the same of PK; 5, 6, 7 the total score.
     */
    private static Map<String, Object> rank(Store.Account me, int type) {
        int kind = type == 1 || type == 2 || type == 8 ? 1 : type == 3 || type == 4 || type == 9 ? 3 : 0;
        Calendar c = Calendar.getInstance();
        c.setFirstDayOfWeek(Calendar.MONDAY);
        c.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        if (c.getTimeInMillis() > System.currentTimeMillis()) c.add(Calendar.DATE, -7);
        List<Map<String, Object>> all = new ArrayList<>();
        for (Store.Account a : Store.accounts.values()) {
            boolean in = a == me || a.userType != 2 && (type == 1 || type == 3 || type == 5 ? true
                    : type == 2 || type == 4 || type == 6 ? !me.schoolName.isEmpty() && a.schoolName.equals(me.schoolName)
                    : me.friends.contains(a.uuid));
            if (!in) continue;
            int score = a.score;
            if (kind != 0) {
                score = 0;
                for (long[] l : scoreLog.getOrDefault(a.uuid, new ArrayList<>()))
                    if (l[1] == kind && l[0] >= c.getTimeInMillis()) score += l[2];
            }
            all.add(map("userUuid", a.uuid, "userName", a.name, "schoolName", a.schoolName, "userHeaderAUrl", a.header,
                    "levelPHeaderAPath", Store.headerPath(a.levelPHeaderId), "levelPMedalAPath", Store.medalPath(a.score),
                    "authUser", !a.phone.isEmpty(), "score", score));
        }
        all.sort((x, y) -> (int) y.get("score") - (int) x.get("score"));
        Map<String, Object> mine = null;
        for (int i = 0; i < all.size(); i++) {
            all.get(i).put("rank", i + 1);
            if (me.uuid.equals(all.get(i).get("userUuid"))) mine = all.get(i);
        }
        return map("myRank", mine, "rankList", all.subList(0, Math.min(100, all.size())));
    }

    static void register() {
        Store.RESETS.add(() -> {
            scoreLog.clear();
            done.clear();
            taken.clear();
        });

        // Newest first (MedalStateFragment puts a medal's highest tier in its place only so).
        login("honor/listMy", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> h : r.me.honors) out.add(0, map("honorId", h.get("honorId"), "addTime", h.getOrDefault("addTime", 0L)));
            return ok(out);
        });
        login("honor/getNewHonorList", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> h : r.me.honors) if (!Boolean.TRUE.equals(h.get("read"))) out.add(h.get("honorId"));
            return ok(out);
        });
        login("honor/markedHonorRead", r -> {
            Map<String, Object> h = owned(r.me, r.i("honorId", 0));
            if (h != null) h.put("read", true);
            return ok("已读");
        });
        // The honors shown on the profile: "3,5,8", at most four, each one won.
        login("honor/setNowHonors", r -> {
            List<Integer> ids = new ArrayList<>();
            for (String s : r.s("honorIdListStr").split(",")) {
                if (s.trim().isEmpty()) continue;
                int id = Integer.parseInt(s.trim());
                if (owned(r.me, id) == null) return fail(20501, "尚未获得该勋章");
                if (!ids.contains(id)) ids.add(id);
            }
            if (ids.size() > 4) return fail(20502, "最多展示4枚勋章");
            r.me.honorIdList.clear();
            r.me.honorIdList.addAll(ids);
            return ok("设置成功");
        });

        // A page of the score changes between startTime and endTime (ms), newest first.
        login("home/listScoreDetails", r -> {
            long from = Long.parseLong(r.s("startTime").isEmpty() ? "0" : r.s("startTime"));
            long to = r.s("endTime").isEmpty() ? Long.MAX_VALUE : Long.parseLong(r.s("endTime"));
            List<Object> all = new ArrayList<>();
            for (long[] l : scoreLog.getOrDefault(r.me.uuid, new ArrayList<>()))
                if (l[0] >= from && l[0] <= to) all.add(0, map("scoreTypeId", l[1], "score", l[2], "rawAddTime", l[0]));
            int size = Math.max(1, r.i("pageSize", 20)), start = Math.min(all.size(), (Math.max(1, r.i("pageIndex", 1)) - 1) * size);
            return ok(map("total", all.size(), "dataList", all.subList(start, Math.min(all.size(), start + size))));
        });

        // A level avatar: 0 is the plain one; another must belong to a level the score has reached.
        login("home/updateLevelPHeader", r -> {
            int id = r.i("pHeaderId", -1);
            if (id != 0) {
                JsonObject level = null;
                for (JsonElement l : Store.list("levelRules"))
                    for (JsonElement h : l.getAsJsonObject().getAsJsonArray("levelPHeaderVOs"))
                        if (h.getAsJsonObject().get("headerId").getAsInt() == id) level = l.getAsJsonObject();
                if (level == null) return fail(20510, "头像不存在");
                if (level.get("startScore").getAsInt() > r.me.score) return fail(20511, "等级不够，尚未解锁");
            }
            r.me.levelPHeaderId = id;
            return ok(Store.headerPath(id));
        });

        login("home/getTodayTaskList", r -> {
            List<Object> out = new ArrayList<>();
            for (Object[] t : TASKS)
                out.add(map("taskId", t[0], "taskName", t[1], "score", t[2], "jumpType", t[3], "status", status(r.me, t)));
            return ok(out);
        });
        login("home/takeDailyReward", r -> {
            for (Object[] t : TASKS) {
                if (!String.valueOf(t[0]).equals(r.s("taskId"))) continue;
                int s = status(r.me, t);
                if (s == 5) return fail(20521, "奖励已领取");
                if (s != 4) return fail(20522, "任务还没有完成");
                taken.computeIfAbsent(r.me.uuid, k -> new HashSet<>()).add(day(System.currentTimeMillis()) + " " + t[0]);
                r.me.score += (int) t[2];
                return ok("领取成功");
            }
            return fail(20520, "任务不存在");
        });

        login("user/listRank", r -> {
            int type = r.i("type", 0);
            if (type < 1 || type > 9) return fail(20530, "排行榜不存在");
            return ok(rank(r.me, type));
        });
    }
}
