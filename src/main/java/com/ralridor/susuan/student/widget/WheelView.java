/*
 * Lays out the items as fixed-height TextViews in one vertical LinearLayout, padded with offset
 * empty rows at each end. The view sizes itself to exactly 2·offset+1 rows, so the chosen row sits
 * in the middle band between two drawn lines. Scroll position and selectedIndex map onto each
 * other as scrollY = index × itemHeight. Scrolling moves the highlight live, and after a touch
 * ends a polling runnable waits for movement to stop before snapping. setItems and setOffset
 * rebuild every row.
 */
package com.ralridor.susuan.student.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker of strings. It shows offset rows above and below the chosen one, snaps to a
 * row when scrolling stops, and a tap on a row chooses it.
 */
public class WheelView extends ScrollView {
    private final LinearLayout rows;
    private final Paint linePaint = new Paint();
    /**
     * Row height: 40 dp converted to pixels once. Every conversion between index and scroll
     * position uses it.
     */
    private final int itemHeight;
    private List<String> items = new ArrayList<>();
    private int offset = 1;
    private int selectedIndex = 0;
    /**
     * Scroll position seen at the previous settle check. It is reset to -1 when a touch ends, so
     * the first check always waits another 50 ms.
     */
    private int lastScrollY = -1;

    /** Snaps to the nearest row once the scroll position has stopped changing. */
    private final Runnable settle = new Runnable() {
        @Override
        public void run() {
            // Still moving since the last check, so record the position and look again in 50 ms,
            // until two readings 50 ms apart match.
            if (getScrollY() != lastScrollY) {
                lastScrollY = getScrollY();
                postDelayed(this, 50);
            } else {
                // Snaps to the nearest row: with 40 px rows, scrollY 95 gives 2.375, which rounds
                // to row 2, and the view then scrolls there smoothly.
                setSelectedIndex(Math.round((float) getScrollY() / itemHeight), true);
            }
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        addView(rows);
        linePaint.setColor(0xFFF96922);
        linePaint.setStrokeWidth(2);
    }

    /** The number of rows shown above and below the chosen one. */
    public void setOffset(int offset) {
        this.offset = Math.max(0, offset);
        build();
    }

    public void setItems(List<String> list) {
        // Copies the list so the caller's later changes do not affect the rows, and returns the
        // selection to the first item.
        items = new ArrayList<>(list);
        selectedIndex = 0;
        build();
    }

    public String getSeletedItem() {
        return items.isEmpty() ? "" : items.get(selectedIndex);
    }

    public int getSeletedIndex() {
        return selectedIndex;
    }

    private void build() {
        rows.removeAllViews();
        // Offset blank rows at each end let the first and last items reach the middle band: 5
        // items with offset 1 make 7 rows.
        int total = items.size() + offset * 2;
        for (int i = 0; i < total; i++) {
            TextView row = new TextView(getContext());
            row.setGravity(Gravity.CENTER);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            final int index = i - offset;
            // Padding rows get no text and no click listener.
            if (index >= 0 && index < items.size()) {
                row.setText(items.get(index));
                row.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setSelectedIndex(index, true);
                    }
                });
            }
            rows.addView(row, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, itemHeight));
        }
        setSelectedIndex(selectedIndex, false);
        requestLayout();
    }

    private void setSelectedIndex(int index, boolean smooth) {
        if (items.isEmpty()) {
            return;
        }
        // Clamps to the item range, so a tap or snap never selects a padding row.
        selectedIndex = Math.max(0, Math.min(items.size() - 1, index));
        // The chosen item's row is child selectedIndex + offset, because the rows start with
        // offset blanks.
        for (int i = 0; i < rows.getChildCount(); i++) {
            ((TextView) rows.getChildAt(i)).setTextColor(i == selectedIndex + offset ? 0xFFF96922 : 0xFF999999);
        }
        if (smooth) {
            smoothScrollTo(0, selectedIndex * itemHeight);
        } else {
            scrollTo(0, selectedIndex * itemHeight);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is forced to exactly 2·offset+1 rows, whatever the parent allows: offset 2
        // with 40 px rows gives 200 px.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(itemHeight * (offset * 2 + 1), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Reapplies the selected position after layout, so a selection set before the first layout
        // still lands on its row.
        scrollTo(0, selectedIndex * itemHeight);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Uses the same mapping as settle on every scroll, so the highlight follows the finger
        // before the snap.
        int index = Math.max(0, Math.min(items.size() - 1, Math.round((float) t / itemHeight)));
        if (!items.isEmpty() && index != selectedIndex) {
            selectedIndex = index;
            for (int i = 0; i < rows.getChildCount(); i++) {
                ((TextView) rows.getChildAt(i)).setTextColor(i == selectedIndex + offset ? 0xFFF96922 : 0xFF999999);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Only the end of a touch starts the settle polling. A fling may still be moving, and the
        // polling waits it out.
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            lastScrollY = -1;
            removeCallbacks(settle);
            postDelayed(settle, 50);
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // The lines are drawn in content coordinates, offset rows below scrollY and one row apart,
        // so they stay fixed on screen while the content scrolls.
        int top = getScrollY() + offset * itemHeight;
        canvas.drawLine(0, top, getWidth(), top, linePaint);
        canvas.drawLine(0, top + itemHeight, getWidth(), top + itemHeight, linePaint);
    }
}
