/*
 * Connects DialogPublishChannelsDialog to its inflated views and wires the close icon to
 * onViewClicked; unbind reverses this. Every lookup is required, so a layout missing one of these
 * ids fails when binding runs.
 */
package cn.zenmedor.app.modules.mine.dialog;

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

public class DialogPublishChannelsDialog_ViewBinding implements Unbinder {
  private DialogPublishChannelsDialog target;

  private View view2131296568;

  @UiThread
  public DialogPublishChannelsDialog_ViewBinding(final DialogPublishChannelsDialog target,
      View source) {
    this.target = target;

    View view;
    target.tvPublishContent = Utils.findRequiredViewAsType(source, R.id.tv_publish_content, "field 'tvPublishContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_take_back, "field 'ivTakeBack' and method 'onViewClicked'");
    target.ivTakeBack = Utils.castView(view, R.id.iv_take_back, "field 'ivTakeBack'", ImageView.class);
    // Kept so unbind can later remove this view's click listener.
    view2131296568 = view;
    // The debouncing listener ignores taps that arrive in quick succession, so one double tap
    // cannot call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogPublishChannelsDialog target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPublishContent = null;
    target.ivTakeBack = null;
    target.recyclerView = null;

    view2131296568.setOnClickListener(null);
    view2131296568 = null;
  }
}
