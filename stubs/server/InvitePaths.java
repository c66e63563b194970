/*
 * Stand-in server (see server.StubServer): the paths of invites and shares.
 *
 * Each user gets an invite code when first asked for it. A new user (made less than NEW_DAYS ago)
 * may enter someone else's code once, which counts them as that user's invited. The reward tiers
 * (TIERS) open by the number invited: points are claimed once each; the prize tier is applied for
 * with a form that is kept. Shares of the home page are counted.
 */
package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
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

public final class InvitePaths {

    static final int PRIZE = 5;
    /** scoreType, text, pupils to invite, points (the prize tier gives none: it is applied for). */
    static final Object[][] TIERS = {
            {1, "邀请1位好友，奖励20积分", 1, 20},
            {2, "邀请3位好友，奖励80积分", 3, 80},
            {PRIZE, "邀请5位好友，可申请50Q币或50元话费", 5, 0}};
    static final long NEW_DAYS = 7, DAY = 24 * 3600 * 1000L;
    private static final String CODE_CHARS = "abcdefghjkmnpqrstuvwxyz23456789";

    /** One user's part in the programme. */
    public static final class Invite {
        public String code, inviter;
        public long joined;
        public final Set<Integer> claimed = new HashSet<>();
        /** The prize application (invite/submitApply), or null. */
        public Map<String, Object> apply;
    }

    /** uuid -> the user's part. */
    public static final Map<String, Invite> INVITES = new HashMap<>();
    /** uuid -> times the user shared the home page. */
    public static final Map<String, Integer> SHARES = new HashMap<>();

    static void register() {
        Store.RESETS.add(() -> {
            INVITES.clear();
            SHARES.clear();
        });

        login("invite/getCode", r -> ok(code(r.me)));
        login("invite/getNowStatus", r -> ok(map("nowInviteCount", invited(r.me).size(),
                "old", old(r.me), "invited", of(r.me).inviter != null)));
        login("invite/addInviteUser", r -> {
            Store.Account from = null;
            for (Map.Entry<String, Invite> e : INVITES.entrySet())
                if (r.s("code").equalsIgnoreCase(e.getValue().code)) from = Store.accounts.get(e.getKey());
            if (from == null) return fail(20501, "邀请码不存在");
            if (from == r.me) return fail(20502, "不能填写自己的邀请码");
            if (of(r.me).inviter != null) return fail(20503, "已经填写过邀请码");
            if (old(r.me)) return fail(20504, "只有新用户可以填写邀请码");
            of(r.me).inviter = from.uuid;
            of(r.me).joined = System.currentTimeMillis();
            return ok("填写成功");
        });
        login("invite/inviteLog", r -> {
            List<Object> out = new ArrayList<>();
            for (Store.Account a : invited(r.me))
                out.add(map("name", a.name, "userHeaderAUrl", a.header, "createTime", of(a).joined));
            return ok(out);
        });

        login("invite/listInviteReward", r -> {
            List<Object> out = new ArrayList<>();
            Invite me = of(r.me);
            for (Object[] t : TIERS)
                out.add(map("scoreType", t[0], "des", t[1], "totalCount", t[2],
                        "flag", me.claimed.contains(t[0]) ? 2 : t[0].equals(PRIZE) && me.apply != null ? 1 : 0));
            return ok(out);
        });
        login("invite/takeInviteScore", r -> {
            Object[] t = tier(r.i("type", 0));
            if (t == null || t[0].equals(PRIZE)) return fail(20510, "奖励不存在");
            if (invited(r.me).size() < (int) t[2]) return fail(20511, "邀请人数不足");
            if (!of(r.me).claimed.add((Integer) t[0])) return fail(20512, "奖励已领取");
            r.me.score += (int) t[3];
            return ok(t[3]);
        });
        login("invite/submitApply", r -> {
            Invite me = of(r.me);
            int type = r.i("rewardType", 0);
            if (invited(r.me).size() < (int) tier(PRIZE)[2]) return fail(20511, "邀请人数不足");
            if (me.apply != null) return fail(20513, "已经申请过了");
            if (r.s("name").isEmpty() || r.s("receiveStr").isEmpty() || type != 2 && type != 3) return fail(20514, "申请信息不完整");
            me.apply = map("name", r.s("name"), "phone", r.me.phone, "rewardType", type, "applyNum", r.s("receiveStr"),
                    "timeStr", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            return ok("申请成功");
        });
        login("invite/getMyApply", r -> of(r.me).apply == null ? fail(20515, "还没有申请") : ok(of(r.me).apply));

        login("user/shareUserHomePage", r -> ok(SHARES.merge(r.me.uuid, 1, Integer::sum)));
    }

    public static Invite of(Store.Account a) {
        return INVITES.computeIfAbsent(a.uuid, k -> new Invite());
    }

    private static boolean old(Store.Account a) {
        return System.currentTimeMillis() - a.created > NEW_DAYS * DAY;
    }

    /** The user's code, made when first asked for. */
    private static String code(Store.Account a) {
        Invite me = of(a);
        while (me.code == null) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 6; i++) sb.append(CODE_CHARS.charAt(Store.RND.nextInt(CODE_CHARS.length())));
            boolean used = false;
            for (Invite i : INVITES.values()) used |= sb.toString().equals(i.code);
            if (!used) me.code = sb.toString();
        }
        return me.code;
    }

    /** The users who entered this user's code, first joined first. */
    private static List<Store.Account> invited(Store.Account a) {
        List<Store.Account> out = new ArrayList<>();
        for (Map.Entry<String, Invite> e : INVITES.entrySet())
            if (a.uuid.equals(e.getValue().inviter) && Store.accounts.containsKey(e.getKey())) out.add(Store.accounts.get(e.getKey()));
        out.sort((x, y) -> Long.compare(of(x).joined, of(y).joined));
        return out;
    }

    private static Object[] tier(int type) {
        for (Object[] t : TIERS) if (t[0].equals(type)) return t;
        return null;
    }
}
