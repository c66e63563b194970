/*
 * Drives the settings screen of a signed-in account that has a profile, against the test server in
 * Store. It covers the gallery-and-crop avatar upload, name and gender edits, school and grade
 * choice, logout, and a request made with a stale token. Each edit goes through a child screen
 * opened from a list row. The test then returns to settings and checks both the server account's
 * fields and the row texts. Screens that start system activities for a result get their answers
 * through answer.
 */
package com.ralridor.susuan.student.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ListView;

import com.ralridor.susuan.student.AppTest;
import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.activity.userinfo.SexActivity;
import com.ralridor.susuan.student.activity.userinfo.UpdateNameActivity;
import com.ralridor.susuan.student.commom.MyInterface;
import com.ralridor.susuan.student.commom.MySpKey;
import com.ralridor.susuan.student.login_register.view.activity.LoginActivity;
import com.ralridor.susuan.student.utils.AndroidUtils;
import com.ralridor.susuan.student.utils.SpUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import server.Store;

import static com.ralridor.susuan.student.AccountSteps.back;
import static com.ralridor.susuan.student.AccountSteps.click;
import static com.ralridor.susuan.student.AccountSteps.menu;
import static com.ralridor.susuan.student.AccountSteps.open;
import static com.ralridor.susuan.student.AccountSteps.openNext;
import static com.ralridor.susuan.student.AccountSteps.pick;
import static com.ralridor.susuan.student.AccountSteps.row;
import static com.ralridor.susuan.student.AccountSteps.signedInWithProfile;
import static com.ralridor.susuan.student.AccountSteps.toast;
import static com.ralridor.susuan.student.AccountSteps.type;
import static com.ralridor.susuan.student.AccountSteps.waitNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingActivityTest extends AppTest {
    /**
     * The settings and safety screens use the same list id, and rows are found by their label
     * text.
     */
    private static final int LIST = R.id.setting_ListView;

    /** The request the screen started for a result, answered as the system screen would. */
    private static Intent answer(Activity a, Intent result) {
        // The screen must already have started an activity for result; the request is taken from
        // the queue and answered on the same activity with RESULT_OK and the given data. The
        // request is returned so the test can check what was asked.
        Intent asked = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(asked, Activity.RESULT_OK, result);
        return asked;
    }

    @Test
    public void avatarFromTheGalleryIsUploaded() throws Exception {
        Store.Account me = signedInWithProfile("13900000004");
        // Storage permission is granted before the avatar row is tapped, so the gallery request is
        // made without a permission prompt.
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SettingActivity s = open(SettingActivity.class);
        ((ListView) s.findViewById(LIST)).performItemClick(null, 0, 0);
        Bitmap picture = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        // The picked file must exist on disk because the crop request that follows is sent its
        // Uri.
        File file = new File(app().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The first request is the gallery pick; answering it makes the screen start the crop
        // request with the picked Uri.
        Intent gallery = answer(s, new Intent().setData(Uri.fromFile(file)));
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, gallery.getData());
        // The crop result carries the bitmap in the "data" extra, and the upload follows.
        Intent crop = answer(s, new Intent().putExtra("data", picture));
        assertEquals(Uri.fromFile(file), crop.getData());
        // The server fills me.header only after the upload and stores the image under that key.
        // The cached profile's avatar URL must then be MyInterface.URL followed by that path.
        waitFor(() -> !me.header.isEmpty());
        assertTrue(Store.images.containsKey(me.header));
        waitFor(() -> (MyInterface.URL + me.header).equals(AndroidUtils.getInfo().getUserHeaderAUrl()));
    }

    @Test
    public void nameAndGenderShowOnTheProfile() throws Exception {
        Store.Account me = signedInWithProfile("13900000005");
        SettingActivity s = open(SettingActivity.class);
        pick(s, LIST, "姓名");
        UpdateNameActivity name = openNext(s, UpdateNameActivity.class);
        // Input of only spaces is rejected with a toast and the screen stays open.
        type(name, R.id.updateName_ed_id, "  ");
        menu(name, R.id.action_save);
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
        type(name, R.id.updateName_ed_id, "小红");
        menu(name, R.id.action_save);
        waitFor(name::isFinishing);
        pick(s, LIST, "性别");
        SexActivity sex = openNext(s, SexActivity.class);
        sex.findViewById(R.id.sex_female).performClick();
        waitFor(sex::isFinishing);
        // Going back to settings makes its rows show the new name and gender.
        back(s);
        assertEquals("小红", me.name);
        // The server stores 2 for the gender the row then shows as 女.
        assertEquals(2, me.gender);
        assertEquals("小红", row(s, LIST, "姓名"));
        assertEquals("女", row(s, LIST, "性别"));
    }

    @Test
    public void schoolAndGradeShowOnTheProfile() throws Exception {
        Store.Account me = signedInWithProfile("13900000006");
        SettingActivity s = open(SettingActivity.class);
        pick(s, LIST, "学校");
        ChooseSchoollActivity school = openNext(s, ChooseSchoollActivity.class);
        // Each pick goes one level deeper in the same list (province, city, district, then
        // school), and the school pick closes the screen.
        for (String step : new String[]{"浙江省", "衢州市", "柯城区", "衢州实验学校"}) {
            pick(school, R.id.province_list, step);
        }
        waitFor(school::isFinishing);
        pick(s, LIST, "年级");
        ChooseGradeActivitys grade = openNext(s, ChooseGradeActivitys.class);
        pick(grade, R.id.grade_listView_id, "五年级");
        waitFor(grade::isFinishing);
        back(s);
        // The school and grade ids are those the test server gives the picked entries.
        assertEquals("1004", me.schoolId);
        assertEquals("5", me.gradeId);
        assertEquals("衢州实验学校", row(s, LIST, "学校"));
        assertEquals("衢州市", row(s, LIST, "市"));
        assertEquals("五年级", row(s, LIST, "年级"));
    }

    @Test
    public void logoutSignsOutOnTheServerAndOpensLogin() throws Exception {
        Store.Account me = signedInWithProfile("13900000007");
        SettingActivity s = open(SettingActivity.class);
        click(s, "退出登录");
        assertEquals(LoginActivity.class.getName(), waitNext(s).getComponent().getClassName());
        assertTrue(s.isFinishing());
        // The token is cleared locally at once, while the server-side sign-out is awaited because
        // it can finish after LoginActivity starts.
        assertEquals("", SpUtils.getAppPreferences().getString(MySpKey.SP_USER_TOKEN_KEY, ""));
        waitFor(() -> me.token == null);
    }

    @Test
    public void expiredTokenSignsOutAsKickOutSays() throws Exception {
        Store.Account me = signedInWithProfile("13900000008");
        SettingActivity s = open(SettingActivity.class);
        pick(s, LIST, "账号与安全");
        SettingSafeActivity safe = openNext(s, SettingSafeActivity.class);
        pick(safe, LIST, "用户名");
        ModificationActivity m = openNext(safe, ModificationActivity.class);
        Store.signIn(me); // signed in elsewhere: the app's token no longer counts
        type(m, R.id.fill_modification_userName_id, "xiaoming");
        m.findViewById(R.id.modification_userName_id).performClick();
        // The stale token makes the screen show the toast, start LoginActivity, finish all three
        // open screens and clear the cached profile. The server's loginName stays the phone, so
        // the rename was not applied.
        toast("登录已失效，请重新登录");
        Intent login = shadowOf(app()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(s.isFinishing() && safe.isFinishing() && m.isFinishing());
        assertNull(AndroidUtils.getInfo());
        assertEquals("13900000008", me.loginName);
    }
}
