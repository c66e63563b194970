/*
 * Walks the join-class screen through three inputs (empty, an unknown class number, a known one),
 * each recognised by the toast it shows. After the successful join, the screen must be finishing
 * and the test server's member list for class 9001 must hold the account's uuid.
 */
package com.ralridor.susuan.student.activity;

import com.ralridor.susuan.student.AppTest;
import com.ralridor.susuan.student.R;

import org.junit.Test;

import server.Store;

import static com.ralridor.susuan.student.AccountSteps.click;
import static com.ralridor.susuan.student.AccountSteps.toast;
import static com.ralridor.susuan.student.AccountSteps.type;
import static com.ralridor.susuan.student.fragment.ContactsPagesTest.members;
import static org.junit.Assert.assertTrue;

public class JosinClusterActivityTest extends AppTest {

    @Test
    public void aClassIsJoinedByItsNumber() throws Exception {
        Store.Account me = signedIn("13700000051");
        JosinClusterActivity a = start(JosinClusterActivity.class);
        click(a, "加入");
        toast("请输入班群号");
        type(a, R.id.ed_joinclustered_id, "8888");
        click(a, "加入");
        // "8888" is not a class on the test server, so the screen stays open and only shows the
        // toast.
        toast("班群信息不存在");
        type(a, R.id.ed_joinclustered_id, "9001");
        click(a, "加入");
        toast("加入成功");
        assertTrue(a.isFinishing());
        assertTrue(members("9001").contains(me.uuid));
    }
}
