/*
 * Finds StudioHomePageActivity's title, title layout, both tab layouts and pager in the given root
 * and stores them in its fields, with debounced title clicks going to onViewClicked. unbind nulls
 * the fields and removes that listener.
 */
package cn.zenmedor.app.modules.platform.column.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zenmedor.app.R;

/**
 * Binds StudioHomePageActivity's title bar, tabs and pager; the title goes back.
 */
public class StudioHomePageActivity_ViewBinding implements Unbinder {
  private StudioHomePageActivity target;

  private View viewTitle;

  @UiThread
  public StudioHomePageActivity_ViewBinding(StudioHomePageActivity target) {
    // With only the activity given, the window's decor view is the root searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StudioHomePageActivity_ViewBinding(final StudioHomePageActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_title, "field 'tvTitle' and method 'onViewClicked'");
    target.tvTitle = Utils.castView(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Kept so unbind can take the listener off this view.
    viewTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each required lookup fails with an exception if the root lacks the id or holds a view of
    // another type.
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", LinearLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.tabLayoutType = Utils.findRequiredViewAsType(source, R.id.tab_layout_type, "field 'tabLayoutType'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudioHomePageActivity target = this.target;
    // Nulling target first makes a second unbind throw rather than repeat.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.titleLayout = null;
    target.tabLayout = null;
    target.tabLayoutType = null;
    target.viewPager = null;

    // The listener is removed as well, since it holds the activity.
    viewTitle.setOnClickListener(null);
    viewTitle = null;
  }
}
