/*
 * Binds the fragment's recycler view and refresh layout to the views with matching ids in the
 * inflated layout, and unbind clears them again. The constructor fails if either view is missing
 * or has another type.
 */
package cn.zenmedor.app.modules.material.picture.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zenmedor.app.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PictureHomeFragment_ViewBinding implements Unbinder {
  private PictureHomeFragment target;

  @UiThread
  public PictureHomeFragment_ViewBinding(PictureHomeFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PictureHomeFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
