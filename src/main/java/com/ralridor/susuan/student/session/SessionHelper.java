package com.ralridor.susuan.student.session;

import android.content.Context;

import com.netease.nim.uikit.session.activity.P2PMessageActivity;
import com.netease.nim.uikit.session.activity.TeamMessageActivity;

/**
 * Opens the IM chat screens.
 */
public class SessionHelper {

    /**
     * The chat with one user, by IM account (the user's uuid).
     */
    public static void startP2PSession(Context context, String account) {
        P2PMessageActivity.start(context, account);
    }

    /**
     * The chat of a class group, by IM team id.
     */
    public static void startTeamSession(Context context, String teamId) {
        TeamMessageActivity.start(context, teamId);
    }
}
