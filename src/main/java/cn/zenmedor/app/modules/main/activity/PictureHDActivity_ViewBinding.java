package cn.zenmedor.app.modules.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zenmedor.app.R;
import cn.zenmedor.app.widget.DragPhotoView;

/**
 * Connects PictureHDActivity's views and click handler, then detaches them again in unbind.
 */
public class PictureHDActivity_ViewBinding implements Unbinder {
    private PictureHDActivity target;

    private View tvPrimaryClickView;
    private View tvWhiteBlackClickView;
    private View tvRotateClickView;
    private View ivBackClickView;

    @UiThread
    public PictureHDActivity_ViewBinding(PictureHDActivity target) {
        // Uses the window's decor view as the root for every view lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PictureHDActivity_ViewBinding(final PictureHDActivity target, View source) {
        this.target = target;

        View view;
        // This throws if the layout lacks the id. The description string names the field and
        // method in that error.
        view = Utils.findRequiredView(source, R.id.tv_primary, "field 'tvPrimary' and method 'onViewClicked'");
        target.tvPrimary = Utils.castView(view, R.id.tv_primary, "field 'tvPrimary'", TextView.class);
        // Kept so unbind can remove the listener later.
        tvPrimaryClickView = view;
        // The debouncing listener drops repeat clicks that arrive before the next frame, so a
        // double tap runs onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_white_black, "field 'tvWhiteBlack' and method 'onViewClicked'");
        target.tvWhiteBlack = Utils.castView(view, R.id.tv_white_black, "field 'tvWhiteBlack'", TextView.class);
        tvWhiteBlackClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_rotate, "field 'tvRotate' and method 'onViewClicked'");
        target.tvRotate = Utils.castView(view, R.id.tv_rotate, "field 'tvRotate'", TextView.class);
        tvRotateClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These views take no click handler, so they are only looked up and cast.
        target.constraint = Utils.findRequiredViewAsType(source, R.id.constraint, "field 'constraint'", ConstraintLayout.class);
        target.photoView = Utils.findRequiredViewAsType(source, R.id.photo_view, "field 'photoView'", DragPhotoView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.pbProgress, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PictureHDActivity target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the activity's references to its views.
        target.tvPrimary = null;
        target.tvWhiteBlack = null;
        target.tvRotate = null;
        target.ivBack = null;
        target.constraint = null;
        target.photoView = null;
        target.progressBar = null;

        // Removing the listeners drops each view's reference back to the activity through its
        // anonymous listener.
        tvPrimaryClickView.setOnClickListener(null);
        tvPrimaryClickView = null;
        tvWhiteBlackClickView.setOnClickListener(null);
        tvWhiteBlackClickView = null;
        tvRotateClickView.setOnClickListener(null);
        tvRotateClickView = null;
        ivBackClickView.setOnClickListener(null);
        ivBackClickView = null;
    }
}
