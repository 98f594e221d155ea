/*
 * Binds ProfileSetSignatureFragment's counter text and signature input from the layout root, and
 * clears both in unbind; no click handlers are set.
 */
package cn.zenmedor.app.modules.mine.profile.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zenmedor.app.R;

public class ProfileSetSignatureFragment_ViewBinding implements Unbinder {
    private ProfileSetSignatureFragment target;

    @UiThread
    public ProfileSetSignatureFragment_ViewBinding(ProfileSetSignatureFragment target, View source) {
        this.target = target;

        target.tvTextLength = Utils.findRequiredViewAsType(source, R.id.tv_text_length, "field 'tvTextLength'", TextView.class);
        target.etSignature = Utils.findRequiredViewAsType(source, R.id.et_signature, "field 'etSignature'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ProfileSetSignatureFragment target = this.target;
        // After the first unbind this.target is null, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears both fields, so the fragment must not touch these views after unbind.
        target.tvTextLength = null;
        target.etSignature = null;
    }
}
