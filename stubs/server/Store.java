/*
 * Stand-in server's state (see server.StubServer): accounts, tokens, the codes it issues, and the
 * seed (stubs/server/seed.json: grades, areas, schools, level rules, honors, banners, classes).
 * Everything is in memory; reset() starts over from the seed. Tests read and set it through the
 * static members here. Callers hold the Store.class lock (StubServer takes it for each request).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

public final class Store {

    /** One user. Fields are public so that handlers added later (and tests) can read and move them. */
    public static final class Account {
        public final String uuid = UUID.randomUUID().toString().replace("-", "");
        public String phone = "", loginName = "", pwd = "", token, nimToken;
        public String name = "", header = "";
        public int gender, userType = 1;
        public String gradeId = "", gradeName = "", schoolId = "", schoolName = "", fullSchoolName = "";
        public String provinceId = "", provinceName = "", cityId = "", cityName = "", areaId = "", areaName = "";
        public int matchGradeId, score, levelPHeaderId, pkWinCount, pkTotalCount, homeworkCount;
        public String nowBreakthroughStr = "";
        public boolean loginNameChanged;
        /** Third-party bindings: otherLoginType ("1" QQ, "2" WeChat, "3" Weibo) to openId. */
        public final Map<String, String> binds = new HashMap<>();
        /** Honors won: {honorId, addTime, read}. */
        public final List<Map<String, Object>> honors = new ArrayList<>();
        /** Honor ids shown on the profile. */
        public final List<Integer> honorIdList = new ArrayList<>();
        public final Set<String> friends = new LinkedHashSet<>();
        /** Cards practised, by day ("yyyy-MM-dd"). */
        public final Map<String, Integer> cardsDone = new HashMap<>();
        /** Levels passed, by grade (question/passpointgrade). */
        public final Map<Integer, Integer> levelsPassed = new HashMap<>();
        /** When the account was made (ms); invite/getNowStatus tells new users from old ones by it. */
        public long created = System.currentTimeMillis();

        /** Name, school and grade are filled in. */
        public boolean complete() {
            return !name.isEmpty() && !gradeId.isEmpty() && (!schoolId.isEmpty() || !schoolName.isEmpty());
        }
    }

    public static JsonObject seed;
    public static final Map<String, Account> accounts = new LinkedHashMap<>(); // uuid -> account
    public static final Map<String, String> tokens = new HashMap<>();          // qcToken -> uuid
    public static final Map<String, String> captchas = new HashMap<>();        // uid -> picture code
    public static final Map<String, String> sms = new HashMap<>();             // "purpose:phone" -> code
    public static final Map<String, String> lastSms = new HashMap<>();         // phone -> last code sent
    public static final Map<String, byte[]> images = new HashMap<>();          // "img/..." -> PNG
    /** Module (1 advance, 2 PK, 3 cards) -> uuids that opened it. */
    public static final Map<String, Set<String>> players = new HashMap<>();
    /** Class groups: teamId -> {teamId, uuid, name, teacherName, schoolId, gradeId, members:Set<uuid>}. */
    public static final Map<String, Map<String, Object>> classes = new LinkedHashMap<>();
    public static String lastCaptchaUid, lastCaptchaCode;
    static final Random RND = new Random();
    /** What each group of paths clears on reset(), for the state it keeps itself. */
    static final List<Runnable> RESETS = new ArrayList<>();

    static {
        reset();
    }

    /** Forgets everything and reloads the seed. */
    public static synchronized void reset() {
        accounts.clear();
        tokens.clear();
        captchas.clear();
        sms.clear();
        lastSms.clear();
        images.clear();
        players.clear();
        classes.clear();
        lastCaptchaUid = lastCaptchaCode = null;
        for (Runnable r : RESETS) r.run();
        seed = JsonParser.parseString(readSeed()).getAsJsonObject();
        for (JsonElement e : seed.getAsJsonArray("classes")) {
            Map<String, Object> c = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) c.put(f.getKey(), f.getValue().getAsString());
            c.put("members", new LinkedHashSet<String>());
            classes.put((String) c.get("teamId"), c);
        }
    }

    private static String readSeed() {
        try (InputStream in = Store.class.getResourceAsStream("/server/seed.json")) {
            StringBuilder sb = new StringBuilder();
            InputStreamReader r = new InputStreamReader(in, StandardCharsets.UTF_8);
            char[] b = new char[4096];
            for (int n; (n = r.read(b)) > 0; ) sb.append(b, 0, n);
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException("stub server seed server/seed.json", e);
        }
    }

    // ---- hooks for tests ----

    /** The last SMS code sent to this phone (register or forgotten password), or null. */
    public static synchronized String lastSmsCode(String phone) {
        return lastSms.get(phone);
    }

    /** The picture code issued for this uid, or null. */
    public static synchronized String captcha(String uid) {
        return captchas.get(uid);
    }

    /** The version the server reports (version/androidS). */
    public static synchronized void setVersion(int latestCode, boolean force) {
        seed.getAsJsonObject("version").addProperty("androidLatestVersionCode", latestCode);
        seed.getAsJsonObject("version").addProperty("androidNeedForceUpdate", force);
    }

    /** Makes an account as user/register would (password in plain text here, kept as its MD5). */
    public static synchronized Account addAccount(String phone, String password) {
        Account a = new Account();
        a.phone = a.loginName = phone;
        a.pwd = md5(password);
        accounts.put(a.uuid, a);
        return a;
    }

    /** Signs the account in (a fresh token, the old one stops working) and returns the token. */
    public static synchronized String signIn(Account a) {
        if (a.token != null) tokens.remove(a.token);
        a.token = hex(16);
        tokens.put(a.token, a.uuid);
        return a.token;
    }

    public static synchronized Account byPhone(String phoneOrLoginName) {
        for (Account a : accounts.values())
            if (!phoneOrLoginName.isEmpty() && (phoneOrLoginName.equals(a.phone) || phoneOrLoginName.equals(a.loginName))) return a;
        return null;
    }

    public static synchronized Account byToken(String token) {
        String uuid = tokens.get(token);
        return uuid == null ? null : accounts.get(uuid);
    }

    // ---- helpers for handlers ----

    /** Lower-case hex MD5 of the UTF-8 text, as the app's MD5.getStringMD5 sends it. */
    public static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static String hex(int bytes) {
        byte[] b = new byte[bytes];
        RND.nextBytes(b);
        return String.format("%0" + (bytes * 2) + "x", new BigInteger(1, b));
    }

    public static String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(RND.nextInt(10));
        return sb.toString();
    }

    /** Seed list by name. */
    public static JsonArray list(String name) {
        return seed.getAsJsonArray(name);
    }

    /** The seed entry of list whose key equals value (compared as text), or null. */
    public static JsonObject find(String list, String key, String value) {
        for (JsonElement e : list(list)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(key) && o.get(key).getAsString().equals(value)) return o;
        }
        return null;
    }

    /** The level whose score range holds the score (the last level above its range). */
    public static JsonObject level(int score) {
        JsonObject last = null;
        for (JsonElement e : list("levelRules")) {
            last = e.getAsJsonObject();
            if (score <= last.get("endScore").getAsInt()) break;
        }
        return last;
    }

    /** The picture of a header id chosen from the level rules, "" if none. */
    public static String headerPath(int headerId) {
        for (JsonElement l : list("levelRules"))
            for (JsonElement h : l.getAsJsonObject().getAsJsonArray("levelPHeaderVOs"))
                if (h.getAsJsonObject().get("headerId").getAsInt() == headerId) return h.getAsJsonObject().get("aPath").getAsString();
        return "";
    }

    public static String medalPath(int score) {
        JsonArray m = level(score).getAsJsonArray("levelPMedalVOs");
        return m.size() == 0 ? "" : m.get(0).getAsJsonObject().get("aPath").getAsString();
    }

    /** What others see of a user (friend lists, ranks). */
    public static Map<String, Object> brief(Account a) {
        return StubServer.map("uuid", a.uuid, "name", a.name, "userType", a.userType, "schoolName", a.schoolName,
                "gradeName", a.gradeName, "userHeaderAUrl", a.header, "levelPHeaderId", a.levelPHeaderId,
                "levelPHeaderAPath", headerPath(a.levelPHeaderId), "levelPMedalAPath", medalPath(a.score),
                "authUser", !a.phone.isEmpty(), "totalScore", a.score);
    }

    /** The profile home/getInfo answers (main.model.bean.UserInfo). */
    public static Map<String, Object> userInfo(Account a) {
        Map<String, Object> m = brief(a);
        m.putAll(StubServer.map("phone", a.phone, "loginName", a.loginName, "gender", a.gender,
                "gradeId", a.gradeId.isEmpty() ? 0 : Integer.parseInt(a.gradeId), "schoolId", a.schoolId,
                "fullSchoolName", a.fullSchoolName, "provinceId", a.provinceId, "provinceName", a.provinceName,
                "cityId", a.cityId, "cityName", a.cityName, "areaId", a.areaId, "areaName", a.areaName,
                "levelId", level(a.score).get("id").getAsInt(), "levelName", level(a.score).get("levelName").getAsString(),
                "honorIdList", a.honorIdList, "nowBreakthroughStr", a.nowBreakthroughStr,
                "pkWinCount", a.pkWinCount, "pkTotalCount", a.pkTotalCount, "homeworkCount", a.homeworkCount,
                "bindQQ", a.binds.containsKey("1"), "bindWechat", a.binds.containsKey("2"), "bindWeibo", a.binds.containsKey("3"),
                "modifyLoginName", !a.loginNameChanged, "complete", a.complete()));
        return m;
    }

    /** Classes the account belongs to. */
    @SuppressWarnings("unchecked")
    public static List<Map<String, Object>> classesOf(Account a) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : classes.values())
            if (((Set<String>) c.get("members")).contains(a.uuid)) out.add(c);
        return out;
    }
}
