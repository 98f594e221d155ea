/*
 * Looks up the grid's recycler and refresh views under a root view and stores them on the
 * activity. Title taps go through a debouncing listener to onViewClicked. unbind undoes each of
 * these steps. The one-argument constructor uses the window's decor view as the root.
 */
package cn.zenmedor.app.modules.material.picture.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zenmedor.app.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the picture grid's views; the title click goes to onViewClicked. Subclasses without a
 * binding of their own are bound by this one (or by PictureCategoryGridActivity_ViewBinding).
 */
public class PictureGridActivity_ViewBinding implements Unbinder {
  private PictureGridActivity target;

  private View tvTitleView;

  @UiThread
  public PictureGridActivity_ViewBinding(PictureGridActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PictureGridActivity_ViewBinding(final PictureGridActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted text names the field in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_title, "method 'onViewClicked'");
    tvTitleView = view;
    // The debouncing listener drops rapid repeat taps, so the title cannot trigger onViewClicked
    // twice in quick succession.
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
    PictureGridActivity target = this.target;
    // After the first unbind, target is null and a second call throws, so each binding can be
    // unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;

    // The title view is kept in a field only so its listener can be removed here, which drops the
    // listener's reference to the activity.
    tvTitleView.setOnClickListener(null);
    tvTitleView = null;
  }
}
