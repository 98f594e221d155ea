/*
 * Binds the activity's commentList field to the R.id.commentlist view and clears it on unbind. The
 * one-argument constructor searches the window's decor view, and a second unbind throws
 * IllegalStateException.
 */
package cn.zenmedor.app.modules.platform.comment.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zenmedor.app.R;

public class CommentDetailActivity_ViewBinding implements Unbinder {
  private CommentDetailActivity target;

  @UiThread
  public CommentDetailActivity_ViewBinding(CommentDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentDetailActivity_ViewBinding(CommentDetailActivity target, View source) {
    this.target = target;

    // Throws if the view is missing or is not a RecyclerView, quoting the field description in the
    // message.
    target.commentList = Utils.findRequiredViewAsType(source, R.id.commentlist, "field 'commentList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commentList = null;
  }
}
