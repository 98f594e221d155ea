/*
 * Connects PersonSolicitActivity's annotated fields and click handler to views found in a root
 * view. The constructor looks up each required view, stores it in the activity's fields, and
 * attaches debounced listeners on the back and publish views that call onViewClicked. unbind
 * reverses this: it clears the fields, detaches the listeners and drops the stored views, and it
 * may run only once.
 */
package cn.zenmedor.app.modules.platform.solicit.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zenmedor.app.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PersonSolicitActivity_ViewBinding implements Unbinder {
  private PersonSolicitActivity target;

  /**
   * Holds the back view so unbind can detach its listener.
   */
  private View view2131296468;

  /**
   * Holds the publish view so unbind can detach its listener.
   */
  private View view2131296812;

  @UiThread
  public PersonSolicitActivity_ViewBinding(PersonSolicitActivity target) {
    // Uses the window's decor view as the root, so any view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonSolicitActivity_ViewBinding(final PersonSolicitActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not of the given type, and
    // the quoted text names the field in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.icon_back, "method 'onViewClicked'");
    view2131296468 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tb_publish, "method 'onViewClicked'");
    view2131296812 = view;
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
    PersonSolicitActivity target = this.target;
    // Clearing target first makes a second unbind call fail here instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.recyclerView = null;
    target.refreshLayout = null;

    // Removing the listeners stops the views from keeping a reference to the activity after
    // unbind.
    view2131296468.setOnClickListener(null);
    view2131296468 = null;
    view2131296812.setOnClickListener(null);
    view2131296812 = null;
  }
}
