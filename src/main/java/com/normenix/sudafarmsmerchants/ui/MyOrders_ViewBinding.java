/*
 * Binds MyOrders' single ViewPager field to the view_pager id under the window's decor view,
 * failing at once if that id is missing or not a ViewPager; unbind nulls the field and throws on a
 * second call.
 */
package com.normenix.sudafarmsmerchants.ui;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normenix.sudafarmsmerchants.R;

public class MyOrders_ViewBinding implements Unbinder {
  private MyOrders target;

  public MyOrders_ViewBinding(MyOrders target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyOrders_ViewBinding(MyOrders target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MyOrders target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
  }
}
