/*
 * Wires PersonalPublishVideoActivity's bound fields and click handler to views in its layout, and
 * undoes that wiring on unbind. Each required lookup throws if the id is missing or the view has
 * the wrong type, so the layout must contain every listed view. The three clickable views all
 * route to onViewClicked, which switches on the view id. They are kept in fields so unbind can
 * remove their listeners.
 */
package cn.zenmedor.app.modules.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zenmedor.app.R;

public class PersonalPublishVideoActivity_ViewBinding implements Unbinder {
  private PersonalPublishVideoActivity target;

  private View llNextView;
  private View ibNavVideoView;
  private View ibCloseView;

  @UiThread
  public PersonalPublishVideoActivity_ViewBinding(PersonalPublishVideoActivity target) {
    // Uses the window's decor view as the search root, so the views must belong to the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalPublishVideoActivity_ViewBinding(final PersonalPublishVideoActivity target,
      View source) {
    this.target = target;

    View view;
    target.loadingProgress = Utils.findRequiredViewAsType(source, R.id.loading_progress, "field 'loadingProgress'", ProgressBar.class);
    target.btRelease = Utils.findRequiredViewAsType(source, R.id.bt_release, "field 'btRelease'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_next, "field 'llNext' and method 'onViewClicked'");
    target.llNext = Utils.castView(view, R.id.ll_next, "field 'llNext'", LinearLayout.class);
    llNextView = view;
    // The debouncing listener ignores further clicks until the main thread has handled the
    // previous one, so a quick double tap does not open the picker or start the upload twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.ibDelete = Utils.findRequiredViewAsType(source, R.id.ib_delete, "field 'ibDelete'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ib_nav_video, "field 'ibNavVideo' and method 'onViewClicked'");
    target.ibNavVideo = Utils.castView(view, R.id.ib_nav_video, "field 'ibNavVideo'", ImageView.class);
    ibNavVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.loadingCover = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'loadingCover'", ProgressBar.class);
    // ib_close has no field in the activity, only the click binding.
    view = Utils.findRequiredView(source, R.id.ib_close, "method 'onViewClicked'");
    ibCloseView = view;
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
    PersonalPublishVideoActivity target = this.target;
    // A second unbind fails fast instead of running again on cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the view fields drops the activity's references to the layout views.
    target.loadingProgress = null;
    target.btRelease = null;
    target.llNext = null;
    target.ivImage = null;
    target.ibDelete = null;
    target.ibNavVideo = null;
    target.loadingCover = null;

    llNextView.setOnClickListener(null);
    llNextView = null;
    ibNavVideoView.setOnClickListener(null);
    ibNavVideoView = null;
    ibCloseView.setOnClickListener(null);
    ibCloseView = null;
  }
}
