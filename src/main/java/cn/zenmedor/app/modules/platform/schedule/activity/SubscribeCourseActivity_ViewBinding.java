/*
 * Binds the activity's views and click handlers. The constructor looks up each view under a root
 * view and stores it in the matching activity field. For clickable views it also attaches a
 * DebouncingOnClickListener that forwards to onViewClicked, and keeps the view here so unbind can
 * detach its listener. unbind clears every field it set and may be called only once.
 */
package cn.zenmedor.app.modules.platform.schedule.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zenmedor.app.R;

public class SubscribeCourseActivity_ViewBinding implements Unbinder {
  private SubscribeCourseActivity target;

  private View ibBackView;

  private View tvPriceView;

  private View tbCallView;

  private View tbAddScheduleView;

  private View ibPreviousPageView;

  private View ibNextPageView;

  @UiThread
  public SubscribeCourseActivity_ViewBinding(SubscribeCourseActivity target) {
    // With only the activity given, the window's decor view is the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubscribeCourseActivity_ViewBinding(SubscribeCourseActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout, using the description text
    // in its message.
    view = Utils.findRequiredView(source, R.id.ib_back, "field 'ibBack' and method 'onViewClicked'");
    // castView checks that the found view is an ImageView before it is stored in the activity.
    target.ibBack = Utils.castView(view, R.id.ib_back, "field 'ibBack'", ImageView.class);
    ibBackView = view;
    // The debouncing listener ignores further clicks until the main thread has handled the
    // previous one, so one quick double tap doesn't run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are only looked up and cast; nothing of theirs is kept in this
    // class.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_price, "field 'tvPrice' and method 'onViewClicked'");
    target.tvPrice = Utils.castView(view, R.id.tv_price, "field 'tvPrice'", TextView.class);
    tvPriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvYearMonth = Utils.findRequiredViewAsType(source, R.id.tv_year_month, "field 'tvYearMonth'", TextView.class);
    target.recyclerViewCalendar = Utils.findRequiredViewAsType(source, R.id.recycler_view_calendar, "field 'recyclerViewCalendar'", RecyclerView.class);
    target.recyclerViewSchedule = Utils.findRequiredViewAsType(source, R.id.recycler_view_schedule, "field 'recyclerViewSchedule'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tb_call, "field 'tbCall' and method 'onViewClicked'");
    target.tbCall = Utils.castView(view, R.id.tb_call, "field 'tbCall'", TextView.class);
    tbCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.viewLineAddSchedule = Utils.findRequiredView(source, R.id.view_line_add_schedule, "field 'viewLineAddSchedule'");
    view = Utils.findRequiredView(source, R.id.tb_add_schedule, "field 'tbAddSchedule' and method 'onViewClicked'");
    target.tbAddSchedule = Utils.castView(view, R.id.tb_add_schedule, "field 'tbAddSchedule'", TextView.class);
    tbAddScheduleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The paging buttons have no activity field; only the view is kept here so unbind can remove
    // its listener.
    view = Utils.findRequiredView(source, R.id.ib_previous_page, "method 'onViewClicked'");
    ibPreviousPageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_next_page, "method 'onViewClicked'");
    ibNextPageView = view;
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
    SubscribeCourseActivity target = this.target;
    // A second unbind throws, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields keeps the activity from reaching views after unbinding.
    target.ibBack = null;
    target.tvTitle = null;
    target.tvPrice = null;
    target.tvYearMonth = null;
    target.recyclerViewCalendar = null;
    target.recyclerViewSchedule = null;
    target.tbCall = null;
    target.viewLineAddSchedule = null;
    target.tbAddSchedule = null;

    // Listeners are removed so the views no longer call back into the activity.
    ibBackView.setOnClickListener(null);
    ibBackView = null;
    tvPriceView.setOnClickListener(null);
    tvPriceView = null;
    tbCallView.setOnClickListener(null);
    tbCallView = null;
    tbAddScheduleView.setOnClickListener(null);
    tbAddScheduleView = null;
    ibPreviousPageView.setOnClickListener(null);
    ibPreviousPageView = null;
    ibNextPageView.setOnClickListener(null);
    ibNextPageView = null;
  }
}
