/*
 * Menu row text view that centres its text vertically, is clickable and always shows a grey right
 * arrow at its end, keeping any start, top and bottom drawables given in XML.
 */
package cn.zenmedor.app.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

import cn.zenmedor.app.R;

/**
 * 菜单行：文字（android:text，可带 android:drawableStart 图标）加右侧箭头，可点击
 */
public class MenuNextItemView extends AppCompatTextView {

    public MenuNextItemView(Context context) {
        this(context, null);
    }

    public MenuNextItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        setClickable(true);
        // Reads the relative drawables the super constructor took from attrs; index 2, the end
        // slot, is replaced with the arrow and the others are put back unchanged.
        Drawable[] drawables = getCompoundDrawablesRelative();
        setCompoundDrawablesRelativeWithIntrinsicBounds(drawables[0], drawables[1],
                ContextCompat.getDrawable(context, R.drawable.icon_arrow_right_gray), drawables[3]);
    }
}
