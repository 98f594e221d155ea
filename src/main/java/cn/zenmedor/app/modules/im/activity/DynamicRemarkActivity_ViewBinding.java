/*
 * ButterKnife binding for DynamicRemarkActivity: the constructor looks up the recycler view and
 * wires clicks on the back button to onViewClicked, and unbind undoes both.
 */
package cn.zenmedor.app.modules.im.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zenmedor.app.R;

public class DynamicRemarkActivity_ViewBinding implements Unbinder {
  private DynamicRemarkActivity target;

  /**
   * Kept so that unbind can take the click listener off the same view.
   */
  private View view2131296445;

  @UiThread
  public DynamicRemarkActivity_ViewBinding(DynamicRemarkActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DynamicRemarkActivity_ViewBinding(final DynamicRemarkActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ib_back, "method 'onViewClicked'");
    view2131296445 = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap reaches
    // onViewClicked once.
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
    DynamicRemarkActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    view2131296445.setOnClickListener(null);
    view2131296445 = null;
  }
}
