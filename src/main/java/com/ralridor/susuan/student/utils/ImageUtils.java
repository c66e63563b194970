package com.ralridor.susuan.student.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.DrawableRes;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

/**
 * Bitmaps of the large backgrounds, and the avatar file that is cropped into and uploaded.
 */
public class ImageUtils {

    /**
     * The avatar being set: camera and crop output, and what is uploaded.
     */
    public static File tempFile = new File(Environment.getExternalStorageDirectory(), "susuan_student_userHeader.png");

    /**
     * Decodes a large image resource at 2 bytes a pixel, half the memory of the default.
     */
    public static Bitmap readBitmap(Context context, @DrawableRes int resId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        InputStream in = context.getResources().openRawResource(resId);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            try {
                in.close();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Downloads the picture into tempFile on a worker thread, as the network may not be used from
     * the main thread, then runs done on the main thread once the file is written (or has failed,
     * leaving the file as it was), so an upload of tempFile may follow in done.
     */
    public static void savePicture(final String url, final Runnable done) {
        Thread download = new Thread(new Runnable() {
            @Override
            public void run() {
                URLConnection connection = null;
                try {
                    connection = new URL(url).openConnection(); // http(s), or file: as the sign-in stand-in gives
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    File part = new File(tempFile.getPath() + ".part");
                    InputStream in = connection.getInputStream();
                    OutputStream out = null;
                    try {
                        out = new FileOutputStream(part);
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                        }
                    } finally {
                        if (out != null) {
                            out.close();
                        }
                        in.close();
                    }
                    if (!part.renameTo(tempFile)) {
                        part.delete();
                    }
                } catch (Exception e) {
                    Log.e("ImageUtils", "savePicture " + url + ": " + e);
                } finally {
                    if (connection instanceof HttpURLConnection) {
                        ((HttpURLConnection) connection).disconnect();
                    }
                    new Handler(Looper.getMainLooper()).post(done);
                }
            }
        });
        download.start();
    }
}
