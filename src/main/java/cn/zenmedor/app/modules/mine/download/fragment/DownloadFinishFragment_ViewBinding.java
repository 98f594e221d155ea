/*
 * Connects DownloadFinishFragment to its inflated layout. The two menu-row views are found in the
 * given root, cast to MenuNextItemView and stored on the fragment fields. Each row gets a click
 * listener that forwards the clicked view to onViewClicked, which tells the rows apart by id.
 * There is no decor-view constructor, so the caller supplies the root. unbind may run once and
 * clears both fields and both listeners.
 */
package cn.zenmedor.app.modules.mine.download.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zenmedor.app.R;
import cn.zenmedor.app.widget.MenuNextItemView;

public class DownloadFinishFragment_ViewBinding implements Unbinder {
  private DownloadFinishFragment target;

  private View view7f090170;

  private View view7f090171;

  @UiThread
  public DownloadFinishFragment_ViewBinding(final DownloadFinishFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.mn_picture, "field 'mWork' and method 'onViewClicked'");
    // castView throws if the found view is not a MenuNextItemView, naming the field in the
    // message.
    target.mWork = Utils.castView(view, R.id.mn_picture, "field 'mWork'", MenuNextItemView.class);
    view7f090170 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mn_work, "field 'mPicture' and method 'onViewClicked'");
    target.mPicture = Utils.castView(view, R.id.mn_work, "field 'mPicture'", MenuNextItemView.class);
    view7f090171 = view;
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
    DownloadFinishFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWork = null;
    target.mPicture = null;

    view7f090170.setOnClickListener(null);
    view7f090170 = null;
    view7f090171.setOnClickListener(null);
    view7f090171 = null;
  }
}
