/*
 * Wires Picture3DListActivity's annotated fields and click handler to its views through
 * ButterKnife. The constructor looks up the tab layout, recycler view and refresh layout by id. It
 * attaches debounced click listeners to the title and the filter button, and both listeners call
 * onViewClicked. Those two views are kept in fields so that unbind can detach their listeners.
 * unbind clears every reference and works only once per binding.
 */
package cn.zenmedor.app.modules.material.picture.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zenmedor.app.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class Picture3DListActivity_ViewBinding implements Unbinder {
  private Picture3DListActivity target;

  private View view2131296979;

  private View view2131296451;

  @UiThread
  public Picture3DListActivity_ViewBinding(Picture3DListActivity target) {
    // With no source view given, lookups search the window's decor view, so the activity's content
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Picture3DListActivity_ViewBinding(final Picture3DListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is missing from the layout or has another type, and
    // its message names the field.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_title, "method 'onViewClicked'");
    view2131296979 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_filtrate, "method 'onViewClicked'");
    view2131296451 = view;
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
    Picture3DListActivity target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.recyclerView = null;
    target.refreshLayout = null;

    // Detaching the listeners stops the views from holding references back to the activity.
    view2131296979.setOnClickListener(null);
    view2131296979 = null;
    view2131296451.setOnClickListener(null);
    view2131296451 = null;
  }
}
