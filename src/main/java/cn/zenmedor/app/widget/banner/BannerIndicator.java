/*
 * A plain View subclass that adds only the two constructors, for creating it in code or inflating
 * it from XML.
 */
package cn.zenmedor.app.widget.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Page indicator placed under a BannerViewPager.
 */
public class BannerIndicator extends View {

    public BannerIndicator(Context context) {
        super(context);
    }

    public BannerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
