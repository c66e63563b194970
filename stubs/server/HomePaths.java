/*
 * Stand-in server (see server.StubServer): the shared lists (grades, areas and schools, level rules,
 * honors, banners, activities and their pages) and the home screens' counters, friends and classes
 * (the homework page is HomeworkPaths').
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static server.StubServer.fail;
import static server.StubServer.login;
import static server.StubServer.map;
import static server.StubServer.ok;
import static server.StubServer.open;

final class HomePaths {

    static void register() {
        open("common/grades", r -> ok(Store.list("grades")));
        open("common/levelRules", r -> ok(Store.list("levelRules")));
        login("honor/listAll", r -> ok(Store.list("honors")));

        // No code: the provinces. An area's code: the areas under it, or, when there are none, its schools.
        open("common/areas", r -> {
            String code = r.s("areaCode");
            if (!code.isEmpty() && Store.find("areas", "areaCode", code) == null) return fail(20040, "地区不存在");
            List<Object> out = new ArrayList<>();
            for (JsonElement e : Store.list("areas"))
                if (e.getAsJsonObject().get("parentCode").getAsString().equals(code)) out.add(e);
            if (out.isEmpty()) for (JsonElement e : Store.list("schools")) {
                JsonObject s = e.getAsJsonObject();
                if (s.get("areaCode").getAsString().equals(code))
                    out.add(map("schoolId", s.get("schoolId").getAsString(), "schoolName", s.get("schoolName").getAsString(), "areaCode", code));
            }
            return ok(out);
        });

        login("common/banners", r -> ok(articles("banners")));
        login("common/activities", r -> ok(articles("activities")));
        // An article's page (the app reports the reading itself with common/increaseReadingNum).
        open("page/*", r -> {
            JsonObject a = article(r.path.substring(5));
            if (a == null) return fail(404, "没有这篇文章");
            String html = "<html><head><meta charset=\"utf-8\"></head><body><h3>" + a.get("topic").getAsString()
                    + "</h3><p>" + a.get("body").getAsString() + "</p></body></html>";
            return new StubServer.Raw("text/html;charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        });

        login("honor/hasNewHonor", r -> {
            for (Map<String, Object> h : r.me.honors) if (!Boolean.TRUE.equals(h.get("read"))) return ok(true);
            return ok(false);
        });

        // Module counters: how many users have opened each home module (1 advance, 2 PK, 3 cards).
        login("user/addCount", r -> {
            int type = r.i("type", 0);
            if (type < 1 || type > 3) return fail(20050, "模块不存在");
            Set<String> s = Store.players.computeIfAbsent("" + type, k -> new HashSet<>());
            s.add(r.me.uuid);
            return ok(s.size());
        });
        login("user/getIndexModulesCount", r -> {
            Map<String, Object> m = map();
            for (int t = 1; t <= 3; t++) m.put("" + t, Store.players.containsKey("" + t) ? Store.players.get("" + t).size() : 0);
            return ok(m);
        });

        login("match/selectedGrade", r -> ok(r.me.matchGradeId > 0));
        login("home/matchSelectedGrade", r -> {
            JsonObject g = Store.find("grades", "gradeId", r.s("gradeId"));
            if (g == null) return fail(20023, "年级不存在");
            r.me.matchGradeId = g.get("gradeId").getAsInt();
            r.me.gradeId = r.s("gradeId");
            r.me.gradeName = g.get("gradeName").getAsString();
            return ok("选择成功");
        });

        login("discovery/todayUndoCount", r -> {
            Integer done = r.me.cardsDone.get(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
            return ok(String.valueOf(Math.max(0, Store.seed.get("dailyCards").getAsInt() - (done == null ? 0 : done))));
        });

        login("friend/listMyFriends", r -> {
            List<Object> out = new ArrayList<>();
            for (String uuid : r.me.friends) if (Store.accounts.containsKey(uuid)) out.add(Store.brief(Store.accounts.get(uuid)));
            return ok(out);
        });

        login("discuss/isJoinDiscuss", r -> ok(!Store.classesOf(r.me).isEmpty()));
        login("discuss/getDiscussList", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> c : Store.classesOf(r.me))
                out.add(map("teamId", c.get("teamId"), "uuid", c.get("uuid"), "name", c.get("name"),
                        "teacherName", c.get("teacherName"), "memberCount", ((Set<?>) c.get("members")).size()));
            return ok(out);
        });
    }

    /** Banners or activities with the address of their page. */
    private static List<Object> articles(String list) {
        List<Object> out = new ArrayList<>();
        for (JsonElement e : Store.list(list)) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            o.remove("body");
            o.addProperty("pageUrl", StubServer.url() + "page/" + o.get("id").getAsString());
            out.add(o);
        }
        return out;
    }

    private static JsonObject article(String id) {
        JsonObject a = Store.find("banners", "id", id);
        return a != null ? a : Store.find("activities", "id", id);
    }
}
