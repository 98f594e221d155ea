/*
 * Fills InputOldPasswordFragment's annotated view fields from its inflated layout and routes
 * eye-icon taps to onViewClicked through a debouncing listener. unbind nulls those fields and
 * detaches the listener, and a second call throws.
 */
package cn.zenmedor.app.modules.account.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zenmedor.app.R;

public class InputOldPasswordFragment_ViewBinding implements Unbinder {
    private InputOldPasswordFragment target;

    /**
     * The eye view is kept separately so its click listener can be removed in unbind.
     */
    private View viewEye;

    @UiThread
    public InputOldPasswordFragment_ViewBinding(final InputOldPasswordFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has the wrong type, and the quoted
        // field name is named in the message.
        target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
        target.tvOldPassword = Utils.findRequiredViewAsType(source, R.id.tv_old_password, "field 'tvOldPassword'", TextView.class);
        target.viewBg = Utils.findRequiredView(source, R.id.view_bg, "field 'viewBg'");
        target.etOldPassword = Utils.findRequiredViewAsType(source, R.id.et_old_password, "field 'etOldPassword'", EditText.class);
        View view;
        // A single lookup is used both for the ivViewEye field and as the click source.
        view = Utils.findRequiredView(source, R.id.iv_view_eye, "field 'ivViewEye' and method 'onViewClicked'");
        target.ivViewEye = Utils.castView(view, R.id.iv_view_eye, "field 'ivViewEye'", ImageView.class);
        viewEye = view;
        // DebouncingOnClickListener ignores rapid repeat clicks, so one tap toggles visibility
        // only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        InputOldPasswordFragment target = this.target;
        // target is nulled just below, which is what makes a repeated unbind fail here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvHint = null;
        target.tvOldPassword = null;
        target.viewBg = null;
        target.etOldPassword = null;
        target.ivViewEye = null;


        viewEye.setOnClickListener(null);
        viewEye = null;
    }
}
