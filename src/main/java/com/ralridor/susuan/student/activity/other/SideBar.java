/*
 * onTouchEvent maps the touch height to one of the equal letter slots, stores it in chosen and
 * reports it to the listener; onDraw reads chosen to highlight that letter. The listener fires
 * only when the slot changes, and lifting or cancelling the touch clears the highlight.
 */
package com.ralridor.susuan.student.activity.other;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The letter index beside a friend list: A to Z and "#", one above the other. Touching or
 * sliding over a letter reports it, so the list can jump to its first friend.
 */
public class SideBar extends View {

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String letter);
    }

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchingLetterChangedListener listener;
    /**
     * Index into LETTERS of the letter under the finger, or -1 when none is touched.
     */
    private int chosen = -1;

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float slot = (float) getHeight() / LETTERS.length;
        // Letters take 80% of the slot height or of the width, whichever is smaller, so they fit a
        // narrow bar.
        paint.setTextSize(Math.min(slot * 0.8f, getWidth() * 0.8f));
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == chosen ? Color.parseColor("#3399FF") : Color.parseColor("#666666"));
            paint.setFakeBoldText(i == chosen);
            // Centres each letter in its slot: ascent is negative, so (slot - ascent - descent) /
            // 2 places the middle of the glyph at the slot's centre.
            float baseline = slot * i + (slot - paint.ascent() - paint.descent()) / 2;
            canvas.drawText(LETTERS[i], getWidth() / 2f, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Example: a bar 540 pixels high has 20-pixel slots, so a touch at y = 45 gives 45 / 540 ×
        // 27 = 2.25, index 2, "C". Indexes outside 0..26, from a finger dragged off the view, are
        // skipped below.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                chosen = -1;
                invalidate();
                break;
            default:
                if (index != chosen && index >= 0 && index < LETTERS.length) {
                    chosen = index;
                    if (listener != null) {
                        listener.onTouchingLetterChanged(LETTERS[index]);
                    }
                    invalidate();
                }
                break;
        }
        // Consumes every event so the move and up events of the same gesture keep arriving here.
        return true;
    }
}
