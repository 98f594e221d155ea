/*
 * Wires Picture3DPreviewActivity's annotated fields and click handler to its views through
 * ButterKnife. The constructor looks up the container, progress views and photo view by id. It
 * binds the back button both as the ivBack field and as a click source, and it attaches a
 * debounced click listener to the best-angle button. Both listeners call onViewClicked, and both
 * views are kept in fields so that unbind can detach them. unbind nulls the target, every field
 * and listener, and throws if called a second time.
 */
package cn.zenmedor.app.modules.material.picture.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zenmedor.app.R;
import cn.zenmedor.app.modules.material.picture.widget.APhotoView;

public class Picture3DPreviewActivity_ViewBinding implements Unbinder {
  private Picture3DPreviewActivity target;

  private View view2131296538;

  private View view2131296795;

  @UiThread
  public Picture3DPreviewActivity_ViewBinding(Picture3DPreviewActivity target) {
    // With no source view given, lookups search the window's decor view, so the layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Picture3DPreviewActivity_ViewBinding(final Picture3DPreviewActivity target, View source) {
    this.target = target;

    View view;
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", ConstraintLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
    target.groupProgress = Utils.findRequiredViewAsType(source, R.id.group_progress, "field 'groupProgress'", Group.class);
    target.photoView = Utils.findRequiredViewAsType(source, R.id.photo_view, "field 'photoView'", APhotoView.class);
    // iv_back is needed as both a field and a click target, so it is looked up once and then cast
    // to ImageView for the field.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131296538 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tb_best_angle has no field, so only its view is kept, for detaching its listener in unbind.
    view = Utils.findRequiredView(source, R.id.tb_best_angle, "method 'onViewClicked'");
    view2131296795 = view;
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
    Picture3DPreviewActivity target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.progressBar = null;
    target.tvProgress = null;
    target.groupProgress = null;
    target.photoView = null;
    target.ivBack = null;

    // Removing the listeners drops the click handlers' references to the activity once binding
    // ends.
    view2131296538.setOnClickListener(null);
    view2131296538 = null;
    view2131296795.setOnClickListener(null);
    view2131296795 = null;
  }
}
