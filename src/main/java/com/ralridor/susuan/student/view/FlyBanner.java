/*
 * One URL list drives both the pager adapter and the row of dot views, and setImagesUrl rebuilds
 * both and restarts the timer. Any page change, whether swiped or made by the timer, recolours the
 * dots. The timer posts itself again only while the view is attached and holds more than one
 * picture. It therefore stops on detach and never runs for zero or one image.
 */
package com.ralridor.susuan.student.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * An image carousel: a pager of pictures loaded by URL, a row of dots showing the current one,
 * and a turn to the next picture every few seconds while the banner is on screen.
 */
public class FlyBanner extends FrameLayout {
    /**
     * Delay in milliseconds between automatic turns, and before the first turn after any
     * reschedule.
     */
    private static final long INTERVAL = 4000;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final ViewPager pager;
    private final LinearLayout dots;
    private final List<String> urls = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    /**
     * True only between attach and detach. Because schedule posts nothing while this is false, a
     * banner filled before it is shown starts turning on attach.
     */
    private boolean attached;

    /**
     * Advances one page and wraps from the last to the first: with 3 pictures, page 2 goes to
     * (2+1)%3 = 0. It always calls schedule afterwards, and schedule decides whether to keep
     * going.
     */
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            if (urls.size() > 1) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % urls.size(), true);
            }
            schedule();
        }
    };

    public FlyBanner(Context context) {
        this(context, null);
    }

    public FlyBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        pager.setAdapter(new BannerAdapter());
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dots = new LinearLayout(context);
        dots.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams dotsParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        dotsParams.bottomMargin = dp(8);
        addView(dots, dotsParams);
        // This fires for both swipes and timer turns, so the dots follow either.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                markDot(position);
            }
        });
    }

    /** Replaces the pictures and shows the first one. */
    public void setImagesUrl(List<String> imagesUrl) {
        urls.clear();
        if (imagesUrl != null) {
            urls.addAll(imagesUrl);
        }
        // Every page is reported as changed (POSITION_NONE), so this re-creates all pages for the
        // new list.
        pager.getAdapter().notifyDataSetChanged();
        dots.removeAllViews();
        // Dots are made only for two or more pictures, so a single picture or none gets an empty
        // dot row.
        for (int i = 0; urls.size() > 1 && i < urls.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(7), dp(7));
            params.setMargins(dp(3), 0, dp(3), 0);
            dots.addView(dot, params);
        }
        pager.setCurrentItem(0, false);
        markDot(0);
        // Restarts the interval, so a new list waits a full interval before its first turn.
        schedule();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private void markDot(int position) {
        for (int i = 0; i < dots.getChildCount(); i++) {
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            // The current dot is orange and the others are translucent white. With no dots the
            // loop does nothing.
            shape.setColor(i == position ? 0xFFF96922 : 0x99FFFFFF);
            dots.getChildAt(i).setBackground(shape);
        }
    }

    private void schedule() {
        // Removing first keeps at most one turn pending, however often this is called.
        removeCallbacks(turn);
        if (attached && urls.size() > 1) {
            postDelayed(turn, INTERVAL);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        schedule();
    }

    @Override
    protected void onDetachedFromWindow() {
        attached = false;
        // Drops the pending turn so a detached banner keeps no callback queued.
        removeCallbacks(turn);
        super.onDetachedFromWindow();
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // Makes the pager discard and re-create every page on notifyDataSetChanged, so new
            // URLs replace the old images.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView image = new ImageView(container.getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setBackgroundColor(0xFFDDDDDD);
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is fixed when the page is created. It still matches the list
                    // because a new list re-creates all pages.
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position);
                    }
                }
            });
            Glide.with(container.getContext()).load(urls.get(position)).into(image);
            container.addView(image);
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
