/*
 * Tests the homework list reached through GardenHomeWorkActivity. The server data is shaped in
 * Store before each screen starts, and the class's members set is changed mid-test to alter the
 * server's answers. One case is a pupil with no class, who gets the join panel. The other is a
 * class member, who gets homework newest first in pages of ten, can pull up for more and refresh,
 * and can open an item only while still in the class.
 */
package com.ralridor.susuan.student.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.netease.nim.uikit.common.ui.ptr2.PullToRefreshLayout;
import com.ralridor.susuan.student.AppTest;
import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.activity.action_garden.GardenHomeWorkActivity;
import com.ralridor.susuan.student.activity.homework.HomeWorkStartActivity;
import com.ralridor.susuan.student.commom.MySpKey;
import com.ralridor.susuan.student.communication.view.activity.SearchActivity;
import com.ralridor.susuan.student.main.model.bean.UserInfo;
import com.ralridor.susuan.student.utils.SpUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Set;

import server.HomeworkPaths;
import server.Store;

import static org.junit.Assert.assertEquals;

public class HomeWorkFragmentTest extends AppTest {

    /**
     * Passes a null convertView so the adapter inflates a fresh row for position i, then reads
     * that row's title text.
     */
    private static String title(ListView list, int i) {
        View row = list.getAdapter().getView(i, null, list);
        return ((TextView) row.findViewById(R.id.tv_homework_title)).getText().toString();
    }

    @Test
    public void pupilInNoClassIsAskedToJoinOne() throws Exception {
        signedIn("13800000301");
        // Replaces the saved profile with one parsed from JSON that sets only authUser, so every
        // other field keeps its default.
        SpUtils.putBean(MySpKey.USER_INFO, new Gson().fromJson("{\"authUser\":true}", UserInfo.class));
        GardenHomeWorkActivity a = start(GardenHomeWorkActivity.class);
        // The list going GONE shows the screen has finished loading into the no-class state, so
        // the panel check after it is not racing the load.
        waitFor(() -> a.findViewById(R.id.listview).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, a.findViewById(R.id.view_no_class).getVisibility());
        a.findViewById(R.id.btn_homework_join).performClick();
        assertEquals(SearchActivity.class.getName(), started(a).getComponent().getClassName());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void classHomeworkComesNewestFirstByPagesAndOpensWhileInTheClass() throws Exception {
        // This is the live members set of class 9001, shared with the server side, so adding or
        // clearing entries changes what later requests see.
        Set<String> members = (Set<String>) Store.classes.get("9001").get("members");
        members.add(signedIn("13800000302").uuid);
        // Eleven assignments, one more than a first page of ten holds, so a second page exists
        // with exactly one row.
        for (int i = 1; i <= 11; i++) HomeworkPaths.assign("9001", "作业" + i, 3);
        GardenHomeWorkActivity a = start(GardenHomeWorkActivity.class);
        ListView list = a.findViewById(R.id.listview);
        // Newest first, so the last assigned, 作业11, heads the first page.
        waitFor(() -> list.getAdapter().getCount() == 10);
        assertEquals("作业11", title(list, 0));
        PullToRefreshLayout pull = a.findViewById(R.id.pullToRefreshLayout_id);
        // Reads the private listener by reflection so the pull-up callback can be called directly,
        // with no scroll gesture.
        Field f = PullToRefreshLayout.class.getDeclaredField("listener");
        f.setAccessible(true);
        ((PullToRefreshLayout.OnRefreshListener) f.get(pull)).onPullUpToRefresh();
        // The second page appends only the oldest item, 作业1, at index 10.
        waitFor(() -> list.getAdapter().getCount() == 11);
        assertEquals("作业1", title(list, 10));
        ((PullToRefreshLayout.OnRefreshListener) f.get(pull)).onPullUpToRefresh();
        // A third pull-up finds nothing left and toasts "没有更多了" instead of adding rows.
        waitFor(() -> "没有更多了".equals(ShadowToast.getTextOfLatestToast()));

        HomeworkPaths.assign("9001", "作业12", 3);
        // A refresh reloads from the first page and replaces the list: 作业12 is on top and the
        // count drops back to 10, not 12.
        pull.autoRefresh();
        waitFor(() -> list.getAdapter().getCount() > 0 && "作业12".equals(title(list, 0)));
        assertEquals(10, list.getAdapter().getCount());

        // With the pupil removed from the class, opening the item is refused with a toast and no
        // screen starts.
        members.clear();
        list.getAdapter().getView(0, null, list).performClick();
        waitFor(() -> "你已不在布置这份作业的班级".equals(ShadowToast.getTextOfLatestToast()));
        // The uuid is looked up again through Store.byPhone because the account returned by
        // signedIn was not kept.
        members.add(Store.byPhone("13800000302").uuid);
        list.getAdapter().getView(0, null, list).performClick();
        Intent opened = started(a);
        assertEquals(HomeWorkStartActivity.class.getName(), opened.getComponent().getClassName());
        View row = list.getAdapter().getView(0, null, list);
        // The row's time label is the bundle's "time" value with "布置" appended.
        assertEquals(text(row, R.id.tv_homework_time), opened.getBundleExtra("bundle").getString("time") + "布置");
    }
}
