/*
 * Search box widget that inflates layout_common_search into itself and exposes its EditText, so
 * callers attach an editor-action listener to react to the keyboard's search key.
 */
package cn.zenmedor.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.zenmedor.app.R;

/**
 * 搜索框：一行输入，键盘上是“搜索”键
 */
public class CommonSearchLayout extends FrameLayout {
    private final EditText editText;

    public CommonSearchLayout(Context context) {
        // Delegates to the two-argument constructor, so inflation happens in one place.
        this(context, null);
    }

    public CommonSearchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.layout_common_search, this);
        // findViewById only finds et_search after the inflate above has attached the layout to
        // this view.
        editText = findViewById(R.id.et_search);
    }

    public void setOnEditorActionListener(TextView.OnEditorActionListener listener) {
        editText.setOnEditorActionListener(listener);
    }

    public EditText getEditText() {
        return editText;
    }
}
