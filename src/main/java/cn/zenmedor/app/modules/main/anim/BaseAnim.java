/*
 * Wraps a ValueAnimator that steps an int from start to end and passes each frame's value to the
 * subclass's doAnim. The animator is built in the constructor, so start only has to set the
 * duration in milliseconds and run it.
 */
package cn.zenmedor.app.modules.main.anim;

import android.animation.ValueAnimator;
import android.view.View;

public abstract class BaseAnim {
    protected ValueAnimator animator;
    protected View target;
    protected int endValue;

    public BaseAnim(View target,int start, int end) {
        this.target = target;
        endValue = end;
        animator = ValueAnimator.ofInt(start, end);
        animator.addUpdateListener(animation -> doAnim((int) animator.getAnimatedValue()));
    }

    public void start(int duration) {
        if (animator != null) {
            animator.setDuration(duration).start();
        }
    }

    protected abstract void doAnim(int currentValue);
}
