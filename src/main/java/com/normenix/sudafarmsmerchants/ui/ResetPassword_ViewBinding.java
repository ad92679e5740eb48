/*
 * Fills ResetPassword's view fields from its layout when ButterKnife.bind runs: each view is
 * looked up by id under the window's decor view, or under a given root, and cast to the field's
 * type, and the quoted field name labels the error if a view is missing. unbind nulls the same six
 * fields and drops the target.
 */
package com.normenix.sudafarmsmerchants.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normenix.sudafarmsmerchants.R;

public class ResetPassword_ViewBinding implements Unbinder {
  private ResetPassword target;

  public ResetPassword_ViewBinding(ResetPassword target) {
    this(target, target.getWindow().getDecorView());
  }

  public ResetPassword_ViewBinding(ResetPassword target, View source) {
    this.target = target;

    target.loadingProgress = Utils.findRequiredViewAsType(source, R.id.loadingProgress, "field 'loadingProgress'", LinearLayout.class);
    target.verifyLayout = Utils.findRequiredViewAsType(source, R.id.verifyLayout, "field 'verifyLayout'", LinearLayout.class);
    target.mEmail = Utils.findRequiredViewAsType(source, R.id.edit_email, "field 'mEmail'", EditText.class);
    target.inputCodeLayout = Utils.findRequiredViewAsType(source, R.id.inputCodeLayout, "field 'inputCodeLayout'", LinearLayout.class);
    target.mCode = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'mCode'", EditText.class);
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.edit_newPass, "field 'mPassword'", EditText.class);
  }

  @Override
  public void unbind() {
    ResetPassword target = this.target;
    // A second unbind finds the target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingProgress = null;
    target.verifyLayout = null;
    target.mEmail = null;
    target.inputCodeLayout = null;
    target.mCode = null;
    target.mPassword = null;
  }
}
