/*
 * Connects ReviewDetailActivity's layout to its fields. The constructor looks up 19 views in the
 * source view and stores each one in the activity. Taps on five of them (the two add icons, back,
 * report and like) all go to the single onViewClicked, which must tell them apart by id. Those
 * five views are also held here so unbind can remove their listeners after clearing the activity's
 * fields; unbind works only once.
 */
package cn.zenmedor.app.modules.review.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zenmedor.app.R;
import cn.zenmedor.app.widget.CircleImageView;
import cn.zenmedor.app.widget.reviewchat.RecordButton;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds ReviewDetailActivity's views and click handlers; unbind() clears them once.
 */
public class ReviewDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled first thing in unbind, which is how a repeated unbind is
   * detected.
   */
  private ReviewDetailActivity target;

  /**
   * There is one such field for each of the five clickable views, and only unbind reads them. By
   * then the activity's own fields are already null, so these copies are what still reach the
   * views.
   */
  private View viewIvadd;

  private View viewIvadd2;

  private View viewReviewdetailBackImg;

  private View viewReviewdetailReportcontentImg;

  private View viewReviewdetailLikeImg;

  /**
   * The activity form searches the whole window from the decor view, so every id below must be
   * present in the content layout.
   */
  @UiThread
  public ReviewDetailActivity_ViewBinding(ReviewDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Views with no click handler are fetched in one step. Clicked views are first found as plain
   * Views so the same reference can take the listener, then cast into the activity's field.
   */
  @UiThread
  public ReviewDetailActivity_ViewBinding(final ReviewDetailActivity target, View source) {
    this.target = target;

    View view;
    // Every lookup is required: a missing id throws IllegalStateException naming the quoted field,
    // and a view of another class fails the cast. Layout edits must therefore keep these ids and
    // types.
    target.mBtnAudio = Utils.findRequiredViewAsType(source, R.id.btnAudio, "field 'mBtnAudio'", RecordButton.class);
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ivAdd, "field 'mIvAdd' and method 'onViewClicked'");
    target.mIvAdd = Utils.castView(view, R.id.ivAdd, "field 'mIvAdd'", ImageView.class);
    viewIvadd = view;
    // The listener is debounced: once a tap is handled, further taps on any debounced view are
    // dropped until the main thread runs the re-enable that tap posted.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivAdd2, "field 'mIvAdd2' and method 'onViewClicked'");
    target.mIvAdd2 = Utils.castView(view, R.id.ivAdd2, "field 'mIvAdd2'", ImageView.class);
    viewIvadd2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvAudio = Utils.findRequiredViewAsType(source, R.id.ivAudio, "field 'mIvAudio'", ImageView.class);
    target.mLlAdd = Utils.findRequiredViewAsType(source, R.id.llAdd, "field 'mLlAdd'", LinearLayout.class);
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.llContent, "field 'mLlContent'", LinearLayout.class);
    target.mRlBottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'mRlBottomLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.reviewdetail_back_img, "field 'reviewdetail_back_img' and method 'onViewClicked'");
    target.reviewdetail_back_img = Utils.castView(view, R.id.reviewdetail_back_img, "field 'reviewdetail_back_img'", ImageView.class);
    viewReviewdetailBackImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.reviewdetail_uavatar_img = Utils.findRequiredViewAsType(source, R.id.reviewdetail_uavatar_img, "field 'reviewdetail_uavatar_img'", CircleImageView.class);
    target.reviewdetail_name_tv = Utils.findRequiredViewAsType(source, R.id.reviewdetail_name_tv, "field 'reviewdetail_name_tv'", TextView.class);
    target.reviewdetail_time_tv = Utils.findRequiredViewAsType(source, R.id.reviewdetail_time_tv, "field 'reviewdetail_time_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.reviewdetail_reportcontent_img, "field 'reviewdetail_reportcontent_img' and method 'onViewClicked'");
    target.reviewdetail_reportcontent_img = Utils.castView(view, R.id.reviewdetail_reportcontent_img, "field 'reviewdetail_reportcontent_img'", ImageView.class);
    viewReviewdetailReportcontentImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.reviewdetail_score_tv = Utils.findRequiredViewAsType(source, R.id.reviewdetail_score_tv, "field 'reviewdetail_score_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.reviewdetail_like_img, "field 'reviewdetail_like_img' and method 'onViewClicked'");
    target.reviewdetail_like_img = Utils.castView(view, R.id.reviewdetail_like_img, "field 'reviewdetail_like_img'", ImageView.class);
    viewReviewdetailLikeImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.reviewdetail_like_tv = Utils.findRequiredViewAsType(source, R.id.reviewdetail_like_tv, "field 'reviewdetail_like_tv'", TextView.class);
    target.reviewdetail_comment_tv = Utils.findRequiredViewAsType(source, R.id.reviewdetail_comment_tv, "field 'reviewdetail_comment_tv'", TextView.class);
    target.reviewdetail_review_rv = Utils.findRequiredViewAsType(source, R.id.reviewdetail_review_rv, "field 'reviewdetail_review_rv'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReviewDetailActivity target = this.target;
    // Fails fast on a repeated call, since the first call left the target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops every view reference the constructor put into the activity, 19 in all, so the activity
    // holds no views after unbinding.
    target.mBtnAudio = null;
    target.mEtContent = null;
    target.mIvAdd = null;
    target.mIvAdd2 = null;
    target.mIvAudio = null;
    target.mLlAdd = null;
    target.mLlContent = null;
    target.mRlBottomLayout = null;
    target.reviewdetail_back_img = null;
    target.reviewdetail_uavatar_img = null;
    target.reviewdetail_name_tv = null;
    target.reviewdetail_time_tv = null;
    target.reviewdetail_reportcontent_img = null;
    target.reviewdetail_score_tv = null;
    target.reviewdetail_like_img = null;
    target.reviewdetail_like_tv = null;
    target.reviewdetail_comment_tv = null;
    target.reviewdetail_review_rv = null;
    target.refreshLayout = null;

    // Each anonymous listener holds the target. Removing them stops a view that outlives the
    // binding from calling onViewClicked on the activity.
    viewIvadd.setOnClickListener(null);
    viewIvadd = null;
    viewIvadd2.setOnClickListener(null);
    viewIvadd2 = null;
    viewReviewdetailBackImg.setOnClickListener(null);
    viewReviewdetailBackImg = null;
    viewReviewdetailReportcontentImg.setOnClickListener(null);
    viewReviewdetailReportcontentImg = null;
    viewReviewdetailLikeImg.setOnClickListener(null);
    viewReviewdetailLikeImg = null;
  }
}
