/*
 * Looks up each of VipPayActivity's twelve annotated views by id and assigns them to its fields.
 * Only the back icon and the pay button get debounced listeners that forward to onViewClicked. The
 * one-argument constructor searches the window's decor view, so the activity's content must
 * already be set. unbind nulls every field, detaches both listeners, and throws if called a second
 * time.
 */
package cn.zenmedor.app.modules.account.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zenmedor.app.R;

public class VipPayActivity_ViewBinding implements Unbinder {
  /**
   * Reset to null by unbind. A null value means the binding is released.
   */
  private VipPayActivity target;

  /**
   * Only the two clickable views are held, since only their listeners need removing in unbind.
   */
  private View iconBackView;

  private View tbPayView;

  @UiThread
  public VipPayActivity_ViewBinding(VipPayActivity target) {
    // The decor view covers the whole window, so any id in the activity's layout is found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VipPayActivity_ViewBinding(final VipPayActivity target, View source) {
    this.target = target;

    View view;
    // Throws with this description if the layout lacks the id, naming both the field and the
    // handler.
    view = Utils.findRequiredView(source, R.id.icon_back, "field 'iconBack' and method 'onViewClicked'");
    target.iconBack = Utils.castView(view, R.id.icon_back, "field 'iconBack'", ImageView.class);
    iconBackView = view;
    // Rapid repeat clicks are filtered by the library's debouncing listener before onViewClicked
    // runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // viewProduct and viewWxPay are declared as plain View, so no cast is needed and they are only
    // checked for presence.
    target.viewProduct = Utils.findRequiredView(source, R.id.view_product, "field 'viewProduct'");
    target.ivVip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'ivVip'", ImageView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.viewWxPay = Utils.findRequiredView(source, R.id.view_wxPay, "field 'viewWxPay'");
    target.ivWxPay = Utils.findRequiredViewAsType(source, R.id.iv_wxPay, "field 'ivWxPay'", ImageView.class);
    target.tvWxPay = Utils.findRequiredViewAsType(source, R.id.tv_wxPay, "field 'tvWxPay'", TextView.class);
    target.tvWxPayDesc = Utils.findRequiredViewAsType(source, R.id.tv_wxPay_desc, "field 'tvWxPayDesc'", TextView.class);
    target.ivWxPayCb = Utils.findRequiredViewAsType(source, R.id.iv_wxPay_cb, "field 'ivWxPayCb'", ImageView.class);
    // The pay button is the second clickable view. Its clicks reach the same onViewClicked and are
    // told apart by id.
    view = Utils.findRequiredView(source, R.id.tb_pay, "field 'tbPay' and method 'onViewClicked'");
    target.tbPay = Utils.castView(view, R.id.tb_pay, "field 'tbPay'", TextView.class);
    tbPayView = view;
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
    VipPayActivity target = this.target;
    // Prevents clearing the same binding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconBack = null;
    target.tvTitle = null;
    target.viewProduct = null;
    target.ivVip = null;
    target.tvPrice = null;
    target.tvName = null;
    target.viewWxPay = null;
    target.ivWxPay = null;
    target.tvWxPay = null;
    target.tvWxPayDesc = null;
    target.ivWxPayCb = null;
    target.tbPay = null;

    // Removing the listeners stops the views from keeping the activity reachable.
    iconBackView.setOnClickListener(null);
    iconBackView = null;
    tbPayView.setOnClickListener(null);
    tbPayView = null;
  }
}
