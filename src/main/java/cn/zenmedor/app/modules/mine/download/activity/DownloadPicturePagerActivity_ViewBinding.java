/*
 * Wires the picture pager activity to its layout: the view pager is found in the given root and
 * stored on the activity, and the back button's click listener calls onViewClicked. Without an
 * explicit root, the window decor view is searched. unbind, allowed once, nulls the pager field
 * and removes the listener.
 */
package cn.zenmedor.app.modules.mine.download.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zenmedor.app.R;

public class DownloadPicturePagerActivity_ViewBinding implements Unbinder {
  private DownloadPicturePagerActivity target;

  private View view7f0900bd;

  @UiThread
  public DownloadPicturePagerActivity_ViewBinding(DownloadPicturePagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DownloadPicturePagerActivity_ViewBinding(final DownloadPicturePagerActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws if the layout has no view_pager of type ViewPager, so the layout and this binding
    // must change together.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.ib_back, "method 'onViewClicked'");
    view7f0900bd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadPicturePagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;

    view7f0900bd.setOnClickListener(null);
    view7f0900bd = null;
  }
}
