/*
 * Connects RecordingVideoActivity's view fields to the views in its layout and routes clicks on
 * six of them to onViewClicked. The constructor finds each required view by id and casts it to the
 * field's type. Each clickable view also gets a debouncing listener and is stored here so unbind
 * can detach it. unbind clears every field and listener and may be called only once.
 */
package cn.zenmedor.app.modules.recording.video.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zenmedor.app.R;
import cn.zenmedor.app.widget.drawview.DrawingView;

public class RecordingVideoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is also how a second unbind is detected.
   */
  private RecordingVideoActivity target;

  /**
   * Kept only so unbind can remove the listener from this view.
   */
  private View view2131296670;

  private View view2131296671;

  private View view2131296672;

  private View view2131296676;

  private View view2131296675;

  private View viewPreviewBackImg;

  @UiThread
  public RecordingVideoActivity_ViewBinding(RecordingVideoActivity target) {
    // Uses the window's decor view as the root for lookups, so the content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecordingVideoActivity_ViewBinding(final RecordingVideoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type. The string
    // names the field in that error.
    target.mRecordingvideo_bg_img = Utils.findRequiredViewAsType(source, R.id.recordingvideo_bg_img, "field 'mRecordingvideo_bg_img'", ImageView.class);
    target.drawingView = Utils.findRequiredViewAsType(source, R.id.drawingView, "field 'drawingView'", DrawingView.class);
    // The view is found once and used both as the field value and as the click source.
    view = Utils.findRequiredView(source, R.id.recordingvideo_cancel_tv, "field 'recordingvideo_cancel_tv' and method 'onViewClicked'");
    target.recordingvideo_cancel_tv = Utils.castView(view, R.id.recordingvideo_cancel_tv, "field 'recordingvideo_cancel_tv'", TextView.class);
    view2131296670 = view;
    // The debouncing listener filters rapid repeated clicks before forwarding the view to
    // onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.recordingvideo_penstyle_color_tv, "field 'recordingvideo_penstyle_color_tv' and method 'onViewClicked'");
    target.recordingvideo_penstyle_color_tv = Utils.castView(view, R.id.recordingvideo_penstyle_color_tv, "field 'recordingvideo_penstyle_color_tv'", TextView.class);
    view2131296671 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.recordingvideo_penstyle_tv, "field 'recordingvideo_penstyle_tv' and method 'onViewClicked'");
    target.recordingvideo_penstyle_tv = Utils.castView(view, R.id.recordingvideo_penstyle_tv, "field 'recordingvideo_penstyle_tv'", TextView.class);
    view2131296672 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.recordingvideo_start_tv, "field 'recordingvideo_start_tv' and method 'onViewClicked'");
    target.recordingvideo_start_tv = Utils.castView(view, R.id.recordingvideo_start_tv, "field 'recordingvideo_start_tv'", TextView.class);
    view2131296676 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.recordingvideo_preview_tv, "field 'recordingvideo_preview_tv' and method 'onViewClicked'");
    target.recordingvideo_preview_tv = Utils.castView(view, R.id.recordingvideo_preview_tv, "field 'recordingvideo_preview_tv'", TextView.class);
    view2131296675 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The time label is bound as a field only.
    target.recordingvideo_preview_time_tv = Utils.findRequiredViewAsType(source, R.id.recordingvideo_preview_time_tv, "field 'recordingvideo_preview_time_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.recordingvideo_preview_back_img, "field 'recordingvideo_preview_back_img' and method 'onViewClicked'");
    target.recordingvideo_preview_back_img = Utils.castView(view, R.id.recordingvideo_preview_back_img, "field 'recordingvideo_preview_back_img'", ImageView.class);
    viewPreviewBackImg = view;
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
    // A local copy is taken so the fields can still be cleared after this.target is set to null.
    RecordingVideoActivity target = this.target;
    // A second call fails here, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the activity's click handlers and timer detect that views are gone.
    target.mRecordingvideo_bg_img = null;
    target.drawingView = null;
    target.recordingvideo_cancel_tv = null;
    target.recordingvideo_penstyle_color_tv = null;
    target.recordingvideo_penstyle_tv = null;
    target.recordingvideo_start_tv = null;
    target.recordingvideo_preview_tv = null;
    target.recordingvideo_preview_time_tv = null;
    target.recordingvideo_preview_back_img = null;

    // Detaching the listeners stops the views from keeping the activity reachable through the
    // anonymous classes.
    view2131296670.setOnClickListener(null);
    view2131296670 = null;
    view2131296671.setOnClickListener(null);
    view2131296671 = null;
    view2131296672.setOnClickListener(null);
    view2131296672 = null;
    view2131296676.setOnClickListener(null);
    view2131296676 = null;
    view2131296675.setOnClickListener(null);
    view2131296675 = null;
    viewPreviewBackImg.setOnClickListener(null);
    viewPreviewBackImg = null;
  }
}
