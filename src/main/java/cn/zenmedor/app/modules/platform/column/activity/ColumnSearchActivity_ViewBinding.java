/*
 * Connects ColumnSearchActivity's search box, two lists, two section groups and three clickable
 * labels to the layout, and sends clicks on cancel and both view-more labels to onViewClicked. The
 * constructor fills the activity's fields and keeps its own references to the clickable views.
 * unbind nulls the fields, detaches those listeners, and throws if it is called a second time.
 */
package cn.zenmedor.app.modules.platform.column.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.Group;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zenmedor.app.R;
import cn.zenmedor.app.widget.CommonSearchLayout;

public class ColumnSearchActivity_ViewBinding implements Unbinder {
  private ColumnSearchActivity target;

  /**
   * The three view fields let unbind detach the click listeners after the activity's fields have
   * been cleared.
   */
  private View view2131296797;

  private View view2131296824;

  private View view2131296823;

  @UiThread
  public ColumnSearchActivity_ViewBinding(ColumnSearchActivity target) {
    // Binding from the decor view needs the activity's content view to be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ColumnSearchActivity_ViewBinding(final ColumnSearchActivity target, View source) {
    this.target = target;

    View view;
    // A missing id throws at bind time, and the message names the field.
    target.searchLayout = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'searchLayout'", CommonSearchLayout.class);
    view = Utils.findRequiredView(source, R.id.tb_cancel, "field 'tbCancel' and method 'onViewClicked'");
    target.tbCancel = Utils.castView(view, R.id.tb_cancel, "field 'tbCancel'", TextView.class);
    view2131296797 = view;
    // A repeat tap that arrives before the previous one has been handled is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The lists and groups are only looked up and typed; they take no clicks here.
    target.recyclerViewStudio = Utils.findRequiredViewAsType(source, R.id.recycler_view_studio, "field 'recyclerViewStudio'", RecyclerView.class);
    target.groupStudio = Utils.findRequiredViewAsType(source, R.id.group_studio, "field 'groupStudio'", Group.class);
    target.recyclerViewAuthor = Utils.findRequiredViewAsType(source, R.id.recycler_view_author, "field 'recyclerViewAuthor'", RecyclerView.class);
    target.groupAuthor = Utils.findRequiredViewAsType(source, R.id.group_author, "field 'groupAuthor'", Group.class);
    // Both view-more labels share onViewClicked, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.tb_view_more_studio, "field 'tbViewMoreStudio' and method 'onViewClicked'");
    target.tbViewMoreStudio = Utils.castView(view, R.id.tb_view_more_studio, "field 'tbViewMoreStudio'", TextView.class);
    view2131296824 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tb_view_more_author, "field 'tbViewMoreAuthor' and method 'onViewClicked'");
    target.tbViewMoreAuthor = Utils.castView(view, R.id.tb_view_more_author, "field 'tbViewMoreAuthor'", TextView.class);
    view2131296823 = view;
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
    ColumnSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind throw at the check above.
    this.target = null;

    target.searchLayout = null;
    target.tbCancel = null;
    target.recyclerViewStudio = null;
    target.groupStudio = null;
    target.recyclerViewAuthor = null;
    target.groupAuthor = null;
    target.tbViewMoreStudio = null;
    target.tbViewMoreAuthor = null;

    // Detaching the listeners drops their reference to the activity.
    view2131296797.setOnClickListener(null);
    view2131296797 = null;
    view2131296824.setOnClickListener(null);
    view2131296824 = null;
    view2131296823.setOnClickListener(null);
    view2131296823 = null;
  }
}
