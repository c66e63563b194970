/*
 * Saves a crash's stack trace to a log file in external storage, one file per distinct crash. The
 * trace of the throwable and of each chained cause is hashed with every parenthesised span
 * removed, and the hash names the file. If that file already exists, a count is read from its
 * first line and raised by one. The file is then deleted and rewritten with the text
 * CrashSnapshot.snapshot builds from the context, the fatal flag, the time, the trace and the
 * count.
 */
package com.ralridor.susuan.student.commom.util.crash;

import android.content.Context;
import android.text.TextUtils;

import com.netease.nim.uikit.common.util.storage.StorageType;
import com.netease.nim.uikit.common.util.storage.StorageUtil;
import com.netease.nim.uikit.common.util.string.MD5;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.LineNumberReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

class CrashSaver {
	public static final void save(Context context, Throwable throwable,
			boolean fatal) {
		// Without external storage nothing is written and the crash is dropped silently.
		if (!StorageUtil.isExternalStorageExist()) {
			return;
		}

		String stacktrace = "";
		StringWriter sw = null;
		PrintWriter pw = null;
		try {
			sw = new StringWriter();
			pw = new PrintWriter(sw);
			// The top trace is printed first, then each cause's own trace in chain order into the
			// same buffer.
			throwable.printStackTrace(pw);
			Throwable cause = throwable.getCause();
			while (cause != null) {
				cause.printStackTrace(pw);
				cause = cause.getCause();
			}
			stacktrace = sw.toString();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (sw != null) {
				try {
					sw.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (pw != null) {
				pw.close();
			}
		}
		// Removing every "(...)" span turns "at a.B.c(B.java:10)" into "at a.B.c", so traces that
		// differ only in file and line positions share one hash and one file.
		String crashHash = MD5.getStringMD5(stacktrace.replaceAll(
				"\\([^\\(]*\\)", ""));
		// An empty hash leaves no usable file name, so nothing is saved.
		if (TextUtils.isEmpty(crashHash)) {
			return;
		}
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date curDate = new Date();
		String time = formatter.format(curDate);

		// formation crash log
		BufferedWriter out = null;
		try {
			File file = new File(StorageUtil.getWritePath(crashHash
					+ ".crashlog", StorageType.TYPE_LOG));
			File parent = file.getParentFile();
			if (!parent.exists()) {
				parent.mkdirs();
			}
			// A new file starts at 1; an unreadable or malformed old count also leaves it at 1.
			int count = 1;
			if (file.exists()) {
				// calc count
				LineNumberReader reader = null;
				try {
					reader = new LineNumberReader(new FileReader(file));
					String line = reader.readLine();
					// An empty file makes readLine return null; the exception this raises is
					// caught below and count stays 1.
					if (line.startsWith("count")) {
						int index = line.indexOf(":");
						if (index != -1) {
							String countText = line.substring(index + 1);
							if (countText != null) {
								// A first line of "count: 3" gives 4; text that is not a number
								// throws, is caught, and count stays 1.
								count = Integer.parseInt(countText.trim()) + 1;
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (reader != null) {
						try {
							reader.close();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}

				// delete the log
				file.delete();

			}

			file.createNewFile();

			// The file was just recreated empty, so append mode writes the snapshot as its whole
			// content.
			out = new BufferedWriter(new FileWriter(file, true));
			String content = CrashSnapshot.snapshot(context, fatal, time,
					stacktrace, count);
			out.append(content);
			out.flush();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

	}

}
