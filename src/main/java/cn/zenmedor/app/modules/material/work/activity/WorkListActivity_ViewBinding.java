/*
 * Connects WorkListActivity's annotated fields to the views in its layout and sends clicks on the
 * title and the type button to onViewClicked. The constructor finds each view by id and fails if a
 * view is missing or has the wrong type. It keeps the two clicked views so that unbind can detach
 * their listeners. unbind clears the activity's fields and those listeners, and it can be called
 * only once.
 */
package cn.zenmedor.app.modules.material.work.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zenmedor.app.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class WorkListActivity_ViewBinding implements Unbinder {
    private WorkListActivity target;

    private View view7f0900d2;
    private View view7f0902d3;

    @UiThread
    public WorkListActivity_ViewBinding(WorkListActivity target) {
        // With no explicit root, views are looked up under the window's decor view, so the content
        // view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WorkListActivity_ViewBinding(final WorkListActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_title, "field 'tvTitle' and method 'onViewClicked'");
        target.tvTitle = Utils.castView(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
        view7f0902d3 = view;
        // The debouncing listener drops a click that comes right after another one and forwards
        // the rest to onViewClicked, where the view id picks the action.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ib_type, "field 'ibType' and method 'onViewClicked'");
        target.ibType = Utils.castView(view, R.id.ib_type, "field 'ibType'", ImageView.class);
        view7f0900d2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These views are only assigned; nothing here listens to them.
        target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", ConstraintLayout.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.recyclerViewType = Utils.findRequiredViewAsType(source, R.id.recycler_view_type, "field 'recyclerViewType'", RecyclerView.class);
        target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WorkListActivity target = this.target;
        // target is cleared on the first call, so a second unbind throws instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.ibType = null;
        target.titleLayout = null;
        target.tabLayout = null;
        target.recyclerView = null;
        target.refreshLayout = null;
        target.recyclerViewType = null;
        target.drawerLayout = null;

        // Removing the listeners means the views no longer hold listeners that refer to the
        // activity through target.
        view7f0902d3.setOnClickListener(null);
        view7f0902d3 = null;
        view7f0900d2.setOnClickListener(null);
        view7f0900d2 = null;
    }
}
