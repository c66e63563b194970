/*
 * Stacks two centred square ImageViews in a FrameLayout, an inner picture under an outer frame
 * picture, both loaded through Glide with a circle transform. The constructor reads both sizes
 * from the ImageBorder styleable attributes and builds the two views. It adds the inner view
 * first, so the outer one draws over it. setInSide and setOutSide can then load new images at any
 * time afterwards.
 */
package com.ralridor.susuan.student.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.base.MyApp;
import com.ralridor.susuan.student.utils.GlideCircleTransform;

/**
 * 内外两层图片叠加的边框控件
 */
public class ImageBorder extends FrameLayout {
    private int insideRadius;
    private int outsideRadius;
    private ImageView outsideImage;
    private ImageView insideImage;

    public ImageBorder(@NonNull Context context) {
        this(context, null);
    }

    public ImageBorder(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageBorder(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ImageBorder, defStyleAttr, 0);
        // Only attributes present in the XML are iterated. Index 0 of the styleable sets the inner
        // size and index 1 the outer; an absent one leaves that size at 0 pixels.
        for (int i = 0; i < array.getIndexCount(); i++) {
            int index = array.getIndex(i);
            switch (index) {
                case 0:
                    insideRadius = array.getDimensionPixelSize(index, 0);
                    break;
                case 1:
                    outsideRadius = array.getDimensionPixelSize(index, 0);
                    break;
            }
        }
        array.recycle();
        // Each size is used as both width and height, so each image is a square of that many
        // pixels.
        LayoutParams params1 = new LayoutParams(outsideRadius, outsideRadius);
        params1.gravity = Gravity.CENTER;
        outsideImage = new ImageView(context);
        outsideImage.setScaleType(ImageView.ScaleType.FIT_XY);
        outsideImage.setLayoutParams(params1);
        LayoutParams params2 = new LayoutParams(insideRadius, insideRadius);
        params2.gravity = Gravity.CENTER;
        insideImage = new ImageView(context);
        insideImage.setScaleType(ImageView.ScaleType.FIT_XY);
        // The inner view shows the default avatar until setInSide loads another image.
        insideImage.setImageResource(R.mipmap.pk_img_user);
        insideImage.setLayoutParams(params2);
        addView(insideImage);
        addView(outsideImage);
    }

    public void setOutSide(Object outSide) {
        // Loads with the application context rather than the view's, so the request follows the
        // app's lifecycle; the source can be any model Glide accepts.
        Glide.with(MyApp.getContext()).load(outSide).transform(new BitmapTransformation[]{new GlideCircleTransform(getContext())}).into(outsideImage);
    }

    public void setInSide(Object inSide) {
        // Both loading and failure show the same default avatar that the constructor set.
        Glide.with(MyApp.getContext()).load(inSide).error(R.mipmap.pk_img_user)
                .placeholder(R.mipmap.pk_img_user)
                .transform(new BitmapTransformation[]{new GlideCircleTransform(getContext())}).into(insideImage);
    }
}
