/*
 * Finds the title, list and refresh layout of a ColumnListActivity and stores them in its fields,
 * sending debounced title clicks to onViewClicked; unbind nulls those fields and removes the
 * listener. AuthorWorkListActivity_ViewBinding calls both the constructor and unbind of this class
 * for its own bindings.
 */
package cn.zenmedor.app.modules.platform.column.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zenmedor.app.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the title (which goes back), the list and its refresh layout of a ColumnListActivity.
 */
public class ColumnListActivity_ViewBinding implements Unbinder {
  private ColumnListActivity target;

  private View viewTitle;

  @UiThread
  public ColumnListActivity_ViewBinding(ColumnListActivity target) {
    // Without a separate root view, the activity's window decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ColumnListActivity_ViewBinding(final ColumnListActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_title, "field 'tvTitle' and method 'onViewClicked'");
    target.tvTitle = Utils.castView(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Kept so unbind can take the listener off the same view after the field is nulled.
    viewTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ColumnListActivity target = this.target;
    // target is nulled before anything is cleared, so a second unbind throws instead of repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.recyclerView = null;
    target.refreshLayout = null;

    viewTitle.setOnClickListener(null);
    viewTitle = null;
  }
}
