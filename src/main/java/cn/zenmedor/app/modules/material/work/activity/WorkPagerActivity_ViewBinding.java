/*
 * Connects WorkPagerActivity's fields to the views in its layout and sends clicks on six views
 * (back, bottom bar, collect, share, download and HD) to onViewClicked. Views that are only
 * clicked and have no matching field are found by id just to attach a listener. Every clicked view
 * is kept in its own field so that unbind can detach it. A lookup that finds no view, or a view of
 * the wrong type, fails during construction. unbind nulls the activity's six fields and the six
 * listeners, and it throws if called a second time.
 */
package cn.zenmedor.app.modules.material.work.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zenmedor.app.R;

public class WorkPagerActivity_ViewBinding implements Unbinder {
    private WorkPagerActivity target;

    private View view7f0900bd;
    private View view7f090068;
    private View view7f0900c0;
    private View view7f0900d0;
    private View view7f0900c2;
    private View view7f0900c4;

    @UiThread
    public WorkPagerActivity_ViewBinding(WorkPagerActivity target) {
        // Looks up views under the window's decor view, so the content view must be in place
        // before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WorkPagerActivity_ViewBinding(final WorkPagerActivity target, View source) {
        this.target = target;

        View view;
        // container and viewPager are plain lookups with no click handling.
        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", ConstraintLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        view = Utils.findRequiredView(source, R.id.ib_back, "field 'ibBack' and method 'onViewClicked'");
        target.ibBack = Utils.castView(view, R.id.ib_back, "field 'ibBack'", ImageView.class);
        view7f0900bd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
        // The bottom bar is both a field and a click target; in onViewClicked its click toggles
        // the bottom content panel.
        view = Utils.findRequiredView(source, R.id.container_bottom_bar, "field 'containerBottomBar' and method 'onViewClicked'");
        target.containerBottomBar = Utils.castView(view, R.id.container_bottom_bar, "field 'containerBottomBar'", ConstraintLayout.class);
        view7f090068 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.containerBottomContent = Utils.findRequiredViewAsType(source, R.id.container_bottom_content, "field 'containerBottomContent'", ConstraintLayout.class);
        // Collect, share, download and HD have no fields; each view is kept only so that unbind
        // can remove its listener.
        view = Utils.findRequiredView(source, R.id.ib_collect, "method 'onViewClicked'");
        view7f0900c0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ib_share, "method 'onViewClicked'");
        view7f0900d0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ib_download, "method 'onViewClicked'");
        view7f0900c2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ib_hd, "method 'onViewClicked'");
        view7f0900c4 = view;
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
        WorkPagerActivity target = this.target;
        // target is cleared first, so a second unbind fails here before it touches views that were
        // already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.container = null;
        target.viewPager = null;
        target.ibBack = null;
        target.tvDesc = null;
        target.containerBottomBar = null;
        target.containerBottomContent = null;

        // Each kept view drops its listener, so no view still reaches the activity through target.
        view7f0900bd.setOnClickListener(null);
        view7f0900bd = null;
        view7f090068.setOnClickListener(null);
        view7f090068 = null;
        view7f0900c0.setOnClickListener(null);
        view7f0900c0 = null;
        view7f0900d0.setOnClickListener(null);
        view7f0900d0 = null;
        view7f0900c2.setOnClickListener(null);
        view7f0900c2 = null;
        view7f0900c4.setOnClickListener(null);
        view7f0900c4 = null;
    }
}
