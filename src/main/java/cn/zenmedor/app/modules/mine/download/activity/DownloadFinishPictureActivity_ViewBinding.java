/*
 * Binds the title, menu icon, list and refresh layout of DownloadFinishPictureActivity, and sends
 * back-icon taps to onViewClicked. Every lookup is required, so a layout missing one of these ids
 * fails as soon as binding runs. unbind undoes the binding once and throws on a second call.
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

public class DownloadFinishPictureActivity_ViewBinding implements Unbinder {
  private DownloadFinishPictureActivity target;

  private View view2131296468;

  @UiThread
  public DownloadFinishPictureActivity_ViewBinding(DownloadFinishPictureActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DownloadFinishPictureActivity_ViewBinding(final DownloadFinishPictureActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivMenu = Utils.findRequiredViewAsType(source, R.id.iv_menu, "field 'ivMenu'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.icon_back, "method 'onViewClicked'");
    // Held only so unbind can remove the back icon's listener.
    view2131296468 = view;
    // The debouncing listener drops taps that follow too closely, so one double tap does not press
    // back twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadFinishPictureActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivMenu = null;
    target.recyclerView = null;
    target.refreshLayout = null;

    view2131296468.setOnClickListener(null);
    view2131296468 = null;
  }
}
