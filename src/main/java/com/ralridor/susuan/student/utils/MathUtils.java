/*
 * Computes rounded percentages, rank labels and one-decimal values, and draws integers as rows of
 * digit images. Each digit renderer clears a LinearLayout and turns the number into its decimal
 * string. It indexes one of four ten-entry drawable arrays with char - '0' and adds one sized
 * ImageView per digit. A minus sign would produce a negative index, so these renderers expect
 * non-negative numbers.
 */
package com.ralridor.susuan.student.utils;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.base.MyApp;

public class MathUtils {

    /**
     * Each array lists the drawables for digits 0 through 9 in order, so element d is the image
     * for digit d.
     */
    public static int[] numbers_white = {R.mipmap.number_white_0, R.mipmap.number_white_1, R.mipmap.number_white_2,
            R.mipmap.number_white_3, R.mipmap.number_white_4, R.mipmap.number_white_5,
            R.mipmap.number_white_6, R.mipmap.number_white_7, R.mipmap.number_white_8, R.mipmap.number_white_9};


    public static int[] numbers_advance_grade = {R.mipmap.number_advance_nianji_0, R.mipmap.number_advance_nianji_1,
            R.mipmap.number_advance_nianji_2, R.mipmap.number_advance_nianji_3, R.mipmap.number_advance_nianji_4, R.mipmap.number_advance_nianji_5,
            R.mipmap.number_advance_nianji_6, R.mipmap.number_advance_nianji_7, R.mipmap.number_advance_nianji_8, R.mipmap.number_advance_nianji_9};

    public static int[] numbers_advance_result = {R.mipmap.number_advance_large_0, R.mipmap.number_advance_large_1,
            R.mipmap.number_advance_large_2, R.mipmap.number_advance_large_3, R.mipmap.number_advance_large_4,
            R.mipmap.number_advance_large_5, R.mipmap.number_advance_large_6, R.mipmap.number_advance_large_7,
            R.mipmap.number_advance_large_8, R.mipmap.number_advance_large_9};

    public static int[] numbers_liandui = {R.mipmap.number_question_0, R.mipmap.number_question_1,
            R.mipmap.number_question_2, R.mipmap.number_question_3, R.mipmap.number_question_4,
            R.mipmap.number_question_5, R.mipmap.number_question_6, R.mipmap.number_question_7,
            R.mipmap.number_question_8, R.mipmap.number_question_9};


    /**
     * Returns a whole-number percentage of right over sum, averaged with an earlier rate when
     * rateTotal is non-zero. A sum of zero or less yields 0.
     */
    public static int getRate(int rateTotal, int right, int sum) {
        int rate = 0;
        if (sum <= 0) {
            rate = 0;
        } else {
            // Example: right 7 and sum 9 give 77.78, which rounds to 78. With rateTotal 60 the
            // result is round(138 / 2.0) = 69.
            float percent = 1.0f * right / sum * 100;
            int v = Math.round(percent);
            if (rateTotal == 0) {
                rate = v;
            } else {
                rate = Math.round((v + rateTotal) / 2.0f);
            }
        }
        return rate;
    }

    /**
     * Exact places are shown only for ranks 1 to 100. Larger ranks fall into the top-200, top-500
     * and top-1000 brackets, then beyond 1000, and 0 or below means no rank.
     */
    public static String getRankString(int rank) {
        String rankString = "";
        if (rank <= 0) {
            rankString = "暂无排名";
        } else if (rank <= 100) {
            rankString = "第" + rank + "名";
        } else if (rank <= 200) {
            rankString = "前200名";
        } else if (rank <= 500) {
            rankString = "前500名";
        } else if (rank <= 1000) {
            rankString = "前1000名";
        } else {
            rankString = "1000名以外";
        }
        return rankString;
    }

    /**
     * Rounds to one decimal place: 3.46 becomes round(34.6) = 35, then 3.5.
     */
    public static double getPoint1(double num) {
        double pointOne = (double) Math.round(num * 10) / 10;
        return pointOne;
    }


    /**
     * Draws white digits dp_8 wide by dp_10 high. If the context reports itself restricted, the
     * loop returns early and keeps the digits already added.
     */
    public static void initNumbers(Context mActivity, int number, LinearLayout linearLayout) {
        linearLayout.removeAllViews();
        String moneyString = number + "";
        for (int i = 0; i < moneyString.length(); i++) {
            if (mActivity.isRestricted()) {
                return;
            }
            ImageView imageView = new ImageView(mActivity);
            // Glide is given the application context, not mActivity.
            Glide.with(MyApp.getContext()).load(numbers_white[moneyString.charAt(i) - '0']).into(imageView);
            ViewGroup.LayoutParams mLayoutParams = new ViewGroup.LayoutParams(0, 0);
            mLayoutParams.height = (int) mActivity.getResources().getDimension(R.dimen.dp_10);
            mLayoutParams.width = (int) mActivity.getResources().getDimension(R.dimen.dp_8);
            imageView.setLayoutParams(mLayoutParams);
            linearLayout.addView(imageView);
        }
    }

    /**
     * Long overload with square dp_10 digits. Glide loads through the given context, and there is
     * no restricted check.
     */
    public static void initNumbers(Context context, long number, LinearLayout linearLayout) {

        linearLayout.removeAllViews();
        String moneyString = number + "";
        for (int i = 0; i < moneyString.length(); i++) {
            ImageView imageView = new ImageView(context);
            Glide.with(context).load(numbers_white[moneyString.charAt(i) - '0']).into(imageView);
            ViewGroup.LayoutParams mLayoutParams = new ViewGroup.LayoutParams(0, 0);
            mLayoutParams.height = (int) context.getResources().getDimension(R.dimen.dp_10);
            mLayoutParams.width = (int) context.getResources().getDimension(R.dimen.dp_10);
            imageView.setLayoutParams(mLayoutParams);
            linearLayout.addView(imageView);
        }
    }

    /**
     * Same loop with the grade digit images at dp_24 wide by dp_20 high.
     */
    public static void initGradeNumbers(Context context, long number, LinearLayout linearLayout) {

        linearLayout.removeAllViews();
        String moneyString = number + "";
        for (int i = 0; i < moneyString.length(); i++) {
            ImageView imageView = new ImageView(context);
            Glide.with(context).load(numbers_advance_grade[moneyString.charAt(i) - '0']).into(imageView);
            ViewGroup.LayoutParams mLayoutParams = new ViewGroup.LayoutParams(0, 0);
            mLayoutParams.height = (int) context.getResources().getDimension(R.dimen.dp_20);
            mLayoutParams.width = (int) context.getResources().getDimension(R.dimen.dp_24);
            imageView.setLayoutParams(mLayoutParams);
            linearLayout.addView(imageView);
        }
    }

    /**
     * @param context
     * @param number
     * @param linearLayout
     * @param height
     * @param width
     * @param needZerro    小于10的数字 前边是否需要补0
     */
    public static void initResultNumber(Context context, int number, LinearLayout linearLayout, int height, int width, boolean needZerro) {

        linearLayout.removeAllViews();
        String moneyString = number + "";
        // With needZerro, values below 10 get a leading zero, so 7 becomes "07" and draws two
        // images. height and width are applied as raw pixel sizes.
        if (needZerro) {
            if (number < 10) {
                moneyString = "0" + moneyString;
            }
        }
        for (int i = 0; i < moneyString.length(); i++) {
            ImageView imageView = new ImageView(context);
            Glide.with(context).load(numbers_advance_result[moneyString.charAt(i) - '0']).into(imageView);
            ViewGroup.LayoutParams mLayoutParams = new ViewGroup.LayoutParams(0, 0);
            mLayoutParams.height = height;
            mLayoutParams.width = width;
            imageView.setLayoutParams(mLayoutParams);
            linearLayout.addView(imageView);
        }
    }

    /**
     * Sets digits as view backgrounds in LinearLayout params that start at 100 by 100. Those
     * params are then resized to dp_17 by dp_20 for a single digit, or dp_12 by dp_15 when there
     * are more.
     */
    public static void initLianduiNumber(Context mActivity, int number, LinearLayout linearLayout) {
        linearLayout.removeAllViews();
        String moneyString = number + "";
        for (int i = 0; i < moneyString.length(); i++) {
            if (mActivity.isRestricted()) {
                return;
            }
            ImageView imageView = new ImageView(mActivity);
            LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(100, 100);
            // The top margin drops by dp_5 for each later digit, so each digit sits higher than
            // the one before it. For 123 the margins are 2, 1 and 0 times dp_5.
            layoutparams.setMargins(0, (int) mActivity.getResources().getDimension(R.dimen.dp_5) * (moneyString.length() - i - 1), 0, 0);
            imageView.setLayoutParams(layoutparams);
            imageView.setBackgroundResource(numbers_liandui[moneyString.charAt(i) - '0']);
            // The size is changed on the params object after the first setLayoutParams, and the
            // second setLayoutParams below applies the new size to the view.
            if (moneyString.length() <= 1) {
                layoutparams.height = (int) mActivity.getResources().getDimension(R.dimen.dp_20);
                layoutparams.width = (int) mActivity.getResources().getDimension(R.dimen.dp_17);
            } else {
                layoutparams.height = (int) mActivity.getResources().getDimension(R.dimen.dp_15);
                layoutparams.width = (int) mActivity.getResources().getDimension(R.dimen.dp_12);
            }
            imageView.setLayoutParams(layoutparams);
            linearLayout.addView(imageView);
        }
    }

}
