/*
 * Loading dialog fragment whose message can be set before or after its view exists. setMessage
 * stores the text, and showMessage pushes it to the TextView when one is present. onCreateView
 * calls showMessage again, so text set before showing appears once the view is built.
 * onDestroyView drops the TextView reference, so later setMessage calls only update the stored
 * text.
 */
package cn.zenmedor.app.widget;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zenmedor.app.R;

/**
 * 加载中对话框：转圈和一行提示文字（没有文字时只转圈）
 */
public class DefaultLoadingDialog extends DialogFragment {
    private String message;
    private TextView tvMessage;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Theme 0 keeps the default dialog theme together with the no-title style.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_default_loading_dialog, container, false);
        tvMessage = view.findViewById(R.id.tv_message);
        showMessage();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        tvMessage = null;
    }

    public void setMessage(String message) {
        this.message = message;
        showMessage();
    }

    public boolean isShowing() {
        // getDialog is null before the dialog is created and after teardown; both count as not
        // showing.
        return getDialog() != null && getDialog().isShowing();
    }

    private void showMessage() {
        if (tvMessage != null) {
            tvMessage.setText(message);
            // A null or empty message hides the text view, leaving only the spinner.
            tvMessage.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        }
    }
}
