/*
 * Connects the picture activity's annotated fields to views looked up by id, and sends clicks on
 * the back icon to onViewClicked through a debouncing listener. unbind undoes this by nulling
 * every bound field and removing the click listener. It can succeed only once, because it clears
 * target and throws if called again.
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

public class CollectPictureActivity_ViewBinding implements Unbinder {
  private CollectPictureActivity target;

  private View iconBackView;

  @UiThread
  public CollectPictureActivity_ViewBinding(CollectPictureActivity target) {
    // With no explicit root, the window's decor view is searched, so the activity's layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CollectPictureActivity_ViewBinding(final CollectPictureActivity target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the click method, and it appears in the error if
    // the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.icon_back, "field 'iconBack' and method 'onViewClicked'");
    target.iconBack = Utils.castView(view, R.id.icon_back, "field 'iconBack'", ImageView.class);
    // The view is also kept here so that unbind can detach its click listener.
    iconBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivMenu = Utils.findRequiredViewAsType(source, R.id.iv_menu, "field 'ivMenu'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectPictureActivity target = this.target;
    // A second call finds target null and fails at once instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconBack = null;
    target.tvTitle = null;
    target.ivMenu = null;
    target.recyclerView = null;
    target.refreshLayout = null;

    // Removing the listener drops its reference to the activity.
    iconBackView.setOnClickListener(null);
    iconBackView = null;
  }
}
