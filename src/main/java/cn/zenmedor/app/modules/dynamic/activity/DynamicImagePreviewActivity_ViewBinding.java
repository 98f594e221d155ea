/*
 * Binds DynamicImagePreviewActivity's views by id under one root view. Clicks on back, praise
 * count, comment count and review go to the activity's onViewClicked(View); these are the four ids
 * its @OnClick lists. The constructor runs every lookup at once and throws if any required view is
 * missing or of the wrong type. unbind nulls the twelve fields it set, detaches the four
 * listeners, and throws if called a second time.
 */
package cn.zenmedor.app.modules.dynamic.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zenmedor.app.R;
import cn.zenmedor.app.widget.CircleImageView;
import cn.zenmedor.app.widget.FixMultiViewPager;

public class DynamicImagePreviewActivity_ViewBinding implements Unbinder {
  private DynamicImagePreviewActivity target;

  /**
   * These fields are kept so unbind can remove listeners from the four clickable views after the
   * activity's own fields are nulled.
   */
  private View view2131296445;

  private View view2131296896;

  private View view2131296900;

  private View view2131296901;

  @UiThread
  public DynamicImagePreviewActivity_ViewBinding(DynamicImagePreviewActivity target) {
    // The decor view is the search root, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DynamicImagePreviewActivity_ViewBinding(final DynamicImagePreviewActivity target,
      View source) {
    this.target = target;

    View view;
    // viewPager is bound but gets no listener here; the activity registers its own page-change
    // listener in initView.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", FixMultiViewPager.class);
    view = Utils.findRequiredView(source, R.id.ib_back, "field 'ibBack' and method 'onViewClicked'");
    target.ibBack = Utils.castView(view, R.id.ib_back, "field 'ibBack'", ImageView.class);
    view2131296445 = view;
    // Debounced: further clicks are dropped until the listener's posted re-enable runs, so a
    // double tap on back reaches onViewClicked, and so onBackPressed, once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layoutTitle'", FrameLayout.class);
    // tvPraiseNum is both a display and a button: the activity writes the like count into it and
    // toggles the like when it is clicked.
    view = Utils.findRequiredView(source, R.id.tv_praise_num, "field 'tvPraiseNum' and method 'onViewClicked'");
    target.tvPraiseNum = Utils.castView(view, R.id.tv_praise_num, "field 'tvPraiseNum'", TextView.class);
    view2131296900 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_comment_num, "field 'tvCommentNum' and method 'onViewClicked'");
    target.tvCommentNum = Utils.castView(view, R.id.tv_comment_num, "field 'tvCommentNum'", TextView.class);
    view2131296896 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.ivHeadAuthor = Utils.findRequiredViewAsType(source, R.id.iv_head_author, "field 'ivHeadAuthor'", CircleImageView.class);
    target.tvAuthorName = Utils.findRequiredViewAsType(source, R.id.tv_author_name, "field 'tvAuthorName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.layoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layoutBottom'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.review_tv, "field 'reviewTv' and method 'onViewClicked'");
    target.reviewTv = Utils.castView(view, R.id.review_tv, "field 'reviewTv'", TextView.class);
    view2131296901 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicImagePreviewActivity target = this.target;
    // Throws on a second call; nulling this.target first drops the binding's hold on the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.ibBack = null;
    target.tvNum = null;
    target.layoutTitle = null;
    target.tvPraiseNum = null;
    target.tvCommentNum = null;
    target.tvContent = null;
    target.ivHeadAuthor = null;
    target.tvAuthorName = null;
    target.tvTime = null;
    target.layoutBottom = null;
    target.reviewTv = null;

    // The anonymous listeners capture target, so clearing them stops the views from keeping the
    // activity reachable.
    view2131296445.setOnClickListener(null);
    view2131296445 = null;
    view2131296900.setOnClickListener(null);
    view2131296900 = null;
    view2131296896.setOnClickListener(null);
    view2131296896 = null;
    view2131296901.setOnClickListener(null);
    view2131296901 = null;
  }
}
