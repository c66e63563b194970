/*
 * Binds each view field of CardPointAdapter.ViewHolder to the view with the matching id under
 * source, and unbinds them again. inject looks up every view through the finder and casts it to
 * the field's type. The layout must therefore hold each id with a view of a compatible class.
 * reset sets every field back to null, so the holder no longer refers to the views.
 */
package com.ralridor.susuan.student.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralridor.susuan.student.R;

public class CardPointAdapter$ViewHolder$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final CardPointAdapter.ViewHolder target, Object source) {
        View view;
        // The quoted field name is only the label used in the error when findRequiredView finds no
        // view for the id.
        view = finder.findRequiredView(source, R.id.tv1, "field 'tv1'");
        target.tv1 = (TextView) view;
        view = finder.findRequiredView(source, R.id.img1, "field 'img1'");
        target.img1 = (ImageView) view;
        view = finder.findRequiredView(source, R.id.deblocking, "field 'deblocking'");
        target.deblocking = (FrameLayout) view;
        view = finder.findRequiredView(source, R.id.head, "field 'head'");
        target.head = (ImageView) view;
        view = finder.findRequiredView(source, R.id.user_accuracy, "field 'userAccuracy'");
        target.userAccuracy = (TextView) view;
        view = finder.findRequiredView(source, R.id.user_time, "field 'userTime'");
        target.userTime = (TextView) view;
        view = finder.findRequiredView(source, R.id.myAccuracy, "field 'myAccuracy'");
        target.myAccuracy = (TextView) view;
        view = finder.findRequiredView(source, R.id.myTime, "field 'myTime'");
        target.myTime = (TextView) view;
        view = finder.findRequiredView(source, R.id.myGrade, "field 'myGrade'");
        target.myGrade = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.ll_grade_record, "field 'llGradeRecord'");
        target.llGradeRecord = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.status, "field 'status'");
        target.status = (ImageView) view;
    }

    /**
     * After this the holder's fields are null, so inject must run again before the holder is bound
     * to data.
     */
    public static void reset(CardPointAdapter.ViewHolder target) {
        target.tv1 = null;
        target.img1 = null;
        target.deblocking = null;
        target.head = null;
        target.userAccuracy = null;
        target.userTime = null;
        target.myAccuracy = null;
        target.myTime = null;
        target.myGrade = null;
        target.llGradeRecord = null;
        target.status = null;
    }
}
