/*
 * Wires ColumnActivity's annotated fields and its click handler to the views of its layout, and
 * tears that wiring down again. The constructor looks up each required view under the given root
 * and stores it in the activity. For the three clickable views it also keeps its own reference, so
 * unbind can detach their listeners after the activity's fields are cleared. unbind nulls
 * everything and throws if it is called a second time.
 */
package cn.zenmedor.app.modules.platform.column.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zenmedor.app.R;

public class ColumnActivity_ViewBinding implements Unbinder {
  private ColumnActivity target;

  /**
   * Held only so unbind can remove this view's click listener once the activity's own field has
   * been nulled.
   */
  private View view2131296979;

  private View view2131296453;

  private View view2131296462;

  @UiThread
  public ColumnActivity_ViewBinding(ColumnActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ColumnActivity_ViewBinding(final ColumnActivity target, View source) {
    this.target = target;

    View view;
    // Throws with a message naming the field and method when the layout lacks this id, instead of
    // leaving the field null.
    view = Utils.findRequiredView(source, R.id.tv_title, "field 'tvTitle' and method 'onViewClicked'");
    target.tvTitle = Utils.castView(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view2131296979 = view;
    // Repeat clicks that arrive before the previous one has been handled are dropped. All three
    // views route to the single onViewClicked switch, which picks the action by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_history, "field 'ibHistory' and method 'onViewClicked'");
    target.ibHistory = Utils.castView(view, R.id.ib_history, "field 'ibHistory'", ImageView.class);
    view2131296453 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_search, "field 'ibSearch' and method 'onViewClicked'");
    target.ibSearch = Utils.castView(view, R.id.ib_search, "field 'ibSearch'", ImageView.class);
    view2131296462 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views that take no clicks need only a typed lookup and no kept reference.
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", ConstraintLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ColumnActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else lets a second unbind fail fast through the check above.
    this.target = null;

    target.tvTitle = null;
    target.ibHistory = null;
    target.ibSearch = null;
    target.titleLayout = null;
    target.tabLayout = null;
    target.viewPager = null;

    // Detaching the listeners drops the anonymous listeners' hold on the activity.
    view2131296979.setOnClickListener(null);
    view2131296979 = null;
    view2131296453.setOnClickListener(null);
    view2131296453 = null;
    view2131296462.setOnClickListener(null);
    view2131296462 = null;
  }
}
