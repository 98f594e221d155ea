/*
 * Binds the finished-downloads work screen to its layout: four views are looked up in the given
 * root and stored on the activity, and the back icon gets a click listener that calls the
 * activity's onViewClicked. The one-argument constructor uses the activity's window decor view as
 * that root. unbind may run once; it clears the activity's view fields and detaches the listener
 * so the views no longer call back into the activity.
 */
package cn.zenmedor.app.modules.mine.download.activity;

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

public class DownloadFinishWorkActivity_ViewBinding implements Unbinder {
  private DownloadFinishWorkActivity target;

  /**
   * Kept so unbind can remove the back-icon listener later.
   */
  private View view7f0900d4;

  @UiThread
  public DownloadFinishWorkActivity_ViewBinding(DownloadFinishWorkActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DownloadFinishWorkActivity_ViewBinding(final DownloadFinishWorkActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivMenu = Utils.findRequiredViewAsType(source, R.id.iv_menu, "field 'ivMenu'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.icon_back, "method 'onViewClicked'");
    view7f0900d4 = view;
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
    DownloadFinishWorkActivity target = this.target;
    // A second unbind finds target already null and fails here rather than touching views that are
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivMenu = null;
    target.recyclerView = null;
    target.refreshLayout = null;

    view7f0900d4.setOnClickListener(null);
    view7f0900d4 = null;
  }
}
