/*
 * Connects AccountSetting's four text views and logout button to layout views by ID, and undoes
 * this on unbind. The single-argument constructor uses the window's decor view as its root, so it
 * needs the content view to be set already. unbind nulls the fields and removes the click
 * listener, and a second call throws.
 */
package com.normenix.sudafarmsmerchants.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.normenix.sudafarmsmerchants.R;

public class AccountSetting_ViewBinding implements Unbinder {
  private AccountSetting target;

  private View logoutView;

  public AccountSetting_ViewBinding(AccountSetting target) {
    this(target, target.getWindow().getDecorView());
  }

  public AccountSetting_ViewBinding(final AccountSetting target, View source) {
    this.target = target;

    View view;
    // A missing ID or a view of the wrong type makes this throw, and the description string names
    // the field in that error.
    target.mUserEmail = Utils.findRequiredViewAsType(source, R.id.userEmil, "field 'mUserEmail'", TextView.class);
    target.mAccountName = Utils.findRequiredViewAsType(source, R.id.accountName, "field 'mAccountName'", TextView.class);
    target.mAccountEmail = Utils.findRequiredViewAsType(source, R.id.accountEmail, "field 'mAccountEmail'", TextView.class);
    target.mAccountPhone = Utils.findRequiredViewAsType(source, R.id.accountPhone, "field 'mAccountPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_logout, "method 'logout'");
    // The button is kept so unbind can remove its listener later.
    logoutView = view;
    // The debouncing listener ignores rapid repeat taps, so a burst of taps triggers logout only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.logout();
      }
    });
  }

  @Override
  public void unbind() {
    AccountSetting target = this.target;
    // A null target means bindings were already cleared, so a repeated unbind fails loudly instead
    // of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserEmail = null;
    target.mAccountName = null;
    target.mAccountEmail = null;
    target.mAccountPhone = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    logoutView.setOnClickListener(null);
    logoutView = null;
  }
}
