/*
 * Binds MaterialSearchActivity's views by id and wires the cancel button's click to onViewClicked.
 * Each lookup is required and throws with the quoted field description if the layout lacks that
 * id. unbind clears the fields and the click listener, and may run only once.
 */
package cn.zenmedor.app.modules.material.search.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zenmedor.app.R;
import cn.zenmedor.app.widget.CommonSearchLayout;

public class MaterialSearchActivity_ViewBinding implements Unbinder {
  private MaterialSearchActivity target;

  /**
   * Holds the cancel view so that unbind can remove the click listener set on it.
   */
  private View view2131296797;

  @UiThread
  public MaterialSearchActivity_ViewBinding(MaterialSearchActivity target) {
    // Binds against the window's decor view, so any view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MaterialSearchActivity_ViewBinding(final MaterialSearchActivity target, View source) {
    this.target = target;

    View view;
    target.searchLayout = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'searchLayout'", CommonSearchLayout.class);
    view = Utils.findRequiredView(source, R.id.tb_cancel, "field 'tbCancel' and method 'onViewClicked'");
    target.tbCancel = Utils.castView(view, R.id.tb_cancel, "field 'tbCancel'", TextView.class);
    view2131296797 = view;
    // DebouncingOnClickListener drops clicks that follow another too quickly, so one tap cannot
    // trigger onBackPressed twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MaterialSearchActivity target = this.target;
    // target is nulled on the first call, so a second unbind fails here instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchLayout = null;
    target.tbCancel = null;
    target.tabLayout = null;
    target.viewPager = null;

    view2131296797.setOnClickListener(null);
    view2131296797 = null;
  }
}
