/*
 * Stand-in server (see server.StubServer): the paths of the flower garden.
 *
 * Each pupil grows one flower at a time from energy: STEP points the first time a day that each
 * kind of work the server marked is seen (levels passed, PK duels, training cards, homework, read
 * from the account's counters) and each time a friend waters it (once a day per friend), up to
 * GROWN. A grown flower is given to a teacher or donated, which uses GROWN points up. The news is
 * the energy gained; friends (and the pupil) are ranked by flowers given, then by energy.
 */
package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static server.StubServer.fail;
import static server.StubServer.login;
import static server.StubServer.map;
import static server.StubServer.ok;

public final class GardenPaths {

    static final int STEP = 10, GROWN = 100, TOP = 5, NEWS = 10;

    /** One pupil's garden. */
    public static final class Garden {
        public int energy;
        public boolean seeded;
        /** The account's counter of each kind of work when last looked at. */
        final Map<String, Integer> seen = new HashMap<>();
        /** Energy gained, newest first: {energyType, friendUuid, friendName, friendGender, createDate}. */
        public final List<Map<String, Object>> news = new ArrayList<>();
        /** Flowers given, newest first: {energyType SEND or DONATE, senderUuid, teacherUuid, teacherName, createDate}. */
        public final List<Map<String, Object>> outputs = new ArrayList<>();
    }

    /** uuid -> garden. */
    public static final Map<String, Garden> GARDENS = new HashMap<>();
    /** Whether the garden activity is open (flower/checkIfActivityIsStartForStud). */
    public static boolean open = true;

    static void register() {
        Store.RESETS.add(() -> {
            GARDENS.clear();
            open = true;
        });

        login("flower/checkIfActivityIsStartForStud", r -> {
            if (!open) return fail(20400, "开心校园活动尚未开始");
            return r.me.userType == 2 ? fail(20401, "开心校园活动只对学生开放") : ok(true);
        });
        login("flower/ifNeedShowDialog", r -> ok(!garden(r.me).seeded));
        login("flower/initSeedIfNeed", r -> {
            garden(r.me).seeded = true;
            return ok(true);
        });

        login("flower/gardenOutLine", r -> {
            Garden g = garden(r.me);
            g.seeded = true;
            return ok(map("outline", outline(r.me), "flowerNews", g.news.subList(0, Math.min(NEWS, g.news.size())),
                    "flowerRanks", page(ranks(r.me), 0, TOP)));
        });
        login("flower/friendGarden", r -> {
            Store.Account f = Store.accounts.get(r.s("friendUuid"));
            return f == null ? fail(20402, "用户不存在") : ok(outline(f));
        });
        login("flower/friendNews", r -> {
            Store.Account f = r.s("friendUuid").isEmpty() ? r.me : Store.accounts.get(r.s("friendUuid"));
            return f == null ? fail(20402, "用户不存在") : ok(byDay(page(garden(f).news, r.i("pageNum", 0), r.i("pageSize", 20))));
        });
        login("flower/moreLastNews", r -> ok(byDay(page(garden(r.me).news, r.i("pageNum", 0), r.i("pageSize", 20)))));
        login("flower/allFriendsRankList", r -> {
            List<Map<String, Object>> all = ranks(r.me);
            Map<String, Object> self = null;
            for (Map<String, Object> m : all) if (m.get("userUuid").equals(r.me.uuid)) self = m;
            return ok(map("list", page(all, r.i("pageNum", 0), r.i("pageSize", 20)), "self", self));
        });

        login("flower/waterFriend", r -> {
            Store.Account f = Store.accounts.get(r.s("friendUuid"));
            if (f == null || f == r.me) return fail(20402, "用户不存在");
            if (!r.me.friends.contains(f.uuid) && !f.friends.contains(r.me.uuid)) return fail(20403, "只能给好友浇水");
            Garden g = garden(f);
            if (today(g, "WATER", r.me.uuid)) return fail(20404, "今天已经给TA浇过水了");
            return gain(g, "WATER", r.me) ? ok("浇水成功") : fail(20405, "TA的花已经长大了");
        });

        login("flower/sendFlowerInfo", r -> {
            int people = 0, send = 0, donate = 0;
            List<Map<String, Object>> last = new ArrayList<>();
            for (Map.Entry<String, Garden> e : GARDENS.entrySet()) {
                if (!e.getValue().outputs.isEmpty()) people++;
                for (Map<String, Object> o : e.getValue().outputs) {
                    if ("SEND".equals(o.get("energyType"))) send++;
                    else donate++;
                    Store.Account s = Store.accounts.get(e.getKey());
                    last.add(map("senderUuid", e.getKey(), "senderName", s == null ? "" : s.name,
                            "energyType", o.get("energyType"), "createDate", o.get("createDate")));
                }
            }
            last.sort(Comparator.comparingLong(m -> -(Long) m.get("createDate")));
            List<Object> teachers = new ArrayList<>();
            for (Store.Account t : Store.accounts.values())
                if (t.userType == 2 && (r.me.friends.contains(t.uuid) || inClassOf(t, r.me))) teachers.add(row(t, 0));
            return ok(map("sendFlowerNum", garden(r.me).outputs.size(), "teachers", teachers, "lastNews", page(last, 0, NEWS),
                    "ranks", page(ranks(r.me), 0, TOP), "peoplesHasFlowerNum", people, "flowerNumHarvest", send + donate,
                    "flowerNumForTea", send, "flowerNumForDonate", donate));
        });
        login("flower/sendFlowerToTeacher", r -> {
            Store.Account t = r.s("teacherUuid").isEmpty() ? Store.byPhone(r.s("teacherPhone")) : Store.accounts.get(r.s("teacherUuid"));
            if (t == null || t.userType != 2) return fail(20410, "没有找到这位老师");
            return give(r.me, "SEND", t);
        });
        login("flower/donateFlower", r -> give(r.me, "DONATE", null));
        login("flower/flowerOutPuts", r -> {
            Store.Account f = r.s("friendUuid").isEmpty() ? r.me : Store.accounts.get(r.s("friendUuid"));
            return f == null ? fail(20402, "用户不存在") : ok(garden(f).outputs);
        });
    }

    /** The account's garden, with the energy of the work marked since it was last looked at. */
    public static Garden garden(Store.Account a) {
        Garden g = GARDENS.computeIfAbsent(a.uuid, k -> new Garden());
        int passed = 0, cards = 0;
        for (int n : a.levelsPassed.values()) passed += n;
        for (int n : a.cardsDone.values()) cards += n;
        work(g, "PASS", passed);
        work(g, "PK", a.pkTotalCount);
        work(g, "EXERCISE", cards);
        work(g, "HWORK", a.homeworkCount);
        return g;
    }

    private static void work(Garden g, String type, int done) {
        if (done > g.seen.getOrDefault(type, 0) && !today(g, type, "")) gain(g, type, null);
        g.seen.put(type, done);
    }

    /** STEP more energy and its news, unless the flower has grown. */
    private static boolean gain(Garden g, String type, Store.Account from) {
        if (g.energy >= GROWN) return false;
        g.energy = Math.min(GROWN, g.energy + STEP);
        g.news.add(0, map("energyType", type, "friendUuid", from == null ? "" : from.uuid, "friendName", from == null ? "" : from.name,
                "friendGender", from == null ? 0 : from.gender, "createDate", System.currentTimeMillis()));
        return true;
    }

    /** Whether the garden gained energy of this type (from this friend) today. */
    private static boolean today(Garden g, String type, String from) {
        for (Map<String, Object> n : g.news)
            if (n.get("energyType").equals(type) && n.get("friendUuid").equals(from) && day((Long) n.get("createDate")).equals(day(System.currentTimeMillis())))
                return true;
        return false;
    }

    private static Object give(Store.Account me, String type, Store.Account teacher) {
        Garden g = garden(me);
        if (g.energy < GROWN) return fail(20411, "花还没有长大");
        g.energy -= GROWN;
        g.outputs.add(0, map("energyType", type, "senderUuid", me.uuid, "teacherUuid", teacher == null ? "" : teacher.uuid,
                "teacherName", teacher == null ? "" : teacher.name, "createDate", System.currentTimeMillis()));
        return ok(type.equals("SEND") ? "赠送成功" : "捐赠成功");
    }

    private static Map<String, Object> outline(Store.Account a) {
        Garden g = garden(a);
        Map<String, Object> m = row(a, 0);
        m.putAll(map("gender", a.gender, "energy", g.energy, "outputSize", g.outputs.size(),
                "hasPassedToday", today(g, "PASS", ""), "hasPkedToday", today(g, "PK", ""),
                "hasExecutedToday", today(g, "EXERCISE", ""), "hasHworkToday", today(g, "HWORK", "")));
        return m;
    }

    /** A user as the garden's lists show one. */
    private static Map<String, Object> row(Store.Account a, int rankNum) {
        Garden g = garden(a);
        return map("userUuid", a.uuid, "userName", a.name, "userHeaderAUrl", a.header, "authUser", !a.phone.isEmpty(),
                "levelPHeaderId", a.levelPHeaderId, "levelPHeaderAPath", Store.headerPath(a.levelPHeaderId),
                "levelPMedalAPath", Store.medalPath(a.score), "energy", g.energy, "flowerNum", g.outputs.size(), "rankNum", rankNum);
    }

    /** The pupil and the friends, most flowers first, then most energy. */
    private static List<Map<String, Object>> ranks(Store.Account me) {
        List<Store.Account> all = new ArrayList<>();
        all.add(me);
        for (String uuid : me.friends) if (Store.accounts.containsKey(uuid)) all.add(Store.accounts.get(uuid));
        all.sort(Comparator.comparingInt((Store.Account a) -> -garden(a).outputs.size()).thenComparingInt(a -> -garden(a).energy));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Store.Account a : all) out.add(row(a, out.size() + 1));
        return out;
    }

    private static boolean inClassOf(Store.Account t, Store.Account me) {
        for (Map<String, Object> c : Store.classesOf(me)) if (((Set<?>) c.get("members")).contains(t.uuid)) return true;
        return false;
    }

    /** News grouped by day, in order. */
    private static Map<String, Object> byDay(List<Map<String, Object>> news) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (Map<String, Object> n : news) {
            @SuppressWarnings("unchecked")
            List<Object> day = (List<Object>) out.computeIfAbsent(day((Long) n.get("createDate")), k -> new ArrayList<>());
            day.add(n);
        }
        return out;
    }

    private static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.max(0, page) * Math.max(1, size);
        return new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + Math.max(1, size), all.size())));
    }

    private static String day(long time) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
    }
}
