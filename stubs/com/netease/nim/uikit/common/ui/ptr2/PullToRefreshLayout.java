/*
 * Stand-in for the NetEase NIM UIKit module (com.netease.nim.uikit), which no Maven registry
 * serves: a vertical LinearLayout that reports pulls on its content. A drag down while no child
 * can scroll further up calls onPullDownToRefresh; a drag up while no child can scroll further
 * down calls onPullUpToRefresh. The content follows the finger by half the drag. A pull counts
 * from PULL_DISTANCE_DP and is not reported again until setRefreshing(false) / setLoadMore(false).
 */
package com.netease.nim.uikit.common.ui.ptr2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class PullToRefreshLayout extends LinearLayout {

    public interface OnRefreshListener {
        void onPullDownToRefresh();

        void onPullUpToRefresh();
    }

    private static final int PULL_DISTANCE_DP = 48;

    private OnRefreshListener listener;
    private boolean refreshing;
    private boolean loadingMore;
    private final int touchSlop;
    private final int pullDistance;
    private float downY;
    /** 1 while pulling down, -1 while pulling up, 0 otherwise. */
    private int pulling;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        pullDistance = (int) (PULL_DISTANCE_DP * context.getResources().getDisplayMetrics().density);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void setLoadMore(boolean loadMore) {
        this.loadingMore = loadMore;
    }

    /** Starts a refresh as if the user had pulled down. */
    public void autoRefresh() {
        refreshing = true;
        if (listener != null) {
            listener.onPullDownToRefresh();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulling = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                detectPull(ev.getY() - downY);
                break;
        }
        return pulling != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulling = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (pulling == 0) {
                    detectPull(dy);
                }
                if (pulling != 0) {
                    scrollTo(0, (int) (-dy / 2));
                }
                break;
            case MotionEvent.ACTION_UP:
                if (pulling == 1 && dy >= pullDistance && !refreshing) {
                    refreshing = true;
                    if (listener != null) {
                        listener.onPullDownToRefresh();
                    }
                } else if (pulling == -1 && -dy >= pullDistance && !loadingMore) {
                    loadingMore = true;
                    if (listener != null) {
                        listener.onPullUpToRefresh();
                    }
                }
                // fall through
            case MotionEvent.ACTION_CANCEL:
                pulling = 0;
                scrollTo(0, 0);
                break;
        }
        return true;
    }

    private void detectPull(float dy) {
        if (dy > touchSlop && !canScroll(this, -1)) {
            pulling = 1;
        } else if (dy < -touchSlop && !canScroll(this, 1)) {
            pulling = -1;
        }
    }

    /** Whether a shown view inside parent can scroll further in direction (-1 up, 1 down). */
    private static boolean canScroll(ViewGroup parent, int direction) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child.getVisibility() != VISIBLE) {
                continue;
            }
            if (child.canScrollVertically(direction)
                    || child instanceof ViewGroup && canScroll((ViewGroup) child, direction)) {
                return true;
            }
        }
        return false;
    }
}
