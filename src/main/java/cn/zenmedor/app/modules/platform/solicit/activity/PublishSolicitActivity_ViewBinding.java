/*
 * Connects PublishSolicitActivity's annotated fields and click handler to views found in a root
 * view. The type and publish views are stored in fields and also get listeners, while the back and
 * add-work views get listeners only. Every listener is debounced and calls onViewClicked. unbind
 * clears the fields, detaches the listeners and drops the stored views, and it may run only once.
 */
package cn.zenmedor.app.modules.platform.solicit.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zenmedor.app.R;

public class PublishSolicitActivity_ViewBinding implements Unbinder {
  private PublishSolicitActivity target;

  private View view2131296818;

  private View view2131296812;

  private View view2131296468;

  private View view2131296794;

  @UiThread
  public PublishSolicitActivity_ViewBinding(PublishSolicitActivity target) {
    // Uses the window's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishSolicitActivity_ViewBinding(final PublishSolicitActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // One lookup serves both the tbSolicitType field and the click listener; castView checks the
    // view's type before it is assigned.
    view = Utils.findRequiredView(source, R.id.tb_solicit_type, "field 'tbSolicitType' and method 'onViewClicked'");
    target.tbSolicitType = Utils.castView(view, R.id.tb_solicit_type, "field 'tbSolicitType'", TextView.class);
    view2131296818 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.containerHeader = Utils.findRequiredViewAsType(source, R.id.container_header, "field 'containerHeader'", ConstraintLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tb_publish, "field 'tbPublish' and method 'onViewClicked'");
    target.tbPublish = Utils.castView(view, R.id.tb_publish, "field 'tbPublish'", TextView.class);
    view2131296812 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_back, "method 'onViewClicked'");
    view2131296468 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tb_add_work, "method 'onViewClicked'");
    view2131296794 = view;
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
    PublishSolicitActivity target = this.target;
    // A second call fails here, because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tbSolicitType = null;
    target.containerHeader = null;
    target.recyclerView = null;
    target.tvNum = null;
    target.tbPublish = null;

    // Detaching every listener releases the views' references to the activity.
    view2131296818.setOnClickListener(null);
    view2131296818 = null;
    view2131296812.setOnClickListener(null);
    view2131296812 = null;
    view2131296468.setOnClickListener(null);
    view2131296468 = null;
    view2131296794.setOnClickListener(null);
    view2131296794 = null;
  }
}
