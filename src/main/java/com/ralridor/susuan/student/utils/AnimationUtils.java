/*
 * Makes a view bob up and down by translating it between its own position and a fraction of its
 * parent's height, reversing on each repeat. One variant runs Integer.MAX_VALUE cycles at once.
 * The other runs a given number of repeats and starts after a delay posted through a Handler.
 */
package com.ralridor.susuan.student.utils;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class AnimationUtils {

    /**
     * 上下抖动的效果动画
     *
     * @param targetView
     * @param isUpToDown 开始动画时 是向下抖动 还是向上抖动 （true 为下 false 为上）
     * @param duration   抖一次的时间 一上一下 两次抖动为一个完整的时间
     */
    public static void startAnimation(View targetView, boolean isUpToDown, long duration) {
        // Travel is 5% of the parent's height. isUpToDown chooses whether the animation starts at
        // the top or the bottom of that range.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, isUpToDown ? 0f : 0.05f,
                Animation.RELATIVE_TO_PARENT, isUpToDown ? 0.05f : 0f);
        animation.setDuration(duration);
        //动画开始的时间
        animation.setStartTime(0);
        //动画要播放的次数
        animation.setRepeatCount(Integer.MAX_VALUE);
        // With REVERSE, odd repeats play backwards. With duration 300, one down-and-up bob takes
        // 600 ms.
        animation.setRepeatMode(Animation.REVERSE);
        targetView.startAnimation(animation);
    }

    /**
     * Same bob with 20% travel and repeatCount repeats, started space milliseconds later. new
     * Handler() binds to the calling thread's looper, so the calling thread must have one, such as
     * the main thread.
     */
    public static void startAnimation1(final View targetView, boolean isUpToDown, long duration, int repeatCount, long space) {
        final TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, isUpToDown ? 0f : 0.2f,
                Animation.RELATIVE_TO_PARENT, isUpToDown ? 0.2f : 0f);
        animation.setDuration(duration);
        //动画开始的时间
        animation.setStartTime(0);
        //动画要播放的次数
        animation.setRepeatCount(repeatCount);
        animation.setRepeatMode(Animation.REVERSE);

        //延迟调用
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                targetView.startAnimation(animation);
            }
        }, space);

    }

}
