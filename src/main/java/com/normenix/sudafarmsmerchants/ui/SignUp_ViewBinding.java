/*
 * Finds the sign-up screen's nine views by resource id and writes them into the matching fields of
 * a SignUp activity; unbind() sets those fields back to null. Each field is filled from the view
 * whose id is given, so a field name and its id may differ: spinner comes from spinner_city. Every
 * lookup goes through findRequiredViewAsType, which is given the view's expected class and a label
 * that names the field.
 */
package com.normenix.sudafarmsmerchants.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normenix.sudafarmsmerchants.R;
import com.hbb20.CountryCodePicker;

public class SignUp_ViewBinding implements Unbinder {
  private SignUp target;

  @UiThread
  public SignUp_ViewBinding(SignUp target) {
    // The decor view is the root of the activity's whole window, so the activity's layout must
    // already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignUp_ViewBinding(SignUp target, View source) {
    this.target = target;

    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner_city, "field 'spinner'", Spinner.class);
    target.ET_fristName = Utils.findRequiredViewAsType(source, R.id.ET_fristName, "field 'ET_fristName'", EditText.class);
    target.ET_lastName = Utils.findRequiredViewAsType(source, R.id.ET_lastName, "field 'ET_lastName'", EditText.class);
    target.mPhoneNumber = Utils.findRequiredViewAsType(source, R.id.ET_phone_number, "field 'mPhoneNumber'", EditText.class);
    target.ET_Email = Utils.findRequiredViewAsType(source, R.id.ET_email, "field 'ET_Email'", EditText.class);
    target.ET_password = Utils.findRequiredViewAsType(source, R.id.ET_password, "field 'ET_password'", EditText.class);
    target.mCCP = Utils.findRequiredViewAsType(source, R.id.signup_ccp, "field 'mCCP'", CountryCodePicker.class);
    target.btn_SignUP = Utils.findRequiredViewAsType(source, R.id.btn_SignUp, "field 'btn_SignUP'", CircularProgressButton.class);
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.mainLayout, "field 'mainLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignUp target = this.target;
    // Unbinding works only once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields is what lets a repeat call be caught.
    this.target = null;

    target.spinner = null;
    target.ET_fristName = null;
    target.ET_lastName = null;
    target.mPhoneNumber = null;
    target.ET_Email = null;
    target.ET_password = null;
    target.mCCP = null;
    target.btn_SignUP = null;
    target.mainLayout = null;
  }
}
