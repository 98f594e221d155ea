/*
 * Binds DownloadActivity's tab strip, title bar and pager fields. Clicks on the tab strip and back
 * button go to onViewClicked with the clicked view, so the activity can switch on its id. unbind
 * clears the fields, removes both listeners and throws if the bindings were already cleared.
 */
package cn.zenmedor.app.modules.mine.download.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zenmedor.app.R;

public class DownloadActivity_ViewBinding implements Unbinder {
  private DownloadActivity target;

  private View view2131296789;

  private View view2131296445;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set.
   */
  @UiThread
  public DownloadActivity_ViewBinding(DownloadActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DownloadActivity_ViewBinding(final DownloadActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup: a layout without this id fails here instead of leaving the field null.
    view = Utils.findRequiredView(source, R.id.tab_layout, "field 'tabLayout' and method 'onViewClicked'");
    target.tabLayout = Utils.castView(view, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    // view2131296789 and view2131296445 hold the two clicked views so unbind can detach their
    // listeners.
    view2131296789 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layoutTitle'", ConstraintLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.ib_back, "method 'onViewClicked'");
    view2131296445 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.layoutTitle = null;
    target.viewPager = null;

    // Removing the listeners means these views no longer hold the activity through target.
    view2131296789.setOnClickListener(null);
    view2131296789 = null;
    view2131296445.setOnClickListener(null);
    view2131296445 = null;
  }
}
