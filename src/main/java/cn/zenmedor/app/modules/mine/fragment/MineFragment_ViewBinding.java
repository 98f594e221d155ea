/*
 * Binds MineFragment's pull-zoom list by looking up R.id.recycler_view in the source view and
 * casting it, failing when that view is missing or of another type. unbind clears the field and
 * the target, and a second call throws IllegalStateException.
 */
package cn.zenmedor.app.modules.mine.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zenmedor.app.R;
import cn.zenmedor.app.widget.pullzoom.PullZoomRecyclerView;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  @UiThread
  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    target.pullZoomRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'pullZoomRecyclerView'", PullZoomRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pullZoomRecyclerView = null;
  }
}
