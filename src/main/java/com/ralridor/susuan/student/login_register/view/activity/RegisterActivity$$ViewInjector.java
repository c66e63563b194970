/*
 * Binds the twelve views of RegisterActivity's layout to its fields by resource id and clears them
 * on reset. Every lookup is required, so a layout missing any of these ids fails at inject time
 * with the quoted field name in the message. It also wires one click listener: the captcha image
 * forwards its clicks to the activity's onViewClicked, which loads a fresh captcha image.
 */
package com.ralridor.susuan.student.login_register.view.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralridor.susuan.student.R;

public class RegisterActivity$$ViewInjector {
  /**
   * target is final because the anonymous click listener below captures it.
   */
  public static void inject(ButterKnife.Finder finder, final RegisterActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.register_phone, "field 'registerPhone'");
    target.registerPhone = (EditText) view;
    view = finder.findRequiredView(source, R.id.register_code, "field 'registerCode'");
    target.registerCode = (EditText) view;
    view = finder.findRequiredView(source, R.id.obtain_pwd, "field 'obtainPwd'");
    target.obtainPwd = (Button) view;
    view = finder.findRequiredView(source, R.id.register_yanzhenma_id, "field 'registerYanzhenmaId'");
    target.registerYanzhenmaId = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.register_news_pwd, "field 'registerNewsPwd'");
    target.registerNewsPwd = (EditText) view;
    view = finder.findRequiredView(source, R.id.register_agreement, "field 'registerAgreement'");
    target.registerAgreement = (TextView) view;
    view = finder.findRequiredView(source, R.id.register_agreement_id, "field 'registerAgreementId'");
    target.registerAgreementId = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.register_btn_id, "field 'registerBtnId'");
    target.registerBtnId = (Button) view;
    view = finder.findRequiredView(source, R.id.imageVerify, "field 'imageVerify'");
    target.imageVerify = (EditText) view;
    view = finder.findRequiredView(source, R.id.imageVerifyShow, "field 'imageVerifyShow' and method 'onViewClicked'");
    target.imageVerifyShow = (ImageView) view;
    // Only the captcha image gets a listener here; the code button, agreement text and register
    // button get theirs in the activity's initView.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View v) {
          target.onViewClicked(v);
        }
      });
  }

  /**
   * Clears all twelve fields but leaves the click listener on the image view in place.
   */
  public static void reset(RegisterActivity target) {
    target.title = null;
    target.toolbar = null;
    target.registerPhone = null;
    target.registerCode = null;
    target.obtainPwd = null;
    target.registerYanzhenmaId = null;
    target.registerNewsPwd = null;
    target.registerAgreement = null;
    target.registerAgreementId = null;
    target.registerBtnId = null;
    target.imageVerify = null;
    target.imageVerifyShow = null;
  }
}
