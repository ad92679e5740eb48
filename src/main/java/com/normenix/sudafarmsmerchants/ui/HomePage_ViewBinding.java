/*
 * Connects HomePage's toolbar, drawer, navigation view and user-name text view to views found by
 * id under the window's decor view, each lookup failing at once on a missing id or wrong class.
 * unbind nulls those four fields and throws if it has already been called.
 */
package com.normenix.sudafarmsmerchants.ui;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normenix.sudafarmsmerchants.R;
import com.normenix.sudafarmsmerchants.views.MyTextViewArb;
import com.google.android.material.navigation.NavigationView;

public class HomePage_ViewBinding implements Unbinder {
  private HomePage target;

  public HomePage_ViewBinding(HomePage target) {
    this(target, target.getWindow().getDecorView());
  }

  public HomePage_ViewBinding(HomePage target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer'", DrawerLayout.class);
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navigationView'", NavigationView.class);
    // The tv_user_name view has to be a MyTextViewArb, or the typed lookup fails.
    target.myTextViewArb = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'myTextViewArb'", MyTextViewArb.class);
  }

  @Override
  public void unbind() {
    HomePage target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.drawer = null;
    target.navigationView = null;
    target.myTextViewArb = null;
  }
}
