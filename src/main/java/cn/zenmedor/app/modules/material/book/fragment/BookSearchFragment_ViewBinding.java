/*
 * Looks up the fragment's recycler view and refresh layout by id when constructed, and assigns
 * them to its fields. unbind clears both fields and the target reference. A second unbind throws
 * IllegalStateException, and construction throws if either view is missing or of the wrong type.
 */
package cn.zenmedor.app.modules.material.book.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zenmedor.app.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BookSearchFragment_ViewBinding implements Unbinder {
  private BookSearchFragment target;

  @UiThread
  public BookSearchFragment_ViewBinding(BookSearchFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookSearchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
