/*
 * Builds the plain-text crash report: a header of count, time, fatal flag, app version and device,
 * one field per line, then a blank line and the stack trace.
 */
package com.ralridor.susuan.student.commom.util.crash;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

/**
 * Text of a crash log. The first line must stay "count: N": CrashSaver reads it back to count
 * repeats of the same crash.
 */
class CrashSnapshot {

    static String snapshot(Context context, boolean fatal, String time, String stacktrace, int count) {
        StringBuilder sb = new StringBuilder();
        sb.append("count: ").append(count).append('\n');
        sb.append("time: ").append(time).append('\n');
        sb.append("fatal: ").append(fatal).append('\n');
        sb.append("version: ").append(version(context)).append('\n');
        sb.append("device: ").append(Build.MANUFACTURER).append(' ').append(Build.MODEL)
                .append(", Android ").append(Build.VERSION.RELEASE)
                .append(" (SDK ").append(Build.VERSION.SDK_INT).append(")\n");
        // The blank line separates the header from the trace, which is appended as given, newlines
        // and all.
        sb.append('\n').append(stacktrace).append('\n');
        return sb.toString();
    }

    private static String version(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // versionName 2.1 with versionCode 21 gives "2.1 (21)".
            return info.versionName + " (" + info.versionCode + ")";
        } catch (Exception e) {
            return "unknown";
        }
    }
}
