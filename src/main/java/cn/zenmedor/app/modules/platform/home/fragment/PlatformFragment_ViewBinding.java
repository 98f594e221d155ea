/*
 * Connects the platform fragment to its layout. The constructor looks up the tab strip and pager,
 * and sends clicks on the add and search buttons to onViewClicked. Both button views are kept so
 * that unbind can detach their listeners and clear every field it set.
 */
package cn.zenmedor.app.modules.platform.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zenmedor.app.R;

public class PlatformFragment_ViewBinding implements Unbinder {
  private PlatformFragment target;

  private View view2131296444;

  private View view2131296462;

  @UiThread
  public PlatformFragment_ViewBinding(final PlatformFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, so layout changes fail fast at bind time.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.ib_add, "method 'onViewClicked'");
    // The button is kept so that unbind can remove its click listener later.
    view2131296444 = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap does not open two popups or activities.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_search, "method 'onViewClicked'");
    view2131296462 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PlatformFragment target = this.target;
    // A second call to unbind throws, because the first one has already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;

    view2131296444.setOnClickListener(null);
    view2131296444 = null;
    view2131296462.setOnClickListener(null);
    view2131296462 = null;
  }
}
