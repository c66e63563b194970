/*
 * Binds the forgot-password screen's views to the activity's fields by resource id, and clears
 * them again. inject looks up each id in source through the finder and casts the view to the
 * field's widget type; the string names the field in the error raised when a required view is
 * missing. reset sets every bound field back to null so the activity stops holding its views.
 */
package com.ralridor.susuan.student.login_register.view.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralridor.susuan.student.R;

public class ForgetPwdActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, ForgetPwdActivity target, Object source) {
    // A single reused local holds each looked-up view before it is cast and stored.
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.forget_phone, "field 'forgetPhone'");
    target.forgetPhone = (EditText) view;
    view = finder.findRequiredView(source, R.id.forget_code, "field 'forgetCode'");
    target.forgetCode = (EditText) view;
    view = finder.findRequiredView(source, R.id.obtain_pwd, "field 'obtainPwd'");
    target.obtainPwd = (Button) view;
    view = finder.findRequiredView(source, R.id.news_pwd, "field 'newsPwd'");
    target.newsPwd = (EditText) view;
    view = finder.findRequiredView(source, R.id.forget_btn_id, "field 'forgetBtnId'");
    target.forgetBtnId = (Button) view;
  }

  public static void reset(ForgetPwdActivity target) {
    target.title = null;
    target.toolbar = null;
    target.forgetPhone = null;
    target.forgetCode = null;
    target.obtainPwd = null;
    target.newsPwd = null;
    target.forgetBtnId = null;
  }
}
