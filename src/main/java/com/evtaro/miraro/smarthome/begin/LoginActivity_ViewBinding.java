/*
 * Binds LoginActivity's two input fields and three clickable views from a source view. The login
 * button, register text and forget text are each routed through a DebouncingOnClickListener to
 * onLoginClicked, onRegistClicked and onForgetClicked. unbind nulls the fields and detaches all
 * three listeners.
 */
package com.evtaro.miraro.smarthome.begin;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evtaro.miraro.smarthome.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View viewSumbitLogin;

  private View viewRegist;

  private View viewForget;

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException if the id is missing or the view is not
    // an EditText.
    target.loginUser = Utils.findRequiredViewAsType(source, R.id.login_user, "field 'loginUser'", EditText.class);
    target.loginPass = Utils.findRequiredViewAsType(source, R.id.login_pass, "field 'loginPass'", EditText.class);
    view = Utils.findRequiredView(source, R.id.sumbit_login, "field 'sumbitLogin' and method 'onLoginClicked'");
    target.sumbitLogin = Utils.castView(view, R.id.sumbit_login, "field 'sumbitLogin'", Button.class);
    // The clickable view is saved so that unbind can clear its listener.
    viewSumbitLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLoginClicked(v);
      }
    });
    // The same view local is reused for each clickable view. The saved field, not the local, is
    // what unbind uses.
    view = Utils.findRequiredView(source, R.id.loging_regist_text, "field 'logingRegistText' and method 'onRegistClicked'");
    target.logingRegistText = Utils.castView(view, R.id.loging_regist_text, "field 'logingRegistText'", TextView.class);
    viewRegist = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRegistClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.loging_forget_text, "field 'logingForgetText' and method 'onForgetClicked'");
    target.logingForgetText = Utils.castView(view, R.id.loging_forget_text, "field 'logingForgetText'", TextView.class);
    viewForget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onForgetClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // Guards against a second unbind, since target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginUser = null;
    target.loginPass = null;
    target.sumbitLogin = null;
    target.logingRegistText = null;
    target.logingForgetText = null;

    // Clearing the listeners drops the anonymous handlers that capture the activity.
    viewSumbitLogin.setOnClickListener(null);
    viewSumbitLogin = null;
    viewRegist.setOnClickListener(null);
    viewRegist = null;
    viewForget.setOnClickListener(null);
    viewForget = null;
  }
}
