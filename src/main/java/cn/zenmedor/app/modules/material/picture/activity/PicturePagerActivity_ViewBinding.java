/*
 * Binds the views and click handlers of a PicturePagerActivity and releases them again. The
 * constructor looks up each required view in the source view, stores viewPager, ibBack, tvDesc and
 * containerBottomContent on the activity, and routes clicks on six views through debouncing
 * listeners into the single onViewClicked method. The clickable views are also kept in private
 * fields so unbind can detach their listeners. Call unbind at most once; afterwards the activity's
 * bound fields are null.
 */
package cn.zenmedor.app.modules.material.picture.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zenmedor.app.R;

public class PicturePagerActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind runs; null afterwards marks the bindings as cleared.
   */
  private PicturePagerActivity target;

  @UiThread
  public PicturePagerActivity_ViewBinding(PicturePagerActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PicturePagerActivity_ViewBinding(final PicturePagerActivity target, View source) {
    this.target = target;

    // The required-view lookups throw if the id is missing from source, so a layout without any of
    // these views fails here rather than leaving a null field.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    View view;
    // ib_back is both stored on a field and given a click listener, so it is fetched as a plain
    // View first and then cast to ImageView.
    view = Utils.findRequiredView(source, R.id.ib_back, "field 'ibBack' and method 'onViewClicked'");
    target.ibBack = Utils.castView(view, R.id.ib_back, "field 'ibBack'", ImageView.class);
    ibBackView = view;
    // The debouncing listener suppresses rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six listeners call the same handler with the clicked view, so onViewClicked must
        // tell them apart by the view it receives.
        target.onViewClicked(p0);
      }
    });
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.containerBottomContent = Utils.findRequiredViewAsType(source, R.id.container_bottom_content, "field 'containerBottomContent'", ConstraintLayout.class);
    // ib_collect, ib_share, ib_download, ib_hd and container_bottom_bar have no activity field;
    // they are kept here only so unbind can remove their listeners.
    view = Utils.findRequiredView(source, R.id.ib_collect, "method 'onViewClicked'");
    ibCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_share, "method 'onViewClicked'");
    ibShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_download, "method 'onViewClicked'");
    ibDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_hd, "method 'onViewClicked'");
    ibHdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.container_bottom_bar, "method 'onViewClicked'");
    containerBottomBarView = view;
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
    PicturePagerActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.ibBack = null;
    target.tvDesc = null;
    target.containerBottomContent = null;

    // Removing the listeners drops the anonymous listeners, which capture the activity, from the
    // views.
    ibBackView.setOnClickListener(null);
    ibBackView = null;
    ibCollectView.setOnClickListener(null);
    ibCollectView = null;
    ibShareView.setOnClickListener(null);
    ibShareView = null;
    ibDownloadView.setOnClickListener(null);
    ibDownloadView = null;
    ibHdView.setOnClickListener(null);
    ibHdView = null;
    containerBottomBarView.setOnClickListener(null);
    containerBottomBarView = null;
  }

  private View ibBackView;
  private View ibCollectView;
  private View ibShareView;
  private View ibDownloadView;
  private View ibHdView;
  private View containerBottomBarView;
}
