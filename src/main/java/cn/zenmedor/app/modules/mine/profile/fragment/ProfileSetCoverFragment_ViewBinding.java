/*
 * Connects ProfileSetCoverFragment to its layout. The constructor finds the upload view and the
 * image view in the given root, stores them in the fragment's fields and routes upload clicks to
 * onViewClicked. unbind undoes this once.
 */
package cn.zenmedor.app.modules.mine.profile.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zenmedor.app.R;

public class ProfileSetCoverFragment_ViewBinding implements Unbinder {
    private ProfileSetCoverFragment target;
    /**
     * Kept so unbind can detach the click listener after the fragment's own field has been
     * cleared.
     */
    private View viewBtUploadImage;

    @UiThread
    public ProfileSetCoverFragment_ViewBinding(final ProfileSetCoverFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.view_bt_upload_image, "field 'viewBtUploadImage' and method 'onViewClicked'");
        target.viewBtUploadImage = view;
        viewBtUploadImage = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not start the
        // permission check or gallery twice.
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
        ProfileSetCoverFragment target = this.target;
        // this.target is null after the first unbind, so a second call throws here instead of
        // clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewBtUploadImage = null;
        target.ivImage = null;

        viewBtUploadImage.setOnClickListener(null);
        viewBtUploadImage = null;
    }
}
