/*
 * Attaches StudioColumnFragment's list and refresh layout fields to views found by id, and nulls
 * them on unbind. The constructor must run before the fragment uses those fields, and unbind can
 * succeed only once.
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

public class StudioColumnFragment_ViewBinding implements Unbinder {
  private StudioColumnFragment target;

  @UiThread
  public StudioColumnFragment_ViewBinding(StudioColumnFragment target, View source) {
    this.target = target;

    // Throws, naming the field, if the id is missing or the view has another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudioColumnFragment target = this.target;
    // A second unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
