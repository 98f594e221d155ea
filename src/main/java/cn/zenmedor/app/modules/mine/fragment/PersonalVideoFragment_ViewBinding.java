/*
 * Binds PersonalVideoFragment's recycler_view to its recyclerView field; unbind clears that field
 * and the target, and may run only once.
 */
package cn.zenmedor.app.modules.mine.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zenmedor.app.R;

/**
 * Binds PersonalVideoFragment's views and click handlers; unbind() clears them once.
 */
public class PersonalVideoFragment_ViewBinding implements Unbinder {
  private PersonalVideoFragment target;

  /**
   * No window-based constructor exists here, so the fragment must pass the view it inflated.
   */
  @UiThread
  public PersonalVideoFragment_ViewBinding(final PersonalVideoFragment target, View source) {
    this.target = target;

    View view;
    // The lookup throws IllegalStateException if the id is missing or the view is not a
    // RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalVideoFragment target = this.target;
    // Because target is nulled on the first call, a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

  }
}
