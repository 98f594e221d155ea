/*
 * Binds ColumnHistoryActivity's title, clear button, list and refresh layout to its layout, and
 * routes clicks on the clear and back views to its onViewClicked. unbind undoes this and throws if
 * called again.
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

public class ColumnHistoryActivity_ViewBinding implements Unbinder {
  private ColumnHistoryActivity target;

  /**
   * Kept so unbind can detach the clear button's listener after the activity's field is nulled.
   */
  private View view2131296804;

  /**
   * The back view has no field in the activity, so this reference is the only handle unbind uses
   * to detach its listener.
   */
  private View view2131296538;

  @UiThread
  public ColumnHistoryActivity_ViewBinding(ColumnHistoryActivity target) {
    // Lookups start at the decor view, so the activity's content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ColumnHistoryActivity_ViewBinding(final ColumnHistoryActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tb_end, "field 'tbEnd' and method 'onViewClicked'");
    target.tbEnd = Utils.castView(view, R.id.tb_end, "field 'tbEnd'", TextView.class);
    view2131296804 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // Looked up only to take its click, so nothing is cast or stored in the activity.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view2131296538 = view;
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
    ColumnHistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind throw at the check above.
    this.target = null;

    target.tvTitle = null;
    target.tbEnd = null;
    target.recyclerView = null;
    target.refreshLayout = null;

    // Removing the listeners drops their hold on the activity.
    view2131296804.setOnClickListener(null);
    view2131296804 = null;
    view2131296538.setOnClickListener(null);
    view2131296538 = null;
  }
}
