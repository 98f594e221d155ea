// Stand-in for ImmersionBar 2.x, written from the app's callers.
package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Status bar settings for one activity, collected by the chained setters and applied by init():
 * the content is laid out under the status bar, which takes statusBarColor (transparent by
 * default); fitsSystemWindows(true) keeps the content below it; titleBar gets the status bar
 * height added on top; keyboardEnable keeps the content above the soft keyboard.
 */
public class ImmersionBar {
    private static final Set<View> PADDED_TITLE_BARS = Collections.newSetFromMap(new WeakHashMap<View, Boolean>());

    private final Activity activity;
    private int statusBarColor = Color.TRANSPARENT;
    private boolean darkFont;
    private boolean fitsSystemWindows;
    private boolean keyboardEnable;
    private View titleBar;
    private ViewTreeObserver.OnGlobalLayoutListener keyboardListener;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        // Each call makes a new instance here, so settings and a keyboard listener from an earlier
        // call for the same activity are not shared; ImmersionBar 2.x keeps one instance per
        // activity and returns it again.
        return new ImmersionBar(activity);
    }

    public ImmersionBar statusBarColor(@ColorRes int colorRes) {
        statusBarColor = ContextCompat.getColor(activity, colorRes);
        return this;
    }

    public ImmersionBar statusBarDarkFont(boolean darkFont) {
        this.darkFont = darkFont;
        return this;
    }

    public ImmersionBar fitsSystemWindows(boolean fits) {
        fitsSystemWindows = fits;
        return this;
    }

    public ImmersionBar titleBar(View view) {
        titleBar = view;
        return this;
    }

    public ImmersionBar keyboardEnable(boolean enable) {
        keyboardEnable = enable;
        return this;
    }

    public void init() {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(statusBarColor);
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        // Only the platform light-status-bar flag is used, with none of the vendor-specific
        // dark-font handling ImmersionBar has.
        decor.setSystemUiVisibility(darkFont ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags);

        int statusBarHeight = statusBarHeight();
        View content = activity.findViewById(android.R.id.content);
        content.setPadding(0, fitsSystemWindows ? statusBarHeight : 0, 0, content.getPaddingBottom());

        if (titleBar != null && PADDED_TITLE_BARS.add(titleBar)) {
            ViewGroup.LayoutParams lp = titleBar.getLayoutParams();
            if (lp != null && lp.height > 0) {
                lp.height += statusBarHeight;
                titleBar.setLayoutParams(lp);
            }
            titleBar.setPadding(titleBar.getPaddingLeft(), titleBar.getPaddingTop() + statusBarHeight,
                    titleBar.getPaddingRight(), titleBar.getPaddingBottom());
        }

        if (keyboardEnable && keyboardListener == null) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            keyboardListener = () -> {
                // Below a fifth of the screen the difference is the navigation bar, not a keyboard.
                Rect frame = new Rect();
                decor.getWindowVisibleDisplayFrame(frame);
                int covered = decor.getHeight() - frame.bottom;
                int bottom = covered > decor.getHeight() / 5 ? covered : 0;
                if (content.getPaddingBottom() != bottom) {
                    content.setPadding(0, content.getPaddingTop(), 0, bottom);
                }
            };
            decor.getViewTreeObserver().addOnGlobalLayoutListener(keyboardListener);
        } else if (!keyboardEnable) {
            removeKeyboardListener();
        }
    }

    /** Stops following the keyboard; called when the activity goes. */
    public void destroy() {
        // Only removes a listener that this same instance added in init.
        removeKeyboardListener();
    }

    private void removeKeyboardListener() {
        if (keyboardListener == null) return;
        activity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(keyboardListener);
        keyboardListener = null;
        View content = activity.findViewById(android.R.id.content);
        content.setPadding(0, content.getPaddingTop(), 0, 0);
    }

    private int statusBarHeight() {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}
