/*
 * Each setList rebuilds every child as a vertical stack of horizontal rows, starting a new row at
 * each multiple of three. Each image is a fixed square loaded by Glide and carries its list index
 * for the click listener.
 */
package com.ralridor.susuan.student.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * The pictures of a comment: up to nine images, three to a row. A tap reports the image's index.
 */
public class MultiImageView extends LinearLayout {
    /**
     * Images past the ninth are ignored, and at three to a row that makes at most three rows.
     */
    private static final int MAX = 9, PER_ROW = 3;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private OnItemClickListener onItemClickListener;

    public MultiImageView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public MultiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /** Shows the images of the list (the first nine); a null or empty list hides the view. */
    public void setList(List<String> urls) {
        removeAllViews();
        if (urls == null || urls.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // A lone picture is shown larger, 160 dp square, while two or more use 80 dp each.
        int size = dp(urls.size() == 1 ? 160 : 80);
        int margin = dp(3);
        LinearLayout row = null;
        for (int i = 0; i < urls.size() && i < MAX; i++) {
            // Indexes 0, 3 and 6 start rows, so five images give a row of three and a row of two.
            if (i % PER_ROW == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                addView(row);
            }
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setBackgroundColor(0xFFEEEEEE);
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(margin, margin, margin, margin);
            // row is never null here because index 0 always starts a row.
            row.addView(image, params);
            // A copy of the index for the tap handler. The listener is read at click time, so it
            // may be set before or after setList.
            final int position = i;
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, position);
                    }
                }
            });
            Glide.with(getContext()).load(urls.get(i)).centerCrop().into(image);
        }
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
