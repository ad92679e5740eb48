/*
 * Connects ProductsCommentsRAD.ViewHolder to its itme_comment row: the constructor finds the
 * commenter name, comment and date-time text views by id and stores them in the holder, and fails
 * if any is missing or of another type. unbind clears the three fields and can run only once,
 * because a second call finds no target and throws IllegalStateException.
 */
package com.normenix.sudafarmsmerchants.utils;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normenix.sudafarmsmerchants.R;

public class ProductsCommentsRAD$ViewHolder_ViewBinding implements Unbinder {
  private ProductsCommentsRAD.ViewHolder target;

  public ProductsCommentsRAD$ViewHolder_ViewBinding(ProductsCommentsRAD.ViewHolder target, View source) {
    this.target = target;

    target.mCommenterName = Utils.findRequiredViewAsType(source, R.id.commenter_name, "field 'mCommenterName'", TextView.class);
    target.mComment = Utils.findRequiredViewAsType(source, R.id.comment, "field 'mComment'", TextView.class);
    target.mCommentDateTime = Utils.findRequiredViewAsType(source, R.id.comment_date_time, "field 'mCommentDateTime'", TextView.class);
  }

  @Override
  public void unbind() {
    ProductsCommentsRAD.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommenterName = null;
    target.mComment = null;
    target.mCommentDateTime = null;
  }
}
