/*
 * Binds PersonalPublishWorkActivity's view fields and click handler to its layout, and clears them
 * on unbind. Lookups are required, so a missing id or a wrong view type throws while binding.
 * ib_close, ll_next and ib_nav_image all forward clicks to onViewClicked, which dispatches on the
 * view id. Their views are held here so unbind can detach the listeners.
 */
package cn.zenmedor.app.modules.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zenmedor.app.R;

public class PersonalPublishWorkActivity_ViewBinding implements Unbinder {
  private PersonalPublishWorkActivity target;

  private View ibCloseView;
  private View llNextView;
  private View ibNavImageView;

  @UiThread
  public PersonalPublishWorkActivity_ViewBinding(PersonalPublishWorkActivity target) {
    // Searches from the window's decor view, so binding needs the content view to be set already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalPublishWorkActivity_ViewBinding(final PersonalPublishWorkActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ib_close, "field 'ibClose' and method 'onViewClicked'");
    target.ibClose = Utils.castView(view, R.id.ib_close, "field 'ibClose'", ImageView.class);
    ibCloseView = view;
    // The debouncing listener ignores further clicks until the main thread has handled the
    // previous one, so a double tap does not open the album picker or start the upload twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_title and recycler_view_content are bound as fields only, with no click handling.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.loadingProgress = Utils.findRequiredViewAsType(source, R.id.loading_progress, "field 'loadingProgress'", ProgressBar.class);
    target.btRelease = Utils.findRequiredViewAsType(source, R.id.bt_release, "field 'btRelease'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_next, "field 'llNext' and method 'onViewClicked'");
    target.llNext = Utils.castView(view, R.id.ll_next, "field 'llNext'", LinearLayout.class);
    llNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerViewContent = Utils.findRequiredViewAsType(source, R.id.recycler_view_content, "field 'recyclerViewContent'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ib_nav_image, "field 'ibNavImage' and method 'onViewClicked'");
    target.ibNavImage = Utils.castView(view, R.id.ib_nav_image, "field 'ibNavImage'", ImageView.class);
    ibNavImageView = view;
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
    PersonalPublishWorkActivity target = this.target;
    // Calling unbind twice throws rather than repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibClose = null;
    target.tvTitle = null;
    target.loadingProgress = null;
    target.btRelease = null;
    target.llNext = null;
    target.recyclerViewContent = null;
    target.ibNavImage = null;

    // Removing the listeners stops the held views from calling back into an activity whose fields
    // are now null.
    ibCloseView.setOnClickListener(null);
    ibCloseView = null;
    llNextView.setOnClickListener(null);
    llNextView = null;
    ibNavImageView.setOnClickListener(null);
    ibNavImageView = null;
  }
}
