/*
 * Connects CommentBehaviorActivity's fields to the views in its layout and routes taps on the
 * close, release-comment and send controls to the activity's onViewClicked. The constructor looks
 * up each view by resource id under a root view and stores it on the activity. For the three
 * clickable views it also keeps its own reference and attaches a debouncing click listener. unbind
 * reverses all of this exactly once: it nulls the activity's fields, then detaches and drops the
 * listeners, and a second call throws.
 */
package cn.zenmedor.app.modules.dynamic.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zenmedor.app.R;

public class CommentBehaviorActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind; unbind reads it to detect a repeated
   * call.
   */
  private CommentBehaviorActivity target;

  /**
   * Private copy of the clickable view, because unbind nulls target.ibClose before it removes this
   * view's listener.
   */
  private View ibCloseView2131296447;

  private View tbReleaseCommentView2131296813;

  private View tbSendView2131296816;

  @UiThread
  public CommentBehaviorActivity_ViewBinding(CommentBehaviorActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set; otherwise the required lookups fail and the quoted field descriptions appear in the
    // thrown error.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentBehaviorActivity_ViewBinding(final CommentBehaviorActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tvCommentTitle = Utils.findRequiredViewAsType(source, R.id.tv_comment_title, "field 'tvCommentTitle'", TextView.class);
    // The lookup and the cast are separate steps so that the same uncast view can be stored and
    // given a listener.
    view = Utils.findRequiredView(source, R.id.ib_close, "field 'ibClose' and method 'onViewClicked'");
    target.ibClose = Utils.castView(view, R.id.ib_close, "field 'ibClose'", ImageView.class);
    ibCloseView2131296447 = view;
    // DebouncingOnClickListener drops a second tap that arrives before the first one has been
    // handled, so one double tap cannot run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivHeadAuthorMine = Utils.findRequiredViewAsType(source, R.id.iv_head_author_mine, "field 'ivHeadAuthorMine'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tb_release_comment, "field 'tbReleaseComment' and method 'onViewClicked'");
    target.tbReleaseComment = Utils.castView(view, R.id.tb_release_comment, "field 'tbReleaseComment'", TextView.class);
    tbReleaseCommentView2131296813 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layoutTitle'", ConstraintLayout.class);
    target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tb_send, "field 'tbSend' and method 'onViewClicked'");
    target.tbSend = Utils.castView(view, R.id.tb_send, "field 'tbSend'", TextView.class);
    tbSendView2131296816 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.containerInput = Utils.findRequiredViewAsType(source, R.id.container_input, "field 'containerInput'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentBehaviorActivity target = this.target;
    // The target is cleared first, which turns any later unbind into an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvCommentTitle = null;
    target.ibClose = null;
    target.ivHeadAuthorMine = null;
    target.tbReleaseComment = null;
    target.layoutTitle = null;
    target.etComment = null;
    target.tbSend = null;
    target.containerInput = null;

    // Removing the listeners stops the views from holding the activity through the anonymous
    // listener objects after unbinding.
    ibCloseView2131296447.setOnClickListener(null);
    ibCloseView2131296447 = null;
    tbReleaseCommentView2131296813.setOnClickListener(null);
    tbReleaseCommentView2131296813 = null;
    tbSendView2131296816.setOnClickListener(null);
    tbSendView2131296816 = null;
  }
}
