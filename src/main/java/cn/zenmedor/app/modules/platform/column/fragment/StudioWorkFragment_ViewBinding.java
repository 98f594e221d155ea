/*
 * Finds StudioWorkFragment's placeholder view, list and refresh layout in the fragment's view and
 * stores them in its fields; unbind nulls all three.
 */
package cn.zenmedor.app.modules.platform.column.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zenmedor.app.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds StudioWorkFragment's placeholder under the host title, its list and refresh layout.
 */
public class StudioWorkFragment_ViewBinding implements Unbinder {
  private StudioWorkFragment target;

  @UiThread
  public StudioWorkFragment_ViewBinding(StudioWorkFragment target, View source) {
    this.target = target;

    // The placeholder is looked up as a plain View, with no type check beyond being present.
    target.viewPlaceholder = Utils.findRequiredView(source, R.id.view_placeholder, "field 'viewPlaceholder'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudioWorkFragment target = this.target;
    // target is taken and nulled first, so a second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPlaceholder = null;
    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
