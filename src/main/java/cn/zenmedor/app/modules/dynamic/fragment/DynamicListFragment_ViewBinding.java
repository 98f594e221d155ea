/*
 * Butter Knife binding for DynamicListFragment. The constructor looks up the RecyclerView and
 * SmartRefreshLayout by id in the source view and assigns them to the fragment's fields, failing
 * if either is missing or of the wrong type. unbind clears both fields and drops the target.
 */
package cn.zenmedor.app.modules.dynamic.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zenmedor.app.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DynamicListFragment_ViewBinding implements Unbinder {
  private DynamicListFragment target;

  @UiThread
  public DynamicListFragment_ViewBinding(DynamicListFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicListFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
