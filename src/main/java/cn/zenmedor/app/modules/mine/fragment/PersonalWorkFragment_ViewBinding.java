/*
 * Binds PersonalWorkFragment's recycler_view to its recyclerView field; unbind clears that field
 * and the target, and is allowed only once.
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
 * Binds PersonalWorkFragment's views and click handlers; unbind() clears them once.
 */
public class PersonalWorkFragment_ViewBinding implements Unbinder {
  private PersonalWorkFragment target;

  /**
   * The fragment must pass its own inflated view, since there is no window-based constructor.
   */
  @UiThread
  public PersonalWorkFragment_ViewBinding(final PersonalWorkFragment target, View source) {
    this.target = target;

    View view;
    // A missing id, or a view that isn't a RecyclerView, makes this throw IllegalStateException
    // during binding.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalWorkFragment target = this.target;
    // A null target means unbind already ran, so a repeat throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

  }
}
