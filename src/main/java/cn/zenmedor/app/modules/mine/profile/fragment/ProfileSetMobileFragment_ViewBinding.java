/*
 * Connects ProfileSetMobileFragment to its layout. The constructor finds the two inputs and the
 * send button in the given root, stores them in the fragment's fields and routes button clicks to
 * onViewClicked. unbind clears the fields and the listener, and works only once.
 */
package cn.zenmedor.app.modules.mine.profile.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zenmedor.app.R;

public class ProfileSetMobileFragment_ViewBinding implements Unbinder {
    private ProfileSetMobileFragment target;
    /**
     * Held so unbind can remove the click listener; the fragment's btSendCode field is the same
     * view cast to TextView.
     */
    private View btSendCodeView;

    @UiThread
    public ProfileSetMobileFragment_ViewBinding(final ProfileSetMobileFragment target, View source) {
        this.target = target;

        View view;
        target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'etMobile'", EditText.class);
        target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.bt_send_code, "field 'btSendCode' and method 'onViewClicked'");
        // castView fails with the given description if the found view is not a TextView.
        target.btSendCode = Utils.castView(view, R.id.bt_send_code, "field 'btSendCode'", TextView.class);
        btSendCodeView = view;
        // DebouncingOnClickListener drops rapid repeat taps, so one tap leads to one sendCode
        // validation and request.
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
        ProfileSetMobileFragment target = this.target;
        // this.target is null after the first unbind, so a second call throws here instead of
        // clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etMobile = null;
        target.etCode = null;
        target.btSendCode = null;

        btSendCodeView.setOnClickListener(null);
        btSendCodeView = null;
    }
}
