/*
 * Binds the five views of ProductComments by id from the inflated layout and clears them again.
 * The constructor assigns the fragment's package-private fields for the progress bar, input,
 * button, list and empty text, and checks the type of each view. unbind nulls every one of them
 * and can succeed only once, after which the fragment holds no references to those views.
 */
package com.normenix.sudafarmsmerchants.ui.Fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normenix.sudafarmsmerchants.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class ProductComments_ViewBinding implements Unbinder {
  private ProductComments target;

  public ProductComments_ViewBinding(ProductComments target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view is not of the requested
    // type. The quoted field name appears in the message.
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.comment_progressbar, "field 'mProgressBar'", ProgressBar.class);
    target.mCommentInput = Utils.findRequiredViewAsType(source, R.id.comment_input, "field 'mCommentInput'", EditText.class);
    target.mAddComment = Utils.findRequiredViewAsType(source, R.id.fab_addComment, "field 'mAddComment'", FloatingActionButton.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.comments_recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.mIsEmpty = Utils.findRequiredViewAsType(source, R.id.EmptyComments, "field 'mIsEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    ProductComments target = this.target;
    // A second unbind throws, because the first call already set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All five fields are cleared, including the button and input used by the click listener.
    target.mProgressBar = null;
    target.mCommentInput = null;
    target.mAddComment = null;
    target.mRecyclerView = null;
    target.mIsEmpty = null;
  }
}
