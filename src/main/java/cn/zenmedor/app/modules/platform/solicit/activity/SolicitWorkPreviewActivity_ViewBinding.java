/*
 * Binds the preview activity's seven views from a root view and sends clicks on the head image,
 * more, share and like views to its onViewClicked, which tells them apart by id. The pager, user
 * name and serial number views are only assigned. Each clickable view is also held in a field so
 * that unbind can remove its listener. unbind clears the activity's fields and the listeners, and
 * it throws if called a second time.
 */
package cn.zenmedor.app.modules.platform.solicit.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zenmedor.app.R;

public class SolicitWorkPreviewActivity_ViewBinding implements Unbinder {
    private SolicitWorkPreviewActivity target;

    private View view7f09011e;
    private View view7f09029a;
    private View view7f09029f;
    private View view7f0902be;

    @UiThread
    public SolicitWorkPreviewActivity_ViewBinding(SolicitWorkPreviewActivity target) {
        // The decor view is the root here, which covers the whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SolicitWorkPreviewActivity_ViewBinding(final SolicitWorkPreviewActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType looks up and casts in one step, and it fails when the id is
        // missing or the type differs.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        View view = Utils.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'onViewClicked'");
        target.ivHead = Utils.castView(view, R.id.iv_head, "field 'ivHead'", ImageView.class);
        // Held so unbind can detach the listener once the activity's field is null.
        view7f09011e = view;
        // A debouncing listener, so a fast double tap does not run onViewClicked twice, for
        // example starting the same screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_more, "field 'tvMore' and method 'onViewClicked'");
        target.tvMore = Utils.castView(view, R.id.tv_more, "field 'tvMore'", TextView.class);
        view7f09029f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_share_number, "field 'tvShareNumber' and method 'onViewClicked'");
        target.tvShareNumber = Utils.castView(view, R.id.tv_share_number, "field 'tvShareNumber'", TextView.class);
        view7f0902be = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_like_number, "field 'tvLikeNumber' and method 'onViewClicked'");
        target.tvLikeNumber = Utils.castView(view, R.id.tv_like_number, "field 'tvLikeNumber'", TextView.class);
        view7f09029a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Display only, with no listener and no held view.
        target.tvSerialNumber = Utils.findRequiredViewAsType(source, R.id.tv_serial_number, "field 'tvSerialNumber'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SolicitWorkPreviewActivity target = this.target;
        // this.target is cleared just after this check, so a repeat unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
        target.ivHead = null;
        target.tvUsername = null;
        target.tvMore = null;
        target.tvShareNumber = null;
        target.tvLikeNumber = null;
        target.tvSerialNumber = null;

        // Removing the listeners drops their reference to the activity, which the anonymous
        // classes hold through target.
        view7f09011e.setOnClickListener(null);
        view7f09011e = null;
        view7f09029f.setOnClickListener(null);
        view7f09029f = null;
        view7f0902be.setOnClickListener(null);
        view7f0902be = null;
        view7f09029a.setOnClickListener(null);
        view7f09029a = null;
    }
}
