/*
 * Binds CourseSearchFragment's list and refresh layout to their required views in the given
 * layout, and clears both fields in unbind. No click handlers are attached, so unbind only nulls
 * the fields, and calling it twice throws because target is already cleared.
 */
package cn.zenmedor.app.modules.material.course.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zenmedor.app.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CourseSearchFragment_ViewBinding implements Unbinder {
  private CourseSearchFragment target;

  @UiThread
  public CourseSearchFragment_ViewBinding(CourseSearchFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseSearchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
