/*
 * Binds FiltrateTagActivity's two RecyclerViews and routes both click targets to its
 * onViewClicked, which switches on the view id. The binding keeps the target and the clicked views
 * so that unbind can undo everything later. Each required view must be present in the layout.
 * After unbind, the activity's fields are null and the views hold no listeners.
 */
package cn.zenmedor.app.modules.material.filtrate.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zenmedor.app.R;

public class FiltrateTagActivity_ViewBinding implements Unbinder {
  private FiltrateTagActivity target;

  private View tvTitleView;
  private View tbSureView;

  @UiThread
  public FiltrateTagActivity_ViewBinding(FiltrateTagActivity target) {
    // The one-argument form searches the whole window, starting at its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FiltrateTagActivity_ViewBinding(final FiltrateTagActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerViewStart = Utils.findRequiredViewAsType(source, R.id.recycler_view_start, "field 'recyclerViewStart'", RecyclerView.class);
    target.recyclerViewEnd = Utils.findRequiredViewAsType(source, R.id.recycler_view_end, "field 'recyclerViewEnd'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_title, "method 'onViewClicked'");
    tvTitleView = view;
    // DebouncingOnClickListener drops a second click that comes before the first one has finished
    // being handled. This keeps a double tap on confirm from starting two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tb_sure, "method 'onViewClicked'");
    tbSureView = view;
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
    FiltrateTagActivity target = this.target;
    // A second unbind fails loudly, because the bindings have already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewStart = null;
    target.recyclerViewEnd = null;

    // The listeners are removed so the views no longer hold anything that calls back into the
    // activity.
    tvTitleView.setOnClickListener(null);
    tvTitleView = null;
    tbSureView.setOnClickListener(null);
    tbSureView = null;
  }
}
