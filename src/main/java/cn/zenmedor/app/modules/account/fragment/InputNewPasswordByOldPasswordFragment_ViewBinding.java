/*
 * Fills the fragment's annotated view fields from its inflated layout and routes taps on the eye
 * icon to onViewClicked through a debouncing listener. unbind nulls those fields and removes the
 * listener, and it may run only once per binding.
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

public class InputNewPasswordByOldPasswordFragment_ViewBinding implements Unbinder {
    private InputNewPasswordByOldPasswordFragment target;

    /**
     * The eye view is kept here so unbind can remove its click listener after the fragment's
     * fields are cleared.
     */
    private View viewEye;

    @UiThread
    public InputNewPasswordByOldPasswordFragment_ViewBinding(final InputNewPasswordByOldPasswordFragment target, View source) {
        this.target = target;

        // Each required lookup throws if the id is missing or the view has the wrong type, and the
        // quoted field name appears in the message.
        target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
        target.tvNewPasswordTips = Utils.findRequiredViewAsType(source, R.id.tv_new_password_tips, "field 'tvNewPasswordTips'", TextView.class);
        target.viewBg = Utils.findRequiredView(source, R.id.view_bg, "field 'viewBg'");
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
        View view;
        // A single lookup serves both as the ivViewEye field and as the view that receives the
        // click listener.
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
        InputNewPasswordByOldPasswordFragment target = this.target;
        // target is set to null below, so a second call fails here instead of clearing the fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvHint = null;
        target.tvNewPasswordTips = null;
        target.viewBg = null;
        target.etPassword = null;
        target.ivViewEye = null;


        viewEye.setOnClickListener(null);
        viewEye = null;
    }
}
