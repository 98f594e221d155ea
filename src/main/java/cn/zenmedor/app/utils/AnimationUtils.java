/*
 * Builds the slide animations that show a view by moving it up from below and hide it by moving it
 * down. Both move it by its own height over 300 ms and leave X unchanged.
 */
package cn.zenmedor.app.utils;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class AnimationUtils {
    private static final long DURATION = 300;

    private AnimationUtils() {
    }

    /**
     * 从控件底部移到原位置（显示）
     */
    public static Animation moveToViewLocation() {
        return move(1.0f, 0.0f);
    }

    /**
     * 从原位置移到控件底部（隐藏）
     */
    public static Animation moveToViewBottom() {
        return move(0.0f, 1.0f);
    }

    private static Animation move(float fromY, float toY) {
        // Values are fractions of the view's own size: 1.0 is one full height below its place and
        // 0.0 is its layout place.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(DURATION);
        return animation;
    }
}
