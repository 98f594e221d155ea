/*
 * Connects PictureBrowserWithAuthorActivity's layout to its fields and its clicks to
 * onViewClicked. The constructor looks up twenty views and assigns them to the activity. Seven of
 * them get a debouncing click listener and are kept in fields: back, comment count, praise count,
 * send, close, release comment and the background view. unbind is allowed once: it nulls all
 * twenty activity fields, removes the seven listeners and drops its own references, so the binding
 * holds no views afterwards.
 */
package cn.zenmedor.app.modules.mine.picture.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zenmedor.app.R;
import cn.zenmedor.app.widget.CircleImageView;
import cn.zenmedor.app.widget.FixMultiViewPager;

/**
 * Binds PictureBrowserWithAuthorActivity's views and click handlers; unbind() clears them once.
 */
public class PictureBrowserWithAuthorActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; null marks the binding as already cleared.
   */
  private PictureBrowserWithAuthorActivity target;

  /**
   * The listener-bearing views are held only so that unbind can remove their listeners.
   */
  private View viewIbBack;

  private View viewTvCommentNum;

  private View viewTvPraiseNum;

  private View viewTbSend;

  private View viewIvClose;

  private View viewTbReleaseComment;

  private View viewViewBg;

  @UiThread
  public PictureBrowserWithAuthorActivity_ViewBinding(PictureBrowserWithAuthorActivity target) {
    // The activity form searches the window's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PictureBrowserWithAuthorActivity_ViewBinding(final PictureBrowserWithAuthorActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType throws IllegalStateException, citing the quoted field name, if
    // the id is absent or the view isn't of the given class, for instance if iv_head_author were
    // no longer a CircleImageView.
    target.ivHeadAuthor = Utils.findRequiredViewAsType(source, R.id.iv_head_author, "field 'ivHeadAuthor'", CircleImageView.class);
    target.tvAuthorName = Utils.findRequiredViewAsType(source, R.id.tv_author_name, "field 'tvAuthorName'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", FixMultiViewPager.class);
    // A view that is both a field and a click target is found once, cast separately, stored for
    // unbind and then given its listener.
    view = Utils.findRequiredView(source, R.id.ib_back, "field 'ibBack' and method 'onViewClicked'");
    target.ibBack = Utils.castView(view, R.id.ib_back, "field 'ibBack'", ImageView.class);
    viewIbBack = view;
    // Every listener forwards the clicked view to the one onViewClicked, which tells the views
    // apart by id. Debouncing drops a click that comes before the previous click's re-enable post
    // has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_comment_num, "field 'tvCommentNum' and method 'onViewClicked'");
    target.tvCommentNum = Utils.castView(view, R.id.tv_comment_num, "field 'tvCommentNum'", TextView.class);
    viewTvCommentNum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_praise_num, "field 'tvPraiseNum' and method 'onViewClicked'");
    target.tvPraiseNum = Utils.castView(view, R.id.tv_praise_num, "field 'tvPraiseNum'", TextView.class);
    viewTvPraiseNum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layoutBottom'", ConstraintLayout.class);
    target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layoutTitle'", FrameLayout.class);
    // The comment list, tip, input box and the member's own avatar are bound as fields only, with
    // no listener.
    target.recyclerViewComment = Utils.findRequiredViewAsType(source, R.id.recycler_view_comment, "field 'recyclerViewComment'", RecyclerView.class);
    target.tvCommentTip = Utils.findRequiredViewAsType(source, R.id.tv_comment_tip, "field 'tvCommentTip'", TextView.class);
    target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", EditText.class);
    target.ivHeadAuthorMine = Utils.findRequiredViewAsType(source, R.id.iv_head_author_mine, "field 'ivHeadAuthorMine'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.tb_send, "field 'tbSend' and method 'onViewClicked'");
    target.tbSend = Utils.castView(view, R.id.tb_send, "field 'tbSend'", TextView.class);
    viewTbSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.containerInput = Utils.findRequiredViewAsType(source, R.id.container_input, "field 'containerInput'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    viewIvClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tb_release_comment, "field 'tbReleaseComment' and method 'onViewClicked'");
    target.tbReleaseComment = Utils.castView(view, R.id.tb_release_comment, "field 'tbReleaseComment'", TextView.class);
    viewTbReleaseComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // view_bg is bound as a plain View, with no cast.
    view = Utils.findRequiredView(source, R.id.view_bg, "field 'viewBg' and method 'onViewClicked'");
    target.viewBg = view;
    viewViewBg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // layout_comments is also a plain View but, unlike view_bg, gets no listener.
    target.layoutComments = Utils.findRequiredView(source, R.id.layout_comments, "field 'layoutComments'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PictureBrowserWithAuthorActivity target = this.target;
    // A second unbind throws instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All twenty fields set in the constructor are cleared, so the activity keeps no view
    // references after unbinding.
    target.ivHeadAuthor = null;
    target.tvAuthorName = null;
    target.viewPager = null;
    target.ibBack = null;
    target.tvNum = null;
    target.tvTime = null;
    target.tvCommentNum = null;
    target.tvPraiseNum = null;
    target.layoutBottom = null;
    target.layoutTitle = null;
    target.recyclerViewComment = null;
    target.tvCommentTip = null;
    target.etComment = null;
    target.ivHeadAuthorMine = null;
    target.tbSend = null;
    target.containerInput = null;
    target.ivClose = null;
    target.tbReleaseComment = null;
    target.viewBg = null;
    target.layoutComments = null;

    // Each anonymous listener captures target, so listeners are removed before the references are
    // dropped; a listener left set would keep the activity reachable from its view.
    viewIbBack.setOnClickListener(null);
    viewIbBack = null;
    viewTvCommentNum.setOnClickListener(null);
    viewTvCommentNum = null;
    viewTvPraiseNum.setOnClickListener(null);
    viewTvPraiseNum = null;
    viewTbSend.setOnClickListener(null);
    viewTbSend = null;
    viewIvClose.setOnClickListener(null);
    viewIvClose = null;
    viewTbReleaseComment.setOnClickListener(null);
    viewTbReleaseComment = null;
    viewViewBg.setOnClickListener(null);
    viewViewBg = null;
  }
}
