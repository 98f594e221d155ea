/*
 * Binds and clears the detail activity's RecyclerView field. The constructor looks up
 * reviewcommentdetail_list in a root view and assigns it, failing if the view is missing or of
 * another type. unbind nulls both the stored target and the field, and works only once per
 * binding.
 */
package cn.zenmedor.app.modules.review.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zenmedor.app.R;

public class ReViewCommentDetailActivity_ViewBinding implements Unbinder {
  private ReViewCommentDetailActivity target;

  @UiThread
  public ReViewCommentDetailActivity_ViewBinding(ReViewCommentDetailActivity target) {
    // Uses the window's decor view as the root, so the lookup searches the whole window and needs
    // the content layout to be set already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReViewCommentDetailActivity_ViewBinding(ReViewCommentDetailActivity target, View source) {
    this.target = target;

    target.mReviewcommentdetail_list = Utils.findRequiredViewAsType(source, R.id.reviewcommentdetail_list, "field 'mReviewcommentdetail_list'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReViewCommentDetailActivity target = this.target;
    // Because target is nulled below, a second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mReviewcommentdetail_list = null;
  }
}
