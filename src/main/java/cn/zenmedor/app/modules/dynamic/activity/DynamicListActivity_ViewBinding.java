/*
 * Looks up the views of a DynamicListActivity by resource id, assigns them to the activity's
 * fields, and wires five of them (avatar, thumbs-up text, tips view, back icon and publish button)
 * to the activity's single onViewClicked handler. All binding happens in the constructor, so it
 * must run after the activity's content view holds every listed id. unbind reverses this: it
 * clears each assigned field and detaches the five listeners. The fields that hold views exist so
 * those listeners can be found again. A binding can be released once; a second unbind throws.
 */
package cn.zenmedor.app.modules.dynamic.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.ButtonBarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zenmedor.app.R;
import cn.zenmedor.app.widget.CircleImageView;
import cn.zenmedor.app.widget.DisInterceptNestedScrollView;

public class DynamicListActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value is how unbind detects that the
   * bindings were already cleared.
   */
  private DynamicListActivity target;

  /**
   * Each of these five fields keeps a view that received a click listener, so unbind can remove
   * that listener without another lookup.
   */
  private View view7f090119;

  private View view7f0902cf;

  private View view7f0902f2;

  private View view7f09011a;

  private View view7f0900a3;

  @UiThread
  public DynamicListActivity_ViewBinding(DynamicListActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set when this runs; any missing id makes the lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DynamicListActivity_ViewBinding(final DynamicListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the quoted field when the id is
    // absent or the view has another type, so a layout mismatch surfaces here at startup rather
    // than as a null field later.
    target.imageBanner = Utils.findRequiredViewAsType(source, R.id.image_banner, "field 'imageBanner'", ImageView.class);
    // Views that also take a click are found untyped first, so the same instance can be cast into
    // the field, remembered for unbind, and given the listener.
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onViewClicked'");
    target.ivAvatar = Utils.castView(view, R.id.iv_avatar, "field 'ivAvatar'", CircleImageView.class);
    view7f090119 = view;
    // The debouncing listener suppresses a second click that arrives before the main thread has
    // handled the first. It passes the clicked view on, so onViewClicked can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
    target.tvTel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'tvTel'", TextView.class);
    target.tvPersonalizedSignature = Utils.findRequiredViewAsType(source, R.id.tv_personalized_signature, "field 'tvPersonalizedSignature'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_thumbs_up, "field 'tvThumbsUp' and method 'onViewClicked'");
    target.tvThumbsUp = Utils.castView(view, R.id.tv_thumbs_up, "field 'tvThumbsUp'", TextView.class);
    view7f0902cf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
    view = Utils.findRequiredView(source, R.id.view_dynamic_tips, "field 'viewDynamicTips' and method 'onViewClicked'");
    // The field is a plain View, so no cast step is needed here.
    target.viewDynamicTips = view;
    view7f0902f2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cvMessageHead = Utils.findRequiredViewAsType(source, R.id.cv_message_head, "field 'cvMessageHead'", CircleImageView.class);
    target.tvUnreadCount = Utils.findRequiredViewAsType(source, R.id.tv_unread_count, "field 'tvUnreadCount'", TextView.class);
    target.ivNext01 = Utils.findRequiredViewAsType(source, R.id.iv_next01, "field 'ivNext01'", ImageView.class);
    target.containerTips = Utils.findRequiredViewAsType(source, R.id.container_tips, "field 'containerTips'", ConstraintLayout.class);
    target.middleLayout = Utils.findRequiredViewAsType(source, R.id.middle_layout, "field 'middleLayout'", DisInterceptNestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view7f09011a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.civLittleAvatar = Utils.findRequiredViewAsType(source, R.id.civ_little_avatar, "field 'civLittleAvatar'", CircleImageView.class);
    target.buttonBarLayout = Utils.findRequiredViewAsType(source, R.id.buttonBarLayout, "field 'buttonBarLayout'", ButtonBarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsingToolbarLayout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.fab_publish, "field 'fabPublish' and method 'onViewClicked'");
    target.fabPublish = Utils.castView(view, R.id.fab_publish, "field 'fabPublish'", FloatingActionButton.class);
    view7f0900a3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The field name differs from the id; the quoted text is the field name, which is what the
    // error shows if swipe_refresh is missing.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied into a local before the field is nulled, so the clearing below still reaches the
    // activity while the binding already counts as released.
    DynamicListActivity target = this.target;
    // Calling unbind twice is treated as a usage error rather than a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to the views, so they can be collected
    // once the view hierarchy is gone.
    target.imageBanner = null;
    target.ivAvatar = null;
    target.tvName = null;
    target.tvUsername = null;
    target.tvTel = null;
    target.tvPersonalizedSignature = null;
    target.tvThumbsUp = null;
    target.tvComment = null;
    target.viewDynamicTips = null;
    target.cvMessageHead = null;
    target.tvUnreadCount = null;
    target.ivNext01 = null;
    target.containerTips = null;
    target.middleLayout = null;
    target.ivBack = null;
    target.civLittleAvatar = null;
    target.buttonBarLayout = null;
    target.toolbar = null;
    target.collapsingToolbarLayout = null;
    target.appbar = null;
    target.recyclerView = null;
    target.fabPublish = null;
    target.refreshLayout = null;

    // The listeners capture the activity, so removing them breaks each view's reference back to
    // it; nulling the field leaves this binding holding no views either.
    view7f090119.setOnClickListener(null);
    view7f090119 = null;
    view7f0902cf.setOnClickListener(null);
    view7f0902cf = null;
    view7f0902f2.setOnClickListener(null);
    view7f0902f2 = null;
    view7f09011a.setOnClickListener(null);
    view7f09011a = null;
    view7f0900a3.setOnClickListener(null);
    view7f0900a3 = null;
  }
}
