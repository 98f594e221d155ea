/*
 * Connects WorkHomeFragment's recyclerView and refreshLayout fields to views looked up by id in
 * the given root, and clears them on unbind. findRequiredViewAsType fails when a view is missing
 * or of another type, with the quoted field name in its message.
 */
package cn.zenmedor.app.modules.material.work.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zenmedor.app.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class WorkHomeFragment_ViewBinding implements Unbinder {
    private WorkHomeFragment target;

    @UiThread
    public WorkHomeFragment_ViewBinding(WorkHomeFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WorkHomeFragment target = this.target;
        // Unbind may run only once: the target is nulled here, so a second call finds null and
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.refreshLayout = null;
    }
}
