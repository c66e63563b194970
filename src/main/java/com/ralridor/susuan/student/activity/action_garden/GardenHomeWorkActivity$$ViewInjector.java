/*
 * Fills GardenHomeWorkActivity's two @InjectView fields. inject finds main_layout and img_left
 * through ButterKnife's Finder and casts them into the target, and reset sets both fields back to
 * null.
 */
package com.ralridor.susuan.student.activity.action_garden;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.ralridor.susuan.student.R;

public class GardenHomeWorkActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, GardenHomeWorkActivity target, Object source) {
    View view;
    // The description string identifies the field in ButterKnife's error if the required view is
    // missing from the layout.
    view = finder.findRequiredView(source, R.id.main_layout, "field 'mainLayout'");
    target.mainLayout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.img_left, "field 'leftImg'");
    target.leftImg = (ImageView) view;
  }

  public static void reset(GardenHomeWorkActivity target) {
    target.mainLayout = null;
    target.leftImg = null;
  }
}
