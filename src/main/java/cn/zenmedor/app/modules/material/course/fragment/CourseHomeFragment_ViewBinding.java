/*
 * Connects CourseHomeFragment's annotated fields to views in the inflated layout and wires the
 * type label's click to onViewClicked, then undoes all of it in unbind. Each lookup requires its
 * view to exist, so a layout missing one of these ids fails during binding.
 */
package cn.zenmedor.app.modules.material.course.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zenmedor.app.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CourseHomeFragment_ViewBinding implements Unbinder {
  private CourseHomeFragment target;

  /**
   * Keeps the label view so unbind can remove its click listener after the fragment's own field
   * has been nulled.
   */
  private View tbContentTypeView;

  @UiThread
  public CourseHomeFragment_ViewBinding(final CourseHomeFragment target, View source) {
    this.target = target;

    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tb_content_type, "field 'tbContentType' and method 'onViewClicked'");
    target.tbContentType = Utils.castView(view, R.id.tb_content_type, "field 'tbContentType'", TextView.class);
    tbContentTypeView = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession, so one double
    // tap does not toggle the drawer twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerViewType = Utils.findRequiredViewAsType(source, R.id.recycler_view_type, "field 'recyclerViewType'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseHomeFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.drawerLayout = null;
    target.tbContentType = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.recyclerViewType = null;

    tbContentTypeView.setOnClickListener(null);
    tbContentTypeView = null;
  }
}
