package com.ralridor.susuan.student.utils;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * Glide requests tied to the life of an activity or a fragment: they stop when it goes.
 */
public class ImageLoader {

    private final Context context;
    private final RequestManager manager;

    public ImageLoader(Activity activity) {
        context = activity;
        manager = Glide.with(activity);
    }

    public ImageLoader(Fragment fragment) {
        context = fragment.getActivity();
        manager = Glide.with(fragment);
    }

    public RequestManager getManager() {
        return manager;
    }

    /**
     * Loads the image cropped to a circle, with its placeholder and error images.
     */
    public void loadCircularImage(String url, @DrawableRes int placeholder, @DrawableRes int error, ImageView target) {
        manager.load(url).placeholder(placeholder).error(error).transform(new GlideCircleTransform(context)).into(target);
    }
}
