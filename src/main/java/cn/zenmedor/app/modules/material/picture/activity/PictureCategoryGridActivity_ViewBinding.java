/*
 * Extends the picture grid binding. The parent constructor binds the shared views first, then this
 * class adds tabLayout and the filter button's listener. unbind clears its own bindings before
 * calling super.unbind, the reverse of that order. The target is kept in its own field, separate
 * from the parent's.
 */
package cn.zenmedor.app.modules.material.picture.activity;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zenmedor.app.R;

/**
 * Adds the category tabs and the filter button to the picture grid's binding.
 */
public class PictureCategoryGridActivity_ViewBinding extends PictureGridActivity_ViewBinding {
  private PictureCategoryGridActivity target;

  private View ibFiltrateView;

  @UiThread
  public PictureCategoryGridActivity_ViewBinding(PictureCategoryGridActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PictureCategoryGridActivity_ViewBinding(final PictureCategoryGridActivity target, View source) {
    // The parent's views are bound before this class's own.
    super(target, source);

    this.target = target;

    View view;
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    // The filter button is not stored on the activity; it is only found so a listener can be
    // attached.
    view = Utils.findRequiredView(source, R.id.ib_filtrate, "method 'onViewClicked'");
    ibFiltrateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onViewClicked opens the filter screen for ib_filtrate and passes other ids to
        // PictureGridActivity.
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PictureCategoryGridActivity target = this.target;
    // Only this class's target is checked here; the parent's own unbind checks its target again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;

    ibFiltrateView.setOnClickListener(null);
    ibFiltrateView = null;

    // Runs last, after this class's fields and listener are cleared.
    super.unbind();
  }
}
