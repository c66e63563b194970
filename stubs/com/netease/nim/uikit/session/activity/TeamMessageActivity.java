/*
 * Stand-in for the NetEase NIM UIKit module (com.netease.nim.uikit), which no Maven registry
 * serves: the chat screen of an IM team (group), the P2P screen's twin for team messages. Must be
 * declared in the app's manifest.
 */
package com.netease.nim.uikit.session.activity;

import android.content.Context;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public class TeamMessageActivity extends P2PMessageActivity {

    /** Opens the chat of the IM team tid. */
    public static void start(Context context, String tid) {
        start(context, tid, TeamMessageActivity.class);
    }

    @Override
    protected SessionTypeEnum getSessionType() {
        return SessionTypeEnum.Team;
    }

    @Override
    protected String getTitleText() {
        return "群 " + sessionId;
    }
}
