/*
 * Fills the work activity's bound fields from views found by id, and routes debounced back-icon
 * clicks to onViewClicked. unbind clears those fields and the listener, and throws if the bindings
 * were already cleared.
 */
package cn.zenmedor.app.modules.mine.collect.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zenmedor.app.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CollectWorkActivity_ViewBinding implements Unbinder {
  private CollectWorkActivity target;

  private View iconBackView;

  @UiThread
  public CollectWorkActivity_ViewBinding(CollectWorkActivity target) {
    // Searches the window's decor view, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CollectWorkActivity_ViewBinding(final CollectWorkActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivMenu = Utils.findRequiredViewAsType(source, R.id.iv_menu, "field 'ivMenu'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // icon_back is looked up only to attach the click handler; no activity field receives it.
    view = Utils.findRequiredView(source, R.id.icon_back, "method 'onViewClicked'");
    // Kept so unbind can remove the listener.
    iconBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectWorkActivity target = this.target;
    // Clearing target first makes a repeated unbind fail immediately.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivMenu = null;
    target.recyclerView = null;
    target.refreshLayout = null;

    // The listener is removed so the view no longer holds the activity.
    iconBackView.setOnClickListener(null);
    iconBackView = null;
  }
}
