package com.ralridor.susuan.student.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * In a full-screen window adjustResize does nothing, so the keyboard covers the input at the
 * bottom. This shrinks the content to the part of the window left visible above the keyboard.
 */
public class AndroidBug5497Workaround {

    /**
     * @param content the activity's content frame, findViewById(android.R.id.content)
     */
    public static void assistActivity(View content) {
        new AndroidBug5497Workaround(content);
    }

    private final View child;
    private final ViewGroup.LayoutParams params;
    private int lastUsableHeight;

    private AndroidBug5497Workaround(View content) {
        child = ((FrameLayout) content).getChildAt(0);
        params = child.getLayoutParams();
        child.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                resize();
            }
        });
    }

    private void resize() {
        Rect visible = new Rect();
        child.getWindowVisibleDisplayFrame(visible);
        int usableHeight = visible.bottom;
        if (usableHeight == lastUsableHeight) {
            return;
        }
        lastUsableHeight = usableHeight;
        int fullHeight = child.getRootView().getHeight();
        // A loss of more than a quarter of the window is the keyboard; less is a bar.
        if (fullHeight - usableHeight > fullHeight / 4) {
            params.height = usableHeight;
        } else {
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        child.requestLayout();
    }
}
