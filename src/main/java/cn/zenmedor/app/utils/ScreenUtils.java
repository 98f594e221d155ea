/*
 * Gives the screen width in pixels from DensityUtil; the context argument is not used.
 */
package cn.zenmedor.app.utils;

import android.content.Context;

public class ScreenUtils {

    private ScreenUtils() {
    }

    /**
     * 屏幕宽度(像素)
     */
    public static int getScreenWidth(Context context) {
        return DensityUtil.getDisplayWidthPixels();
    }
}
