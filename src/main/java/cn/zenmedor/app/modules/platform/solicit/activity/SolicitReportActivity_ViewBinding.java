/*
 * Looks up four views under a root view, stores them in the activity's fields, and routes clicks
 * on three of them (the state text, the submit text and the container) to the activity's
 * onViewClicked through debouncing Butter Knife listeners. The clickable views are also held here
 * so that unbind can detach their listeners. unbind clears everything and may run only once per
 * binding.
 */
package cn.zenmedor.app.modules.platform.solicit.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zenmedor.app.R;

public class SolicitReportActivity_ViewBinding implements Unbinder {
    private SolicitReportActivity target;

    private View view7f09022e;
    private View view7f090234;
    private View view7f090067;

    @UiThread
    public SolicitReportActivity_ViewBinding(SolicitReportActivity target) {
        // Uses the window's decor view as the search root, so any view in the activity's layout
        // can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SolicitReportActivity_ViewBinding(final SolicitReportActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent, and the quoted text names the field and
        // method in that error.
        view = Utils.findRequiredView(source, R.id.tb_report_state, "field 'tbReportState' and method 'onViewClicked'");
        target.tbReportState = Utils.castView(view, R.id.tb_report_state, "field 'tbReportState'", TextView.class);
        // Kept so unbind can still reach the view and detach its listener after the activity's
        // field is cleared.
        view7f09022e = view;
        // The debouncing listener keeps a quick double tap from reaching onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // No click handler is bound here, so no view is kept for unbind.
        target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tb_submit, "field 'tbSubmit' and method 'onViewClicked'");
        target.tbSubmit = Utils.castView(view, R.id.tb_submit, "field 'tbSubmit'", TextView.class);
        view7f090234 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.container, "field 'container' and method 'onViewClicked'");
        target.container = Utils.castView(view, R.id.container, "field 'container'", ConstraintLayout.class);
        view7f090067 = view;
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
        SolicitReportActivity target = this.target;
        // target is nulled just below, so a second call lands here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tbReportState = null;
        target.etContent = null;
        target.tbSubmit = null;
        target.container = null;

        // Removing the listeners drops their reference to the activity, which each anonymous
        // listener holds through target.
        view7f09022e.setOnClickListener(null);
        view7f09022e = null;
        view7f090234.setOnClickListener(null);
        view7f090234 = null;
        view7f090067.setOnClickListener(null);
        view7f090067 = null;
    }
}
