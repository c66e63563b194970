/*
 * Stand-in server (see server.StubServer): the paths of friends, class groups and chat.
 *
 * Friendship is mutual (Store.Account.friends on both sides). A friend request waits until the one
 * asked agrees (both become friends) or refuses; the asker sees its state as agreeStatus (1 waiting,
 * 2 friends, 3 refused, 0 none). Class groups are Store.classes: a pupil joins one by its team id and
 * may leave it; its members' flowers are those their gardens gave (GardenPaths), and its chart is the
 * pupil's score (right answers in percent) in each homework of the class (HomeworkPaths).
 */
package server;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static server.StubServer.fail;
import static server.StubServer.login;
import static server.StubServer.map;
import static server.StubServer.ok;

public final class FriendPaths {

    static final int PAGE = 10;
    /** Friend requests not yet agreed to: "from>to" -> 1 waiting or 3 refused. */
    public static final Map<String, Integer> REQUESTS = new HashMap<>();

    static void register() {
        Store.RESETS.add(REQUESTS::clear);

        // Pupils of the same school who are not yet friends, a page at a time (past the last page it starts again).
        login("friend/sameSchool", r -> {
            List<Object> all = new ArrayList<>();
            for (Store.Account a : Store.accounts.values())
                if (a != r.me && !r.me.friends.contains(a.uuid) && sameSchool(r.me, a)) all.add(found(r.me, a));
            int pages = Math.max(1, (all.size() + PAGE - 1) / PAGE), from = (Math.max(1, r.i("pageIndex", 1)) - 1) % pages * PAGE;
            return ok(map("total", all.size(), "dataList", all.subList(Math.min(from, all.size()), Math.min(from + PAGE, all.size()))));
        });
        // By phone or login name, or a part of the name.
        login("friend/find", r -> {
            String k = r.s("keyword");
            List<Object> out = new ArrayList<>();
            for (Store.Account a : Store.accounts.values())
                if (a != r.me && !k.isEmpty() && (k.equals(a.phone) || k.equals(a.loginName) || a.name.contains(k))) out.add(found(r.me, a));
            return ok(out);
        });

        login("friend/addFriendV2", r -> {
            Store.Account to = Store.accounts.get(r.s("toFriendUuid"));
            if (to == null) return fail(20501, "用户不存在");
            if (to == r.me) return fail(20502, "不能添加自己为好友");
            if (r.me.friends.contains(to.uuid)) return fail(20503, "你们已经是好友了");
            REQUESTS.put(r.me.uuid + ">" + to.uuid, 1);
            return ok("好友请求已发送，等待对方验证");
        });
        login("friend/agreeAddFriendV2", r -> {
            Store.Account from = asked(r);
            if (from == null) return fail(20504, "没有这条好友请求");
            REQUESTS.remove(from.uuid + ">" + r.me.uuid);
            from.friends.add(r.me.uuid);
            r.me.friends.add(from.uuid);
            return ok("已添加好友");
        });
        login("friend/disAgreeAddFriendV2", r -> {
            Store.Account from = asked(r);
            if (from == null) return fail(20504, "没有这条好友请求");
            REQUESTS.put(from.uuid + ">" + r.me.uuid, 3);
            return ok("已拒绝");
        });
        login("friend/deleteFriendV2", r -> {
            Store.Account f = Store.accounts.get(r.s("friendUuid"));
            if (f == null || !r.me.friends.contains(f.uuid)) return fail(20505, "对方不是你的好友");
            r.me.friends.remove(f.uuid);
            f.friends.remove(r.me.uuid);
            return ok("删除成功");
        });
        login("friend/listMyFriendsUuidAndJoinTeamIds", r -> {
            List<Object> out = new ArrayList<Object>(r.me.friends);
            for (Map<String, Object> c : Store.classesOf(r.me)) out.add(c.get("teamId"));
            return ok(out);
        });

        login("user/getPublicInfoByUuid", r -> {
            Store.Account a = Store.accounts.get(r.s("uuid"));
            if (a == null) return fail(20501, "用户不存在");
            Map<String, Object> m = Store.brief(a);
            int pupils = 0, homework = 0;
            for (Map<String, Object> c : Store.classesOf(a)) {
                pupils += ((Set<?>) c.get("members")).size() - 1;
                for (Map<String, Object> w : HomeworkPaths.works.values()) if (c.get("teamId").equals(w.get("classID"))) homework++;
            }
            m.putAll(map("honorIdList", a.honorIdList,
                    "sCountVO", map("nowBreakthroughStr", a.nowBreakthroughStr, "pkWinCount", a.pkWinCount, "pkTotalCount", a.pkTotalCount),
                    "tCountVO", map("dTotalCount", Store.classesOf(a).size(), "dTotalMCount", pupils, "homeworkCount", homework)));
            return ok(m);
        });

        // Classes of the pupil's school.
        login("discuss/sameSchool", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> c : Store.classes.values())
                if (!r.me.schoolId.isEmpty() && r.me.schoolId.equals(String.valueOf(c.get("schoolId")))) out.add(info(r.me, c));
            return ok(out);
        });
        login("discuss/getDiscussInfo", r -> {
            Map<String, Object> c = Store.classes.get(r.s("teamId"));
            return c == null ? fail(20510, "班群信息不存在") : ok(info(r.me, c));
        });
        login("discuss/joinToDiscussV2", r -> {
            Map<String, Object> c = Store.classes.get(r.s("teamId"));
            if (c == null) return fail(20510, "班群信息不存在");
            if (!members(c).add(r.me.uuid)) return fail(20511, "你已经在这个班群里了");
            return ok("加入成功");
        });
        login("discuss/quitDiscussV2", r -> {
            Map<String, Object> c = Store.classes.get(r.s("teamId"));
            if (c == null || !members(c).remove(r.me.uuid)) return fail(20512, "你不在这个班群里");
            Map<String, Object> m = ok("已退出班群");
            m.put("msg", "已退出班群"); // the app shows msg
            return m;
        });

        // Members, most flowers given first.
        login("discuss/getDiscussMembers", r -> {
            Map<String, Object> c = byUuid(r.s("discussUuid"));
            if (c == null) return fail(20510, "班群信息不存在");
            List<Map<String, Object>> out = new ArrayList<>();
            for (String uuid : members(c)) {
                Store.Account a = Store.accounts.get(uuid);
                if (a != null) out.add(map("userUuid", a.uuid, "name", a.name, "schoolName", a.schoolName, "userHeaderAUrl", a.header,
                        "levelPHeaderAPath", Store.headerPath(a.levelPHeaderId), "levelPMedalAPath", Store.medalPath(a.score),
                        "flowers", flowers(a, 0, Long.MAX_VALUE)));
            }
            out.sort(Comparator.comparingInt(m -> -(Integer) m.get("flowers")));
            return ok(out);
        });
        // Flowers each member gave from the start of the first month to the end of the last (both sent as the months' first ms).
        login("discuss/listDiscussAllMemberMonthFlowerCount", r -> {
            Map<String, Object> c = byUuid(r.s("discussUuid"));
            if (c == null) return fail(20510, "班群信息不存在");
            long start = Long.parseLong(r.s("startTime")), end;
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(Long.parseLong(r.s("endTime")));
            cal.add(Calendar.MONTH, 1);
            end = cal.getTimeInMillis();
            List<Map<String, Object>> out = new ArrayList<>();
            for (String uuid : members(c)) {
                Store.Account a = Store.accounts.get(uuid);
                if (a != null) out.add(map("userName", a.name, "headerUrl", a.header, "flowerCount", flowers(a, start, end)));
            }
            out.sort(Comparator.comparingInt(m -> -(Integer) m.get("flowerCount")));
            return ok(out);
        });

        // The pupil's score in each homework of the class handed in, oldest first: [{date, score}].
        login("studentqudata/getStudentResultChart", r -> {
            Map<String, Object> c = byUuid(r.s("classId"));
            if (c == null) return fail(20510, "班群信息不存在");
            List<Object> out = new ArrayList<>();
            for (HomeworkPaths.Log l : HomeworkPaths.logs.values()) {
                Map<String, Object> w = HomeworkPaths.works.get(l.workId);
                if (l.uuid.equals(r.me.uuid) && l.first != null && c.get("teamId").equals(w.get("classID")))
                    out.add(map("date", new SimpleDateFormat("MM-dd").format(new Date((Long) w.get("indate"))),
                            "score", l.first.right() * 100 / (int) w.get("totalCount")));
            }
            return ok(out);
        });
    }

    private static boolean sameSchool(Store.Account a, Store.Account b) {
        return a.schoolId.isEmpty() ? !a.schoolName.isEmpty() && a.schoolName.equals(b.schoolName) : a.schoolId.equals(b.schoolId);
    }

    /** A user as a search shows one, with where the signed-in user's request to them stands. */
    private static Map<String, Object> found(Store.Account me, Store.Account a) {
        Map<String, Object> m = Store.brief(a);
        Integer asked = REQUESTS.get(me.uuid + ">" + a.uuid);
        m.put("agreeStatus", me.friends.contains(a.uuid) ? 2 : asked == null ? 0 : asked);
        return m;
    }

    /** The asker of a waiting request to the signed-in user, or null. */
    private static Store.Account asked(StubServer.Req r) {
        Store.Account from = Store.accounts.get(r.s("fromFriendUuid"));
        return from != null && Integer.valueOf(1).equals(REQUESTS.get(from.uuid + ">" + r.me.uuid)) ? from : null;
    }

    @SuppressWarnings("unchecked")
    private static Set<String> members(Map<String, Object> c) {
        return (Set<String>) c.get("members");
    }

    private static Map<String, Object> byUuid(String uuid) {
        for (Map<String, Object> c : Store.classes.values()) if (c.get("uuid").equals(uuid)) return c;
        return null;
    }

    /** A class group as its pages and the search show it. */
    private static Map<String, Object> info(Store.Account me, Map<String, Object> c) {
        JsonObject school = Store.find("schools", "schoolId", String.valueOf(c.get("schoolId")));
        return map("uuid", c.get("uuid"), "teamId", c.get("teamId"), "name", c.get("name"), "headerUrl", "",
                "createUserName", c.get("teacherName"), "createUserSchoolName", school == null ? "" : school.get("schoolName").getAsString(),
                "createTime", Long.parseLong(String.valueOf(c.get("createTime"))), "totalCount", members(c).size(),
                "joinStatus", members(c).contains(me.uuid) ? 1 : 0);
    }

    /** Flowers the account's garden gave in [from, to). */
    private static int flowers(Store.Account a, long from, long to) {
        GardenPaths.Garden g = GardenPaths.GARDENS.get(a.uuid);
        int n = 0;
        if (g != null) for (Map<String, Object> o : g.outputs) {
            long t = (Long) o.get("createDate");
            if (t >= from && t < to) n++;
        }
        return n;
    }
}
