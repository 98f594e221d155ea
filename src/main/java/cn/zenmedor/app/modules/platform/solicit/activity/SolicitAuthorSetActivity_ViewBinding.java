/*
 * Connects SolicitAuthorSetActivity's annotated fields to views in its layout and sends clicks on
 * the like, share, schedule and back views to its onViewClicked. The constructor looks up each
 * view by id and fails if a required one is missing or of the wrong type. It keeps the four
 * clickable views in fields so unbind can detach their listeners later. unbind nulls the target's
 * view fields and clears those listeners, and it throws if called a second time.
 */
package cn.zenmedor.app.modules.platform.solicit.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zenmedor.app.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SolicitAuthorSetActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as already released.
   */
  private SolicitAuthorSetActivity target;

  /**
   * Back button view, kept only so unbind can clear its listener.
   */
  private View view2131296445;

  /**
   * Like button view, kept for unbind.
   */
  private View view2131296807;

  /**
   * Share button view, kept for unbind.
   */
  private View view2131296817;

  /**
   * Schedule button view, kept for unbind.
   */
  private View view2131296809;

  @UiThread
  public SolicitAuthorSetActivity_ViewBinding(SolicitAuthorSetActivity target) {
    // With no source view the window's decor view is searched, so the activity's content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SolicitAuthorSetActivity_ViewBinding(final SolicitAuthorSetActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", ConstraintLayout.class);
    target.ivHeadAuthor = Utils.findRequiredViewAsType(source, R.id.iv_head_author, "field 'ivHeadAuthor'", ImageView.class);
    target.tvSolicitType = Utils.findRequiredViewAsType(source, R.id.tv_solicit_type, "field 'tvSolicitType'", TextView.class);
    target.tvLikeNumber = Utils.findRequiredViewAsType(source, R.id.tv_like_number, "field 'tvLikeNumber'", TextView.class);
    target.tvRanking = Utils.findRequiredViewAsType(source, R.id.tv_ranking, "field 'tvRanking'", TextView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvSignature = Utils.findRequiredViewAsType(source, R.id.tv_signature, "field 'tvSignature'", TextView.class);
    // Clickable views are found once, cast into their field and given a debouncing listener that
    // suppresses rapid repeat clicks before forwarding to onViewClicked.
    view = Utils.findRequiredView(source, R.id.tb_like_number, "field 'tbLikeNumber' and method 'onViewClicked'");
    target.tbLikeNumber = Utils.castView(view, R.id.tb_like_number, "field 'tbLikeNumber'", TextView.class);
    view2131296807 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tb_share_number, "field 'tbShareNumber' and method 'onViewClicked'");
    target.tbShareNumber = Utils.castView(view, R.id.tb_share_number, "field 'tbShareNumber'", TextView.class);
    view2131296817 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tb_nav_schedule, "field 'tbNavSchedule' and method 'onViewClicked'");
    target.tbNavSchedule = Utils.castView(view, R.id.tb_nav_schedule, "field 'tbNavSchedule'", TextView.class);
    view2131296809 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back button has no field; only its click listener is bound.
    view = Utils.findRequiredView(source, R.id.ib_back, "method 'onViewClicked'");
    view2131296445 = view;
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
    SolicitAuthorSetActivity target = this.target;
    // Stops a second unbind from touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.titleLayout = null;
    target.ivHeadAuthor = null;
    target.tvSolicitType = null;
    target.tvLikeNumber = null;
    target.tvRanking = null;
    target.tvNickname = null;
    target.tvSignature = null;
    target.tbLikeNumber = null;
    target.tbShareNumber = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.tbNavSchedule = null;

    // Removing the listeners drops the views' references to the activity held through the
    // anonymous listeners.
    view2131296807.setOnClickListener(null);
    view2131296807 = null;
    view2131296817.setOnClickListener(null);
    view2131296817 = null;
    view2131296809.setOnClickListener(null);
    view2131296809 = null;
    view2131296445.setOnClickListener(null);
    view2131296445 = null;
  }
}
