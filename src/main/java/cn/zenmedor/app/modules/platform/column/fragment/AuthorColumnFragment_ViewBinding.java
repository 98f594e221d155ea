/*
 * Attaches AuthorColumnFragment's five view fields to views found by id in the inflated layout,
 * and detaches them on unbind. The constructor must run before the fragment touches those fields.
 * unbind nulls them so the fragment stops holding the views, and it can succeed only once.
 */
package cn.zenmedor.app.modules.platform.column.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zenmedor.app.R;
import cn.zenmedor.app.widget.banner.BannerViewPager;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AuthorColumnFragment_ViewBinding implements Unbinder {
  private AuthorColumnFragment target;

  @UiThread
  public AuthorColumnFragment_ViewBinding(AuthorColumnFragment target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the id is absent or the view has
    // another type, so a layout mismatch fails here rather than later.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", BannerViewPager.class);
    target.tvBannerName = Utils.findRequiredViewAsType(source, R.id.tv_banner_name, "field 'tvBannerName'", TextView.class);
    target.recyclerViewType = Utils.findRequiredViewAsType(source, R.id.recycler_view_type, "field 'recyclerViewType'", RecyclerView.class);
    target.recyclerViewAuthor = Utils.findRequiredViewAsType(source, R.id.recycler_view_author, "field 'recyclerViewAuthor'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthorColumnFragment target = this.target;
    // A second unbind throws, since target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tvBannerName = null;
    target.recyclerViewType = null;
    target.recyclerViewAuthor = null;
    target.refreshLayout = null;
  }
}
