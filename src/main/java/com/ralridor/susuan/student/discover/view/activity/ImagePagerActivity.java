/*
 * Pages through a list of picture URLs passed in the start intent. startActivity puts the URLs
 * into an ArrayList extra, and onCreate reads them back into the urls field. Both the adapter and
 * the page listener read that field, and onCreate also sets the starting counter text. The adapter
 * builds one ImageView per page on demand, loads it with Glide and removes it when the pager drops
 * it.
 */
package com.ralridor.susuan.student.discover.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.base.BasicActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a comment's pictures full screen, one page each, with "n/total" below. A tap closes it.
 */
public class ImagePagerActivity extends BasicActivity {
    private static final String EXTRA_URLS = "urls";

    private ArrayList<String> urls;

    /**
     * urls must not be null; it is copied into a new ArrayList because putStringArrayListExtra
     * takes an ArrayList and the caller may pass any List.
     */
    public static void startActivity(Context context, List<String> urls) {
        Intent intent = new Intent(context, ImagePagerActivity.class);
        intent.putStringArrayListExtra(EXTRA_URLS, new ArrayList<>(urls));
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_pager);
        urls = getIntent().getStringArrayListExtra(EXTRA_URLS);
        // A missing extra becomes an empty list, so getCount returns 0 and the counter stays
        // blank.
        if (urls == null) {
            urls = new ArrayList<>();
        }
        final TextView index = (TextView) findViewById(R.id.image_pager_index);
        ViewPager pager = (ViewPager) findViewById(R.id.image_pager_view);
        pager.setAdapter(new ImageAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // position is 0-based, so the third of five pages shows 3/5.
                index.setText((position + 1) + "/" + urls.size());
            }
        });
        // onPageSelected does not fire for the first page shown, so the starting text is set here;
        // four URLs give 1/4.
        index.setText(urls.isEmpty() ? "" : "1/" + urls.size());
    }

    private class ImageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page object is the ImageView itself, so identity comparison is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView image = new ImageView(ImagePagerActivity.this);
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            Glide.with(ImagePagerActivity.this).load(urls.get(position)).fitCenter().into(image);
            // The view is added to the container before returning, as PagerAdapter requires;
            // destroyItem removes this same view.
            container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
