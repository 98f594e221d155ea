/*
 * Connects PersonalHomePageActivity to its layout. Every annotated view field is found in the view
 * tree and cast to its declared type. The thumbs-up text, menu icon, publish button and back
 * button each get a click listener, and all four call the activity's single onViewClicked method.
 * Those four clickable views are kept in their own fields so that unbind can remove the listeners
 * after it nulls the activity's fields. A binding can be unbound only once.
 */
package cn.zenmedor.app.modules.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.ButtonBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zenmedor.app.R;
import cn.zenmedor.app.widget.CircleImageView;

public class PersonalHomePageActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null marks the binding as cleared, so a later unbind call
   * throws.
   */
  private PersonalHomePageActivity target;

  private View tvThumbsUpClickView;
  private View ivMenuClickView;
  private View fabPublishClickView;
  private View ivBackClickView;

  @UiThread
  public PersonalHomePageActivity_ViewBinding(PersonalHomePageActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalHomePageActivity_ViewBinding(final PersonalHomePageActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws with the quoted description when the id is missing or the view
    // has a different type. The layout ids and the activity's field types must therefore agree.
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", ImageView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUserName'", TextView.class);
    target.tvTel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'tvTel'", TextView.class);
    target.tvPersonalizedSignature = Utils.findRequiredViewAsType(source, R.id.tv_personalized_signature, "field 'tvPersonalizedSignature'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_thumbs_up, "field 'tvThumbsUp' and method 'onViewClicked'");
    target.tvThumbsUp = Utils.castView(view, R.id.tv_thumbs_up, "field 'tvThumbsUp'", TextView.class);
    tvThumbsUpClickView = view;
    // The debouncing listener drops repeat clicks that come before the earlier one is handled. The
    // activity's switch on view id decides what the click does.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
    target.cvMessageHead = Utils.findRequiredViewAsType(source, R.id.cv_message_head, "field 'cvMessageHead'", CircleImageView.class);
    target.tvUnreadCount = Utils.findRequiredViewAsType(source, R.id.tv_unread_count, "field 'tvUnreadCount'", TextView.class);
    target.civLittleAvatar = Utils.findRequiredViewAsType(source, R.id.civ_little_avatar, "field 'civLittleAvatar'", CircleImageView.class);
    target.buttonBarLayout = Utils.findRequiredViewAsType(source, R.id.buttonBarLayout, "field 'buttonBarLayout'", ButtonBarLayout.class);
    // The menu icon is both a field, whose image and visibility the activity changes, and a click
    // source.
    view = Utils.findRequiredView(source, R.id.iv_menu, "field 'ivMenu' and method 'onViewClicked'");
    target.ivMenu = Utils.castView(view, R.id.iv_menu, "field 'ivMenu'", ImageView.class);
    ivMenuClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.toolbar1 = Utils.findRequiredViewAsType(source, R.id.toolbar1, "field 'toolbar1'", Toolbar.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.mAppbarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppbarLayout'", AppBarLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    // The publish button is kept as a field because the activity shows or hides it depending on
    // whose page is shown.
    view = Utils.findRequiredView(source, R.id.fab_publish, "field 'fabPublish' and method 'onViewClicked'");
    target.fabPublish = Utils.castView(view, R.id.fab_publish, "field 'fabPublish'", FloatingActionButton.class);
    fabPublishClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back button is bound only for clicks and has no field in the activity. This class
    // reaches it only through ivBackClickView.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackClickView = view;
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
    PersonalHomePageActivity target = this.target;
    // A second unbind fails here before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields drops its references to the layout's views.
    target.ivHeader = null;
    target.ivAvatar = null;
    target.tvName = null;
    target.tvUserName = null;
    target.tvTel = null;
    target.tvPersonalizedSignature = null;
    target.tvThumbsUp = null;
    target.tvComment = null;
    target.cvMessageHead = null;
    target.tvUnreadCount = null;
    target.civLittleAvatar = null;
    target.buttonBarLayout = null;
    target.ivMenu = null;
    target.toolbar1 = null;
    target.tabLayout = null;
    target.mAppbarLayout = null;
    target.mViewPager = null;
    target.fabPublish = null;

    // Clearing the listeners means the views no longer hold the anonymous listeners, which capture
    // the activity. These fields must still be set, so this runs only on a bound instance.
    tvThumbsUpClickView.setOnClickListener(null);
    tvThumbsUpClickView = null;
    ivMenuClickView.setOnClickListener(null);
    ivMenuClickView = null;
    fabPublishClickView.setOnClickListener(null);
    fabPublishClickView = null;
    ivBackClickView.setOnClickListener(null);
    ivBackClickView = null;
  }
}
