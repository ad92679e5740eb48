/*
 * Assigns SignIn's email field, password field and progress button from the layout when
 * ButterKnife.bind runs, looking each up by id and type under the decor view or a given root.
 * unbind nulls those fields and the target, and throws IllegalStateException if called again after
 * the bindings are cleared.
 */
package com.normenix.sudafarmsmerchants.ui;

import android.view.View;
import android.widget.EditText;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normenix.sudafarmsmerchants.R;

public class SignIn_ViewBinding implements Unbinder {
  private SignIn target;

  public SignIn_ViewBinding(SignIn target) {
    this(target, target.getWindow().getDecorView());
  }

  public SignIn_ViewBinding(SignIn target, View source) {
    this.target = target;

    target.mEmail = Utils.findRequiredViewAsType(source, R.id.edit_email, "field 'mEmail'", EditText.class);
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'mPassword'", EditText.class);
    target.mCircularProgress = Utils.findRequiredViewAsType(source, R.id.btn_CircularProgress, "field 'mCircularProgress'", CircularProgressButton.class);
  }

  @Override
  public void unbind() {
    SignIn target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmail = null;
    target.mPassword = null;
    target.mCircularProgress = null;
  }
}
