/*
 * Connects CoursePreviewActivity's fields and clicks to its layout views and disconnects them
 * again. The constructor finds each required view in source, casts it and stores it in the
 * activity. Clicks on the menu and back icons go to onViewClicked through debouncing listeners,
 * and both views are kept so unbind can detach those listeners. unbind nulls every field it set
 * and may run only once.
 */
package cn.zenmedor.app.modules.material.course.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zenmedor.app.R;
import cn.zenmedor.app.widget.NumberProgressBar;

public class CoursePreviewActivity_ViewBinding implements Unbinder {
    private CoursePreviewActivity target;

    private View view2131296558;
    private View view2131296468;

    @UiThread
    public CoursePreviewActivity_ViewBinding(CoursePreviewActivity target) {
        // Uses the window's decor view as the root, so view ids are searched across the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CoursePreviewActivity_ViewBinding(final CoursePreviewActivity target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.pbProgress = Utils.findRequiredViewAsType(source, R.id.pbProgress, "field 'pbProgress'", NumberProgressBar.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
        // Fetched as a plain View first because it is both stored in ivMenu and given a click
        // listener.
        view = Utils.findRequiredView(source, R.id.iv_menu, "field 'ivMenu' and method 'onViewClicked'");
        target.ivMenu = Utils.castView(view, R.id.iv_menu, "field 'ivMenu'", ImageView.class);
        view2131296558 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.icon_back, "method 'onViewClicked'");
        view2131296468 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CoursePreviewActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before anything else makes any second call fail at the check above.
        this.target = null;

        target.tvTitle = null;
        target.pbProgress = null;
        target.mWebView = null;
        target.ivMenu = null;

        view2131296558.setOnClickListener(null);
        view2131296558 = null;
        view2131296468.setOnClickListener(null);
        view2131296468 = null;
    }
}
