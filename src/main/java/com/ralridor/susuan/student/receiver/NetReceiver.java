/*
 * Receiver that checks connectivity through HttpUtils on each broadcast it gets, and shows a
 * network-error dialog via AndroidUtils when no network is connected.
 */
package com.ralridor.susuan.student.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralridor.susuan.student.utils.AndroidUtils;
import com.ralridor.susuan.student.utils.HttpUtils;

public class NetReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // check Internet connectivity
        if (!HttpUtils.isNetworkConnected(context)) {
            AndroidUtils.showNetErrorDialog(context, "当前无网络，请检查自己的网络状态!");
        }
    }
}
