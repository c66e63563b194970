/*
 * Stand-in server (see server.StubServer): the account paths: version check, picture and SMS codes,
 * register, login (phone or third party), logout, forgotten and changed passwords, the profile and
 * its updates, account safety (phone binding, the login name, platform bindings), the IM token, and
 * uploaded pictures.
 */
package server;

import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.Map;

import javax.imageio.ImageIO;

import static server.StubServer.fail;
import static server.StubServer.login;
import static server.StubServer.map;
import static server.StubServer.ok;
import static server.StubServer.open;

final class AccountPaths {
    /** The signing salt the app appends in login_register RegisterActivity.getMd5Str. */
    static final String POST_KEY = "YOUR_POST_KEY";
    private static final String CAPTCHA_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";

    static void register() {
        open("version/androidS", r -> {
            JsonObject v = Store.seed.getAsJsonObject("version").deepCopy();
            v.addProperty("androidDownloadUrl", StubServer.url() + "download/student-" + v.get("androidLatestVersionCode") + ".apk");
            return ok(v);
        });

        // The picture code: a PNG drawn from a fresh code kept under the app's uid.
        open("verify/getYzm", r -> {
            StringBuilder code = new StringBuilder();
            for (int i = 0; i < 4; i++) code.append(CAPTCHA_CHARS.charAt(Store.RND.nextInt(CAPTCHA_CHARS.length())));
            Store.captchas.put(r.s("uid"), code.toString());
            Store.lastCaptchaUid = r.s("uid");
            Store.lastCaptchaCode = code.toString();
            return new StubServer.Raw("image/png", png(100, 40, new Color(0xFFF3D6), code.toString()));
        });

        // Register SMS code: picture code and signature first; the picture code is used up either way.
        open("verify/getRegCode", r -> {
            String phone = r.s("phone"), image = r.s("imageCode").toUpperCase(), uid = r.s("uid");
            String issued = Store.captchas.remove(uid);
            if (!phone.matches("1\\d{10}")) return fail(20010, "手机号码格式不正确");
            if (issued == null || !issued.equalsIgnoreCase(image)) return fail(20011, "图片验证码错误");
            if (!Store.md5(phone + "_" + image + "_" + uid + "_" + POST_KEY).equalsIgnoreCase(r.s("md5Str")))
                return fail(20012, "签名错误");
            if (Store.byPhone(phone) != null) return fail(20013, "该手机号已注册");
            return ok(sendSms("reg", phone));
        });

        open("user/register", r -> {
            String phone = r.s("phone"), code = Store.sms.get("reg:" + phone);
            if (Store.byPhone(phone) != null) return fail(20013, "该手机号已注册");
            if (code == null || !code.equals(r.s("verifyCode"))) return fail(20014, "验证码错误");
            if (r.s("password").isEmpty()) return fail(20015, "密码不能为空");
            Store.sms.remove("reg:" + phone);
            Store.Account a = Store.addAccount(phone, "");
            a.pwd = r.s("password");
            a.userType = r.i("userType", 1);
            if (r.i("otherLoginType", 0) > 0 && !r.s("otherLoginOpenId").isEmpty())
                a.binds.put(r.s("otherLoginType"), r.s("otherLoginOpenId"));
            return ok(map("uuid", a.uuid));
        });

        open("user/login", r -> {
            Store.Account a = Store.byPhone(r.s("phone"));
            if (a == null) return fail(20001, "该账号不存在");
            if (!a.pwd.equalsIgnoreCase(r.s("password"))) return fail(20002, "密码错误");
            return ok(signedIn(a));
        });

        // Third-party login: the account bound to (type, openId), made on first use from the nickname and avatar.
        open("user/otherLoginV2", r -> {
            String type = r.s("otherLoginType"), openId = r.s("otherLoginOpenId");
            if (type.isEmpty() || openId.isEmpty()) return fail(20006, "第三方登录信息不完整");
            for (Store.Account a : Store.accounts.values())
                if (openId.equals(a.binds.get(type))) return ok(signedIn(a));
            Store.Account a = Store.addAccount("", "");
            a.phone = a.loginName = "";
            a.binds.put(type, openId);
            a.name = r.s("otherNickName");
            a.header = r.s("otherHeaderUrl");
            return ok(signedIn(a));
        });

        login("user/logout", r -> {
            Store.tokens.remove(r.me.token);
            r.me.token = null;
            return ok("退出成功");
        });

        open("verify/getForgetPwCode", r -> {
            if (Store.byPhone(r.s("phone")) == null || r.s("phone").isEmpty()) return fail(20001, "该手机号未注册");
            return ok(sendSms("forget", r.s("phone")));
        });

        open("user/forgetPassword", r -> {
            String phone = r.s("phone"), code = Store.sms.get("forget:" + phone);
            Store.Account a = Store.byPhone(phone);
            if (a == null) return fail(20001, "该手机号未注册");
            if (code == null || !code.equals(r.s("verifyCode"))) return fail(20014, "验证码错误");
            if (r.s("newPassword").isEmpty()) return fail(20015, "密码不能为空");
            Store.sms.remove("forget:" + phone);
            a.pwd = r.s("newPassword");
            return ok("密码已重置");
        });

        login("user/changePassword", r -> {
            if (!r.me.pwd.equalsIgnoreCase(r.s("oldPassword"))) return fail(20016, "原密码错误");
            if (r.s("newPassword").isEmpty()) return fail(20015, "密码不能为空");
            r.me.pwd = r.s("newPassword");
            return ok("修改成功");
        });

        login("user/completeInitInfo", r -> {
            if (r.s("realName").isEmpty()) return fail(20020, "姓名不能为空");
            Object err = setGrade(r.me, r.s("gradeId"), r.s("gradeName"));
            if (err == null) err = setSchool(r.me, r.s("provinceId"), r.s("cityId"), r.s("areaId"), r.s("schoolId"), r.s("schoolName"), r.s("fullSchoolName"));
            if (err != null) return err;
            r.me.name = r.s("realName");
            r.me.userType = r.i("userType", r.me.userType);
            return ok(map("complete", r.me.complete()));
        });

        login("home/getInfo", r -> ok(Store.userInfo(r.me)));

        login("home/updateUserName", r -> {
            if (r.s("name").isEmpty()) return fail(20020, "姓名不能为空");
            if (r.s("name").length() > 16) return fail(20021, "姓名太长");
            r.me.name = r.s("name");
            return ok("修改成功");
        });

        login("home/updateUserGender", r -> {
            int g = r.i("gender", -1);
            if (g < 1 || g > 3) return fail(20022, "性别不正确"); // 1 男, 2 女, 3 保密 (SettingActivity)
            r.me.gender = g;
            return ok("修改成功");
        });

        login("home/updateUserGrade", r -> {
            Object err = setGrade(r.me, r.s("gradeId"), r.s("gradeName"));
            return err != null ? err : ok("修改成功");
        });

        login("home/updateUserSchool", r -> {
            Object err = setSchool(r.me, r.s("provinceCode"), r.s("cityCode"), r.s("areaCode"), r.s("schoolId"), r.s("schoolName"), r.s("fullSchoolName"));
            return err != null ? err : ok("修改成功");
        });

        // Account safety: a phone bound with an SMS code, the login name changed once, platforms bound and unbound.
        login("verify/getBindPhoneCode", r -> {
            if (!r.s("phone").matches("1\\d{10}")) return fail(20010, "手机号码格式不正确");
            if (Store.byPhone(r.s("phone")) != null) return fail(20013, "该手机号已被绑定");
            return ok(sendSms("bind", r.s("phone")));
        });
        login("home/userBindPhone", r -> {
            String phone = r.s("phone"), code = Store.sms.get("bind:" + phone);
            if (Store.byPhone(phone) != null) return fail(20013, "该手机号已被绑定");
            if (code == null || !code.equals(r.s("verifyCode"))) return fail(20014, "验证码错误");
            Store.sms.remove("bind:" + phone);
            r.me.phone = phone;
            return ok("绑定成功");
        });
        login("home/checkExistLoginName", r -> ok(Store.byPhone(r.s("newLoginName")) != null));
        login("home/changeLoginName", r -> {
            String name = r.s("newLoginName");
            if (r.me.loginNameChanged) return fail(20025, "您已修改过用户名");
            if (name.isEmpty()) return fail(20026, "用户名不能为空");
            if (Store.byPhone(name) != null) return fail(20027, "用户名已存在");
            r.me.loginName = name;
            r.me.loginNameChanged = true;
            return ok("修改成功");
        });
        login("user/bindOtherLoginToken", r -> {
            String type = r.s("bindType"), openId = r.s("otherLoginOpenId");
            if (!type.matches("[123]") || openId.isEmpty()) return fail(20028, "绑定信息不完整");
            for (Store.Account a : Store.accounts.values())
                if (a != r.me && openId.equals(a.binds.get(type))) return fail(20029, "该账号已绑定其他用户");
            r.me.binds.put(type, openId);
            return ok("绑定成功");
        });
        login("user/unBindOtherLoginToken", r -> {
            if (!r.me.binds.containsKey(r.s("bindType"))) return fail(20031, "未绑定该账号");
            if (r.me.phone.isEmpty() && r.me.binds.size() == 1) return fail(20032, "当前状态无法解绑");
            r.me.binds.remove(r.s("bindType"));
            return ok("解绑成功");
        });

        login("nim/getNimToken", r -> {
            if (r.me.nimToken == null) r.me.nimToken = Store.hex(16);
            return ok(map("accid", r.me.uuid, "nimToken", r.me.nimToken));
        });

        // Uploads: the first file is kept and served back under img/.
        open("image/uploadImg", r -> upload(r, false));
        login("image/userHeaderUpLoad", r -> upload(r, true));
        open("img/*", r -> {
            byte[] b = Store.images.get(r.path);
            return new StubServer.Raw("image/png", b != null ? b : png(64, 64, new Color(r.path.hashCode() & 0xFFFFFF), null));
        });
    }

    /** The login reply (JsonUtils.getQcToken/getUuid/isComplete read data). */
    private static Map<String, Object> signedIn(Store.Account a) {
        return map("qcToken", Store.signIn(a), "uuid", a.uuid, "complete", a.complete(), "phone", a.phone, "name", a.name);
    }

    private static String sendSms(String purpose, String phone) {
        String code = Store.digits(6);
        Store.sms.put(purpose + ":" + phone, code);
        Store.lastSms.put(phone, code);
        System.err.println("StubServer: SMS to " + phone + ": " + code); // stands in for the SMS gateway
        return "验证码已发送";
    }

    private static Object setGrade(Store.Account a, String gradeId, String gradeName) {
        JsonObject g = Store.find("grades", "gradeId", gradeId);
        if (g == null) return fail(20023, "年级不存在");
        a.gradeId = gradeId;
        a.gradeName = g.get("gradeName").getAsString();
        return null;
    }

    /** A seed school sets every name from the seed; another school is taken as the app names it. */
    private static Object setSchool(Store.Account a, String province, String city, String area, String schoolId, String schoolName, String full) {
        JsonObject s = Store.find("schools", "schoolId", schoolId);
        if (s == null && schoolName.isEmpty()) return fail(20024, "学校不能为空");
        if (s != null) {
            area = s.get("areaCode").getAsString();
            city = parent(area);
            province = parent(city);
            schoolName = s.get("schoolName").getAsString();
        }
        a.schoolId = schoolId;
        a.schoolName = schoolName;
        a.areaId = area;
        a.cityId = city;
        a.provinceId = province;
        a.areaName = areaName(area);
        a.cityName = areaName(city);
        a.provinceName = areaName(province);
        String city2 = a.cityName.equals(a.provinceName) ? "" : a.cityName; // 北京市北京市 -> 北京市
        a.fullSchoolName = s != null || full.isEmpty() ? a.provinceName + city2 + a.areaName + schoolName : full;
        return null;
    }

    private static String parent(String code) {
        JsonObject o = Store.find("areas", "areaCode", code);
        return o == null ? "" : o.get("parentCode").getAsString();
    }

    private static String areaName(String code) {
        JsonObject o = Store.find("areas", "areaCode", code);
        return o == null ? "" : o.get("areaName").getAsString();
    }

    private static Object upload(StubServer.Req r, boolean header) {
        if (r.files.isEmpty()) return fail(20030, "没有上传文件");
        String name = "img/up" + (Store.images.size() + 1) + ".png";
        Store.images.put(name, r.files.values().iterator().next());
        if (header) r.me.header = name;
        return ok(map("uuid", name.substring(4, name.length() - 4), "imageUri", name, "imageUrl", name));
    }

    /** A PNG of one colour, with the text drawn on it when given (no text where the JVM has no fonts). */
    static byte[] png(int w, int h, Color bg, String text) throws Exception {
        BufferedImage im = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = im.createGraphics();
        g.setColor(bg);
        g.fillRect(0, 0, w, h);
        if (text != null) try {
            g.setColor(new Color(0x203060));
            g.setFont(new Font(Font.MONOSPACED, Font.BOLD, h * 2 / 3));
            g.drawString(text, w / 12, h * 3 / 4);
        } catch (Throwable noFonts) {
            // the code is still readable through Store.captcha(uid)
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(im, "png", out);
        return out.toByteArray();
    }
}
