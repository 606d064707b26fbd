/*
 * Binds a JPushFragmentDialogActivity's tip text view and its cancel and OK buttons from the given
 * source view, forwarding debounced clicks to onCancelClicked and onOkClicked. unbind clears the
 * field, detaches both listeners and throws on a second call.
 */
package com.evtaro.miraro.smarthome.customview;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evtaro.miraro.smarthome.R;

public class JPushFragmentDialogActivity_ViewBinding implements Unbinder {
  private JPushFragmentDialogActivity target;

  private View cancelView;

  private View okView;

  public JPushFragmentDialogActivity_ViewBinding(final JPushFragmentDialogActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws if tv_alarm_tips is missing or not a TextView, so onCreate can set the tip text
    // without a null check.
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_alarm_tips, "field 'tvTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.custom_btn_cancel, "method 'onCancelClicked'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancelClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.custom_btn_ok, "method 'onOkClicked'");
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOkClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is kept in a local so its field can be nulled after this.target is cleared.
    JPushFragmentDialogActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTips = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    okView.setOnClickListener(null);
    okView = null;
  }
}
