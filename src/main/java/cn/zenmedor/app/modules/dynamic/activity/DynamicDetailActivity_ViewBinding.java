/*
 * Binds the views of DynamicDetailActivity's layout to the activity's fields by looking each id up
 * under one root view. Clicks on five of them (back, praise icon, release comment, more, send) go
 * to the activity's single onViewClicked(View), which has to tell them apart by id. All lookups
 * happen in the constructor, so the layout must be in place before it runs. unbind reverses the
 * work: it nulls every field it set, detaches the five listeners, and can succeed only once per
 * binding.
 */
package cn.zenmedor.app.modules.dynamic.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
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

public class DynamicDetailActivity_ViewBinding implements Unbinder {
  private DynamicDetailActivity target;

  /**
   * The five View fields hold the clickable views apart from the activity's fields, so unbind can
   * still detach their listeners after it has nulled the target's references.
   */
  private View view2131296445;

  private View view2131296865;

  private View view2131296854;

  private View view2131296889;

  private View view2131296890;

  @UiThread
  public DynamicDetailActivity_ViewBinding(DynamicDetailActivity target) {
    // Searches from the window's decor view, so this constructor only works after the activity has
    // set its content view; before that, every required lookup would fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DynamicDetailActivity_ViewBinding(final DynamicDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException with the quoted description if the id is
    // absent, and castView throws if the view is not an ImageView. Each clickable view below
    // follows the same find, cast, store, listen sequence.
    view = Utils.findRequiredView(source, R.id.ib_back, "field 'ibBack' and method 'onViewClicked'");
    target.ibBack = Utils.castView(view, R.id.ib_back, "field 'ibBack'", ImageView.class);
    view2131296445 = view;
    // DebouncingOnClickListener drops further clicks until its posted re-enable runs on the main
    // thread, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler use findRequiredViewAsType, which does the lookup and the type
    // check in one call and keeps no extra reference in this binding.
    target.ivHeadAuthorTitle = Utils.findRequiredViewAsType(source, R.id.iv_head_author_title, "field 'ivHeadAuthorTitle'", ImageView.class);
    target.ivHeadAuthor = Utils.findRequiredViewAsType(source, R.id.iv_head_author, "field 'ivHeadAuthor'", CircleImageView.class);
    target.tvAuthorName = Utils.findRequiredViewAsType(source, R.id.tv_author_name, "field 'tvAuthorName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.recyclerViewChild = Utils.findRequiredViewAsType(source, R.id.recycler_view_child, "field 'recyclerViewChild'", RecyclerView.class);
    target.tvCommentNum = Utils.findRequiredViewAsType(source, R.id.tv_comment_num, "field 'tvCommentNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_praise_num, "field 'imgPraiseNum' and method 'onViewClicked'");
    target.imgPraiseNum = Utils.castView(view, R.id.img_praise_num, "field 'imgPraiseNum'", ImageView.class);
    view2131296865 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPraiseNum = Utils.findRequiredViewAsType(source, R.id.tv_praise_num, "field 'tvPraiseNum'", TextView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
    target.ivHeadAuthorMine = Utils.findRequiredViewAsType(source, R.id.iv_head_author_mine, "field 'ivHeadAuthorMine'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tb_release_comment, "field 'tbReleaseComment' and method 'onViewClicked'");
    target.tbReleaseComment = Utils.castView(view, R.id.tb_release_comment, "field 'tbReleaseComment'", TextView.class);
    view2131296854 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_dynamic_more, "field 'ivDynamicMore' and method 'onViewClicked'");
    target.ivDynamicMore = Utils.castView(view, R.id.iv_dynamic_more, "field 'ivDynamicMore'", ImageView.class);
    view2131296889 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // recyclerView, recyclerViewChild and recyclerViewReview are only looked up here; their
    // adapters and layout managers are not set by the binding.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.contentContainer = Utils.findRequiredViewAsType(source, R.id.content_container, "field 'contentContainer'", LinearLayout.class);
    target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tb_send, "field 'tbSend' and method 'onViewClicked'");
    target.tbSend = Utils.castView(view, R.id.tb_send, "field 'tbSend'", TextView.class);
    view2131296890 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.containerInput = Utils.findRequiredViewAsType(source, R.id.container_input, "field 'containerInput'", ConstraintLayout.class);
    target.recyclerViewReview = Utils.findRequiredViewAsType(source, R.id.recycler_view_review, "field 'recyclerViewReview'", RecyclerView.class);
    target.tvGetComment = Utils.findRequiredViewAsType(source, R.id.tv_get_comment, "field 'tvGetComment'", TextView.class);
    target.tvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'tvCommentCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicDetailActivity target = this.target;
    // A second unbind finds target already null and throws. Clearing this.target first also means
    // the binding no longer holds the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibBack = null;
    target.ivHeadAuthorTitle = null;
    target.ivHeadAuthor = null;
    target.tvAuthorName = null;
    target.tvTime = null;
    target.tvContent = null;
    target.recyclerViewChild = null;
    target.tvCommentNum = null;
    target.imgPraiseNum = null;
    target.tvPraiseNum = null;
    target.tvComment = null;
    target.ivHeadAuthorMine = null;
    target.tbReleaseComment = null;
    target.ivDynamicMore = null;
    target.recyclerView = null;
    target.contentContainer = null;
    target.etComment = null;
    target.tbSend = null;
    target.containerInput = null;
    target.recyclerViewReview = null;
    target.tvGetComment = null;
    target.tvCommentCount = null;

    // Each anonymous listener captures the final target, so removing them keeps the views from
    // holding on to the activity after unbind.
    view2131296445.setOnClickListener(null);
    view2131296445 = null;
    view2131296865.setOnClickListener(null);
    view2131296865 = null;
    view2131296854.setOnClickListener(null);
    view2131296854 = null;
    view2131296889.setOnClickListener(null);
    view2131296889 = null;
    view2131296890.setOnClickListener(null);
    view2131296890 = null;
  }
}
