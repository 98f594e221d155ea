/*
 * Looks up the review screen's views by id and stores each one in a field of the
 * ReviewWorksActivity. Clicks on nine of these views go to the activity's single onViewClicked
 * method. All lookups happen once, on the UI thread, in the two-argument constructor; the
 * one-argument form just searches the whole window. Each clickable view is also kept in a field of
 * this object so that unbind can later detach its listener. unbind clears the activity's view
 * fields and these kept views, and it may run only once: a second call throws.
 */
package cn.zenmedor.app.modules.review.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zenmedor.app.R;

public class ReviewWorksActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity, set in the constructor and reset to null by unbind, which treats null as
   * the sign that the bindings are already cleared.
   */
  private ReviewWorksActivity target;

  /**
   * This field and the eight below each hold one clickable view as found, apart from the
   * activity's own field, so unbind can still remove its listener after the activity's fields are
   * nulled.
   */
  private View view2131296960;

  private View view2131296981;

  private View view2131296983;

  private View view2131296984;

  private View view2131296982;

  private View view2131296949;

  private View view2131297053;

  private View view2131297978;

  private View view2131297055;

  @UiThread
  public ReviewWorksActivity_ViewBinding(ReviewWorksActivity target) {
    // Searches from the window's decor view, so the activity's content must already be set; a
    // required id that cannot be found makes the lookup throw rather than leave a field null.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReviewWorksActivity_ViewBinding(final ReviewWorksActivity target, View source) {
    this.target = target;

    View view;
    // The text names the field and method being bound and shows up only in the error raised when
    // the view is missing or has the wrong type.
    view = Utils.findRequiredView(source, R.id.reviewworks_img_back, "field 'mReviewworks_img_back' and method 'onViewClicked'");
    target.mReviewworks_img_back = Utils.castView(view, R.id.reviewworks_img_back, "field 'mReviewworks_img_back'", ImageView.class);
    view2131296960 = view;
    // The debouncing listener drops a click that follows the previous one before the main thread
    // has moved on, so a quick double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view calls the same method with itself as the argument, so the activity
        // must tell them apart by the view passed in, for example by its id.
        target.onViewClicked(p0);
      }
    });
    // Display-only views get no listener, so they are found and cast in one call and are not kept
    // in this object.
    target.mReviewworks_img = Utils.findRequiredViewAsType(source, R.id.reviewworks_img, "field 'mReviewworks_img'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_reviewworks_voice, "field 'll_reviewworks_voice' and method 'onViewClicked'");
    // Cast to ConstraintLayout, so the layout must declare this id with a compatible type or
    // binding fails here.
    target.ll_reviewworks_voice = Utils.castView(view, R.id.ll_reviewworks_voice, "field 'll_reviewworks_voice'", ConstraintLayout.class);
    view2131296981 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_reviewworks_text, "field 'll_reviewworks_text' and method 'onViewClicked'");
    target.ll_reviewworks_text = Utils.castView(view, R.id.ll_reviewworks_text, "field 'll_reviewworks_text'", ConstraintLayout.class);
    view2131296983 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_reviewworks_video, "field 'll_reviewworks_video' and method 'onViewClicked'");
    target.ll_reviewworks_video = Utils.castView(view, R.id.ll_reviewworks_video, "field 'll_reviewworks_video'", ConstraintLayout.class);
    view2131296984 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_reviewworks_score, "field 'll_reviewworks_score' and method 'onViewClicked'");
    target.ll_reviewworks_score = Utils.castView(view, R.id.ll_reviewworks_score, "field 'll_reviewworks_score'", ConstraintLayout.class);
    view2131296982 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_reviewworks_score_is, "field 'll_reviewworks_score_is' and method 'onViewClicked'");
    // Unlike the other score container, this one is cast to LinearLayout.
    target.ll_reviewworks_score_is = Utils.castView(view, R.id.ll_reviewworks_score_is, "field 'll_reviewworks_score_is'", LinearLayout.class);
    view2131296949 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.reviewworks_score_tv = Utils.findRequiredViewAsType(source, R.id.reviewworks_score_tv, "field 'reviewworks_score_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.reviewworks_preview_tv, "field 'reviewworks_preview_tv' and method 'onViewClicked'");
    target.reviewworks_preview_tv = Utils.castView(view, R.id.reviewworks_preview_tv, "field 'reviewworks_preview_tv'", TextView.class);
    view2131297053 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reviewworks_preview_popup_img, "field 'mReviewworks_preview_popup_img' and method 'onViewClicked'");
    target.mReviewworks_preview_popup_img = Utils.castView(view, R.id.reviewworks_preview_popup_img, "field 'mReviewworks_preview_popup_img'", ImageView.class);
    view2131297978 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reviewworks_sub_tv, "field 'mReviewworks_sub_tv' and method 'onViewClicked'");
    target.mReviewworks_sub_tv = Utils.castView(view, R.id.reviewworks_sub_tv, "field 'mReviewworks_sub_tv'", TextView.class);
    view2131297055 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The three count labels take no clicks and are bound last.
    target.mReviewwoeks_text_count = Utils.findRequiredViewAsType(source, R.id.reviewwoeks_text_count, "field 'mReviewwoeks_text_count'", TextView.class);
    target.mReviewwoeks_voice_count = Utils.findRequiredViewAsType(source, R.id.reviewwoeks_voice_count, "field 'mReviewwoeks_voice_count'", TextView.class);
    target.mReviewwoeks_video_count = Utils.findRequiredViewAsType(source, R.id.reviewwoeks_video_count, "field 'mReviewwoeks_video_count'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReviewWorksActivity target = this.target;
    // Guards against a second unbind; the activity is read into a local first so the field can be
    // cleared before the views are released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to views it must no longer use after
    // unbinding.
    target.mReviewworks_img_back = null;
    target.mReviewworks_img = null;
    target.ll_reviewworks_voice = null;
    target.ll_reviewworks_text = null;
    target.ll_reviewworks_video = null;
    target.ll_reviewworks_score = null;
    target.ll_reviewworks_score_is = null;
    target.reviewworks_score_tv = null;
    target.reviewworks_preview_tv = null;
    target.mReviewworks_preview_popup_img = null;
    target.mReviewworks_sub_tv = null;
    target.mReviewwoeks_text_count = null;
    target.mReviewwoeks_voice_count = null;
    target.mReviewwoeks_video_count = null;

    // Removing the listener breaks the link from the view to the anonymous listener, which
    // captures the activity.
    view2131296960.setOnClickListener(null);
    view2131296960 = null;
    view2131296981.setOnClickListener(null);
    view2131296981 = null;
    view2131296983.setOnClickListener(null);
    view2131296983 = null;
    view2131296984.setOnClickListener(null);
    view2131296984 = null;
    view2131296982.setOnClickListener(null);
    view2131296982 = null;
    view2131296949.setOnClickListener(null);
    view2131296949 = null;
    view2131297053.setOnClickListener(null);
    view2131297053 = null;
    view2131297978.setOnClickListener(null);
    view2131297978 = null;
    view2131297055.setOnClickListener(null);
    view2131297055 = null;
  }
}
