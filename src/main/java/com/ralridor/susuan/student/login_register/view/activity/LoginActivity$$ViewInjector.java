/*
 * Binds the login screen's views, including the three third-party login icons and the
 * forgot-password link, to the activity's fields by resource id. inject asks the finder for each
 * required view in source and casts it to the field's type; the string passed along names the
 * field in the error reported when the view is absent. reset clears every bound field to null so
 * the activity no longer references its views.
 */
package com.ralridor.susuan.student.login_register.view.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralridor.susuan.student.R;

public class LoginActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, LoginActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.login_phone, "field 'loginPhone'");
    target.loginPhone = (EditText) view;
    view = finder.findRequiredView(source, R.id.login_pwd, "field 'loginPwd'");
    target.loginPwd = (EditText) view;
    view = finder.findRequiredView(source, R.id.login_btn_id, "field 'loginBtnId'");
    target.loginBtnId = (Button) view;
    view = finder.findRequiredView(source, R.id.login_QQ, "field 'loginQQ'");
    target.loginQQ = (ImageView) view;
    view = finder.findRequiredView(source, R.id.login_weixin, "field 'loginWeixin'");
    target.loginWeixin = (ImageView) view;
    view = finder.findRequiredView(source, R.id.login_weibo, "field 'loginWeibo'");
    target.loginWeibo = (ImageView) view;
    view = finder.findRequiredView(source, R.id.login_forget_pwd, "field 'forgetPwd'");
    // The id login_forget_pwd is bound to the field forgetPwd, whose name differs from the id's,
    // unlike the other fields.
    target.forgetPwd = (TextView) view;
  }

  public static void reset(LoginActivity target) {
    target.title = null;
    target.toolbar = null;
    target.loginPhone = null;
    target.loginPwd = null;
    target.loginBtnId = null;
    target.loginQQ = null;
    target.loginWeixin = null;
    target.loginWeibo = null;
    target.forgetPwd = null;
  }
}
