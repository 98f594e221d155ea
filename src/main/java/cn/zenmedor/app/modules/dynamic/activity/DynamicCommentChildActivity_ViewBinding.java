/*
 * Connects all fifteen @BindView fields of DynamicCommentChildActivity to views found by resource
 * id under a root view. The back, more, release-comment and send views also get debouncing
 * listeners that pass the tapped view to onViewClicked, where the view id selects the action. The
 * constructor must run after the activity's layout is set, because each lookup is required and
 * fails if its view is missing or has the wrong type. unbind nulls every field, then removes and
 * forgets the four listeners; it works once and throws on a repeat call.
 */
package cn.zenmedor.app.modules.dynamic.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zenmedor.app.R;
import cn.zenmedor.app.widget.CircleImageView;

public class DynamicCommentChildActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until the first unbind; a null value is how unbind detects that it has already run.
   */
  private DynamicCommentChildActivity target;

  /**
   * Keeps the clickable view itself so that unbind can still detach its listener after the
   * activity's ibBack field has been nulled.
   */
  private View ibBackView2131296445;

  private View ibMoreView2131296455;

  private View tbReleaseCommentView2131296813;

  private View tbSendView2131296816;

  @UiThread
  public DynamicCommentChildActivity_ViewBinding(DynamicCommentChildActivity target) {
    // The window's decor view serves as the search root for every required lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DynamicCommentChildActivity_ViewBinding(final DynamicCommentChildActivity target,
      View source) {
    this.target = target;

    View view;
    // The lookup and the cast are split so that the uncast view can be both kept here and given
    // the listener.
    view = Utils.findRequiredView(source, R.id.ib_back, "field 'ibBack' and method 'onViewClicked'");
    target.ibBack = Utils.castView(view, R.id.ib_back, "field 'ibBack'", ImageView.class);
    ibBackView2131296445 = view;
    // The debouncing listener drops a second tap that arrives before the first is handled, so a
    // double tap on back or send runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_more, "field 'ibMore' and method 'onViewClicked'");
    target.ibMore = Utils.castView(view, R.id.ib_more, "field 'ibMore'", ImageView.class);
    ibMoreView2131296455 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The cast to CircleImageView fails if the layout's view of this id has another type.
    target.ivHeadAuthor = Utils.findRequiredViewAsType(source, R.id.iv_head_author, "field 'ivHeadAuthor'", CircleImageView.class);
    target.tvAuthorName = Utils.findRequiredViewAsType(source, R.id.tv_author_name, "field 'tvAuthorName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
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
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.contentContainer = Utils.findRequiredViewAsType(source, R.id.content_container, "field 'contentContainer'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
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
    DynamicCommentChildActivity target = this.target;
    // Clearing the target first turns any repeated call into an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity drop its view references after unbinding.
    target.ibBack = null;
    target.ibMore = null;
    target.ivHeadAuthor = null;
    target.tvAuthorName = null;
    target.tvTime = null;
    target.tvContent = null;
    target.tvComment = null;
    target.ivHeadAuthorMine = null;
    target.tbReleaseComment = null;
    target.recyclerView = null;
    target.contentContainer = null;
    target.scrollView = null;
    target.etComment = null;
    target.tbSend = null;
    target.containerInput = null;

    // Removing each listener stops the view from reaching the activity through the anonymous
    // listener object.
    ibBackView2131296445.setOnClickListener(null);
    ibBackView2131296445 = null;
    ibMoreView2131296455.setOnClickListener(null);
    ibMoreView2131296455 = null;
    tbReleaseCommentView2131296813.setOnClickListener(null);
    tbReleaseCommentView2131296813 = null;
    tbSendView2131296816.setOnClickListener(null);
    tbSendView2131296816 = null;
  }
}
