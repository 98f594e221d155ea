/*
 * Binds and clears the comment list activity's RecyclerView field. The constructor finds
 * reviewcomment_list under a root view and assigns it, throwing if it is missing or not a
 * RecyclerView. unbind can run only once, after which the field is null.
 */
package cn.zenmedor.app.modules.review.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zenmedor.app.R;

public class ReviewCommentActivity_ViewBinding implements Unbinder {
  private ReviewCommentActivity target;

  @UiThread
  public ReviewCommentActivity_ViewBinding(ReviewCommentActivity target) {
    // Uses the decor view as the search root, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReviewCommentActivity_ViewBinding(ReviewCommentActivity target, View source) {
    this.target = target;

    target.mReviewcomment_list = Utils.findRequiredViewAsType(source, R.id.reviewcomment_list, "field 'mReviewcomment_list'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReviewCommentActivity target = this.target;
    // target is cleared on the first call, so a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mReviewcomment_list = null;
  }
}
