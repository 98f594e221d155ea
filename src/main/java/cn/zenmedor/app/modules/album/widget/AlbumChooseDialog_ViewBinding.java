/*
 * ButterKnife binding for AlbumChooseDialog. The constructor finds recycler_view and
 * tv_album_choose in the inflated view, stores the list in the dialog's field, and routes clicks
 * on both to onViewClicked. unbind clears the field and both listeners, and it may run only once.
 */
package cn.zenmedor.app.modules.album.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zenmedor.app.R;

public class AlbumChooseDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as cleared.
   */
  private AlbumChooseDialog target;

  private View recyclerViewClickView;
  private View chooseAlbumClickView;

  @UiThread
  public AlbumChooseDialog_ViewBinding(final AlbumChooseDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing; the string names the field and method that
    // needed it, for the error message.
    view = Utils.findRequiredView(source, R.id.recycler_view, "field 'recyclerView' and method 'onViewClicked'");
    target.recyclerView = Utils.castView(view, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    recyclerViewClickView = view;
    // The debouncing listener ignores repeat clicks that arrive before its re-enable post runs, so
    // a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_album_choose, "method 'onViewClicked'");
    chooseAlbumClickView = view;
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
    AlbumChooseDialog target = this.target;
    // A second call to unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    // Listeners are removed so the views no longer refer to the dialog.
    recyclerViewClickView.setOnClickListener(null);
    recyclerViewClickView = null;
    chooseAlbumClickView.setOnClickListener(null);
    chooseAlbumClickView = null;
  }
}
