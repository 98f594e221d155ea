/*
 * Binds a SolicitFragment's views from its inflated layout. The constructor looks up two
 * TextViews, a RecyclerView and a SmartRefreshLayout by id and stores them in the fragment's
 * fields. Clicks on both TextViews go to the fragment's single onViewClicked through debouncing
 * listeners. unbind undoes all of this and may run only once per binding.
 */
package cn.zenmedor.app.modules.platform.solicit.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zenmedor.app.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SolicitFragment_ViewBinding implements Unbinder {
  private SolicitFragment target;

  /**
   * Keeps the raw clicked view so unbind can still remove its listener after the fragment's field
   * has been nulled.
   */
  private View tbContentTypeView;

  private View tbSolicitTypeView;

  @UiThread
  public SolicitFragment_ViewBinding(final SolicitFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout; the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.tb_content_type, "field 'tbContentType' and method 'onViewClicked'");
    target.tbContentType = Utils.castView(view, R.id.tb_content_type, "field 'tbContentType'", TextView.class);
    tbContentTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tb_solicit_type, "field 'tbSolicitType' and method 'onViewClicked'");
    target.tbSolicitType = Utils.castView(view, R.id.tb_solicit_type, "field 'tbSolicitType'", TextView.class);
    tbSolicitTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SolicitFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbContentType = null;
    target.tbSolicitType = null;
    target.recyclerView = null;
    target.refreshLayout = null;

    // The listeners are cleared through the kept views, not the fragment fields, which were nulled
    // just above.
    tbContentTypeView.setOnClickListener(null);
    tbContentTypeView = null;
    tbSolicitTypeView.setOnClickListener(null);
    tbSolicitTypeView = null;
  }
}
