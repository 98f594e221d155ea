/*
 * Connects MaterialFragment's annotated fields and its click handler to views in a layout. The
 * constructor looks up each required view, casts it to the field's type and stores it, then routes
 * clicks on the two buttons to onViewClicked. unbind reverses this: it clears the fields and
 * listeners and drops the fragment reference.
 */
package cn.zenmedor.app.modules.material;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zenmedor.app.R;

public class MaterialFragment_ViewBinding implements Unbinder {
  private MaterialFragment target;

  /**
   * Kept so that unbind can remove the click listeners it set.
   */
  private View ibSearchView;
  private View ibFiltrateView;

  @UiThread
  public MaterialFragment_ViewBinding(final MaterialFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and its message names the
    // field and method that needed it.
    view = Utils.findRequiredView(source, R.id.ib_search, "field 'ibSearch' and method 'onViewClicked'");
    target.ibSearch = Utils.castView(view, R.id.ib_search, "field 'ibSearch'", ImageView.class);
    ibSearchView = view;
    // A debouncing listener drops a click that arrives too soon after the one before, so a quick
    // double tap does not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_filtrate, "field 'ibFiltrate' and method 'onViewClicked'");
    target.ibFiltrate = Utils.castView(view, R.id.ib_filtrate, "field 'ibFiltrate'", ImageView.class);
    ibFiltrateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The remaining fields get no click handling, so they are only looked up and cast.
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", ConstraintLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MaterialFragment target = this.target;
    // A second call to unbind throws, because the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibSearch = null;
    target.ibFiltrate = null;
    target.titleLayout = null;
    target.tabLayout = null;
    target.viewPager = null;

    // Clearing the listeners stops the views from keeping the fragment reachable after unbinding.
    ibSearchView.setOnClickListener(null);
    ibSearchView = null;
    ibFiltrateView.setOnClickListener(null);
    ibFiltrateView = null;
  }
}
