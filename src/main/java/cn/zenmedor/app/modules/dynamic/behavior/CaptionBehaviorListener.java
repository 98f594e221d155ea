/*
 * Callbacks that CaptionBehavior fires when the title docks, undocks or overshoots.
 */
package cn.zenmedor.app.modules.dynamic.behavior;

public interface CaptionBehaviorListener {
    void onLeaveToTop();

    void onMoveToTop();

    void onFinish();
}
