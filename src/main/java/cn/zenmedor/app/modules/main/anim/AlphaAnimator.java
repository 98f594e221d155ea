/*
 * Fades a view's background by animating only the alpha of one fixed RGB colour, so each frame's
 * alpha must fall within Color.argb's 0 to 255.
 */
package cn.zenmedor.app.modules.main.anim;

import android.graphics.Color;
import android.view.View;

public class AlphaAnimator extends BaseAnim {

    public AlphaAnimator(View target,int alphaFrom, int alphaTo) {
        super(target,alphaFrom, alphaTo);
    }

    @Override
    protected void doAnim(int alpha) {
        target.setBackgroundColor(Color.argb(alpha, 250, 110, 0));
    }
}
