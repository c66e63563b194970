/*
 * Copies the three views AddressFragment binds out of an inflated layout and clears them again.
 * inject looks up each id through the ButterKnife finder, casts the result and stores it in the
 * fragment's package-visible field, and reset nulls the same fields after the fragment's view is
 * destroyed.
 */
package com.ralridor.susuan.student.main.view.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralridor.susuan.student.R;

public class AddressFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final AddressFragment target, Object source) {
    View view;
    // findRequiredView throws if the id is missing, and the quoted field name goes into that error
    // message.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.address_tabLayout_id, "field 'addressTabLayoutId'");
    target.addressTabLayoutId = (TabLayout) view;
    view = finder.findRequiredView(source, R.id.address_viewPager_id, "field 'addressViewPagerId'");
    target.addressViewPagerId = (ViewPager) view;
  }

  public static void reset(AddressFragment target) {
    target.title = null;
    target.addressTabLayoutId = null;
    target.addressViewPagerId = null;
  }
}
