/*
 * Connects ProfileSetHeadFragment to its layout. The constructor finds the title, hint, upload and
 * image views in the given root, stores them in the fragment's fields and sends upload clicks to
 * onViewClicked. unbind clears the fields and detaches the listener, and works only once.
 */
package cn.zenmedor.app.modules.mine.profile.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zenmedor.app.R;

public class ProfileSetHeadFragment_ViewBinding implements Unbinder {
    private ProfileSetHeadFragment target;
    /**
     * Kept so unbind can detach the click listener after the fragment's field has been nulled.
     */
    private View viewBtUploadImage;

    @UiThread
    public ProfileSetHeadFragment_ViewBinding(final ProfileSetHeadFragment target, View source) {
        this.target = target;

        View view;
        // The title and hint views are bound as fields only; neither gets a listener.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
        view = Utils.findRequiredView(source, R.id.view_bt_upload_image, "field 'viewBtUploadImage' and method 'onViewClicked'");
        target.viewBtUploadImage = view;
        viewBtUploadImage = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so one tap leads to one permission
        // check or gallery launch.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ProfileSetHeadFragment target = this.target;
        // After the first unbind this.target is null, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvHint = null;
        target.viewBtUploadImage = null;
        target.ivImage = null;

        // The listener is removed through the kept reference, because the fragment's own field was
        // already nulled above.
        viewBtUploadImage.setOnClickListener(null);
        viewBtUploadImage = null;
    }
}
