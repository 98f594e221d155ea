/*
 * Converts between dp and pixels using the app's display density, and reports the screen size in
 * pixels. Both conversions add 0.5 so that a later int cast rounds to the nearest value; for
 * example, 3 dp at density 1.5 gives 4.5 + 0.5 = 5.0, which casts to 5.
 */
package cn.zenmedor.app.utils;

import cn.zenmedor.app.app.App;

public class DensityUtil {
	private DensityUtil() {
	}

	/**
	 * 将dp或dip的值转成为px 适配各种屏幕
	 */
	public static float dip2px(float dipValue) {
		final float scale = App.getInstance().getResources()
				.getDisplayMetrics().density;
		return dipValue * scale + 0.5f;
	}

	/**
	 * 将px的值转成为dp或dip 适配各种屏幕
	 */
	public static float px2dip(float pxValue) {
		final float scale = App.getInstance().getResources()
				.getDisplayMetrics().density;
		return pxValue / scale + 0.5f;
	}

	/**
	 * 获取屏幕宽度(像素)
	 */
	public static int getDisplayWidthPixels() {
		return App.getInstance().getResources().getDisplayMetrics().widthPixels;
	}

	/**
	 * 获取屏幕高度(像素)
	 */
	public static int getDisplayHeightPixels() {
		return App.getInstance().getResources()
				.getDisplayMetrics().heightPixels;
	}

}
