/*
 * Moves a title view (found by the id layout_title) and this behavior's child inside a
 * CoordinatorLayout as the user scrolls vertically. The first layout pushes the title down by its
 * own height and the child down by twice that height. Upward scrolls then pull both back up until
 * the title docks at 0, and after that they pull the child up to 0. Downward overscroll at the top
 * lets the child slide down first and then the title. Each move saves the new translations so that
 * a later layout restores them. Listener callbacks report docking, leaving the top, and a pull
 * past the title's starting offset when the scroll stops.
 */
package cn.zenmedor.app.modules.dynamic.behavior;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

import cn.zenmedor.app.R;

public class CaptionBehavior extends CoordinatorLayout.Behavior<View> {
    private View titleView;
    /**
     * The value -1 means no position has been saved yet, so onLayoutChild applies the initial
     * offsets. Once a scroll moves the title, it stores 0 or more here.
     */
    private float titleTranslationY = -1;
    private float childTranslationY = -1;
    /**
     * This listener is optional, and each callback is null-checked before it is invoked.
     */
    private CaptionBehaviorListener captionBehaviorListener;

    public void setCaptionBehaviorListener(CaptionBehaviorListener captionBehaviorListener) {
        this.captionBehaviorListener = captionBehaviorListener;
    }

    public CaptionBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 记录当前的移动状态
     */
    enum MoveType {
        MOVE_UP, MOVE_DOWN
    }

    /**
     * 布局加载
     */
    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        // The title is looked up again on every layout. If no layout_title view exists, the scroll
        // callbacks skip all movement.
        titleView = parent.findViewById(R.id.layout_title);
        titleViewHeight = 0;
        if (titleView != null) {
            // Example with a 100 px title: the first layout puts the title at 100 and the child at
            // 200. Later layouts reapply the saved pair, so a relayout does not snap the views
            // back to those first offsets.
            if (titleTranslationY >= 0) {
                titleViewHeight = titleView.getMeasuredHeight();
                titleView.setTranslationY(titleTranslationY);
                child.setTranslationY(childTranslationY);
            } else {
                titleViewHeight = titleView.getMeasuredHeight();
                titleView.setTranslationY(titleViewHeight);
                child.setTranslationY(titleViewHeight * 2);
            }
        }
        return super.onLayoutChild(parent, child, layoutDirection);
    }

    /**
     * Holds the direction of the latest handled scroll and is read in onStopNestedScroll. It is
     * not cleared between gestures.
     */
    private MoveType moveType;

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View directTargetChild, @NonNull View target, int nestedScrollAxes, int type) {
        // The axes are compared for equality with SCROLL_AXIS_VERTICAL. Any other value is left to
        // the default behavior.
        return (nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL) || super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes, type);
    }

    /**
     * The measured title height from the last layout, or 0 when the title view is missing. It is
     * the child's resting offset once the title is docked and the limit for downward child moves.
     */
    private int titleViewHeight;

    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        if (dy < 0) return;//只处理向上滚动
        moveType = MoveType.MOVE_UP;
        if (titleView != null) {
            // Title and child each move by dy / 2, so dy = 5 moves them by 2.5.
            if (titleView.getTranslationY() - dy / 2f > 0) {//向上滚动，移动顶部
                titleView.setTranslationY(titleView.getTranslationY() - dy / 2f);
                child.setTranslationY(child.getTranslationY() - dy / 2f);
                consumed[1] = dy;//消耗所有的距离，child就不会滚动了
                titleTranslationY = titleView.getTranslationY();
                childTranslationY = child.getTranslationY();
            } else {//如果父View还没有收缩，child先整体滚动一段距离
                // The title would reach or pass 0, so it is pinned at 0. onMoveToTop fires on
                // every such pre-scroll, not just once.
                if (titleView.getTranslationY() - dy / 2f <= 0) {//Title顶部已经收缩好
                    if (captionBehaviorListener != null) {
                        captionBehaviorListener.onMoveToTop();
                    }

                    titleView.setTranslationY(0);
                    titleTranslationY = titleView.getTranslationY();
                    // The child now moves by the full dy; for example, child 100 and dy 30 gives
                    // 70. A step can take it below 0, and the next pre-scroll resets it to 0.
                    if (child.getTranslationY() > 0) {//向上滚动，移动顶部
                        child.setTranslationY(child.getTranslationY() - dy);
                        consumed[1] = dy;//消耗所有的距离，child就不会滚动了
                        childTranslationY = child.getTranslationY();
                    } else {//正常滚动，child已经没办法收缩了
                        // This branch does not fill consumed, so the nested-scroll target still
                        // receives dy.
                        child.setTranslationY(0);
                        child.scrollBy(0, dy);
                        childTranslationY = 0;
                    }
                }
            }
        }
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
    }

    @Override
    public void onNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        if (dyUnconsumed < 0) {//向下滚动是负值
            moveType = MoveType.MOVE_DOWN;
            if (titleView != null) {
                // Flings only bring the child down toward titleViewHeight and never move the
                // title.
                if (type != ViewCompat.TYPE_TOUCH) {//非手动滑动
                    if (child.getTranslationY() - dyUnconsumed / 2f < titleViewHeight) {
                        child.setTranslationY(child.getTranslationY() - dyUnconsumed / 2f);
                        childTranslationY = child.getTranslationY();
                    }
                    // Example: height 100, child 90, dyUnconsumed -30. The first check skips
                    // because 105 is not below 100, and this one snaps the child to exactly 100.
                    if (child.getTranslationY() < titleViewHeight) {
                        if (child.getTranslationY() - dyUnconsumed / 2f >= titleViewHeight) {
                            child.setTranslationY(titleViewHeight);
                            childTranslationY = titleViewHeight;
                        }
                    }
                    return;
                }

                // While dragging, the child drops by half of the unconsumed distance until that
                // would reach titleViewHeight.
                if (child.getTranslationY() - dyUnconsumed / 2f < titleViewHeight) {//Child还有往下收缩的空间
                    child.setTranslationY(child.getTranslationY() - dyUnconsumed / 2f);
                    childTranslationY = child.getTranslationY();
                } else {//Child顶部已经收缩好
                    if (captionBehaviorListener != null) {
                        captionBehaviorListener.onLeaveToTop();
                    }
                    // The title drops by half and the child sits right under it at title + height.
                    // Example: height 100, title 0, dyUnconsumed -30 gives title 15 and child 115.
                    // onLeaveToTop fires on every such step.
                    float newChildTranslationY = titleView.getTranslationY() - dyUnconsumed / 2f + titleViewHeight;
                    float newTitleViewTranslationY = titleView.getTranslationY() - dyUnconsumed / 2f;
                    titleView.setTranslationY(newTitleViewTranslationY);
                    child.setTranslationY(newChildTranslationY);
                    titleTranslationY = titleView.getTranslationY();
                    childTranslationY = child.getTranslationY();
                }
            }

        }
    }

    @Override
    public void onStopNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View target, int type) {
        super.onStopNestedScroll(coordinatorLayout, child, target, type);
        //下拉超过标题高度时结束
        if (moveType != null && MoveType.MOVE_DOWN == moveType) {
            // A title lower than its height was pulled past the offset set by the first layout.
            if (titleView != null && titleView.getTranslationY() > titleViewHeight) {
                if (captionBehaviorListener != null) {
                    captionBehaviorListener.onFinish();
                }
            }
        }
    }

}
