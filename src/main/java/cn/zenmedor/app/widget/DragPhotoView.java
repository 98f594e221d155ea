/*
 * Photo view that lets the user drag an unzoomed image downward to leave, and reports taps.
 * dispatchTouchEvent watches each gesture: ACTION_DOWN records the raw start point, ACTION_MOVE
 * decides whether the gesture becomes a drag and then moves and shrinks the view through drag, and
 * ACTION_UP either calls the exit listener or animates back through back. Events that are not part
 * of a drag still reach PhotoView for zooming and panning.
 */
package cn.zenmedor.app.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.github.chrisbanes.photoview.PhotoView;

/**
 * 可拖动退出的大图：未放大时单指向下拖动，图片跟手移动并缩小，松手时拖过 EXIT_DISTANCE_DP 就回调 OnExitListener，
 * 否则回到原位；轻点回调 OnTapListener
 */
public class DragPhotoView extends PhotoView {
    /**
     * Converted to pixels in the constructor with the screen density: on a density-3 screen the
     * threshold is 360 px.
     */
    private static final float EXIT_DISTANCE_DP = 120;
    /**
     * Floor for the shrink while dragging, so the image never goes below half size.
     */
    private static final float MIN_SCALE = 0.5f;

    private final int touchSlop;
    private final float exitDistance;
    /**
     * Raw screen coordinates rather than view-local ones, because the view itself moves while it
     * is dragged.
     */
    private float downX;
    private float downY;
    private float translateX;
    private float translateY;
    private boolean dragging;
    /**
     * Set once the finger passes the touch slop or a second finger lands; a gesture that sets it
     * is not a tap.
     */
    private boolean moved;
    private OnExitListener onExitListener;
    private OnTapListener onTapListener;

    public DragPhotoView(Context context) {
        this(context, null);
    }

    public DragPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The system distance a finger must travel before its movement counts as a move.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        exitDistance = EXIT_DISTANCE_DP * context.getResources().getDisplayMetrics().density;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                dragging = false;
                moved = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger means a pinch, so the gesture can no longer be a tap.
                moved = true;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                if (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) {
                    moved = true;
                }
                // A drag starts only when not zoomed in, with one finger, moving down past the
                // slop and more down than sideways: with slop 24, dx 10 and dy 30 start it, but dx
                // 40 and dy 30 do not.
                if (!dragging && getScale() <= 1f && event.getPointerCount() == 1 && dy > touchSlop && dy > Math.abs(dx)) {
                    dragging = true;
                    // Keeps the parent, such as a ViewPager, from taking the rest of the gesture.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging) {
                    // Upward movement is clamped to 0 so the image never rises above its start;
                    // the event is consumed and PhotoView does not see it.
                    drag(dx, Math.max(dy, 0));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    dragging = false;
                    // Exit needs both a drag past exitDistance and a listener, which receives the
                    // final offsets and the view size; otherwise the image springs back.
                    if (translateY > exitDistance && onExitListener != null) {
                        onExitListener.onExit(this, translateX, translateY, getWidth(), getHeight());
                    } else {
                        back();
                    }
                    return true;
                }
                // A tap only counts when no drag, no movement past the slop and no second finger
                // happened since ACTION_DOWN.
                if (!moved && onTapListener != null) {
                    onTapListener.onTap(this);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // A cancelled drag always springs back and never exits.
                    back();
                }
                break;
            default:
                break;
        }
        // Non-drag events still go to PhotoView, but the view claims every gesture by returning
        // true whatever PhotoView answers.
        super.dispatchTouchEvent(event);
        return true;
    }

    private void drag(float dx, float dy) {
        translateX = dx;
        translateY = dy;
        // Shrinks in proportion to the drag over the view height: 300 px on a 1200 px view gives 1
        // - 0.25 = 0.75, and half the height or more stays at 0.5. Math.max(getHeight(), 1) avoids
        // dividing by zero before layout.
        float scale = Math.max(MIN_SCALE, 1 - dy / Math.max(getHeight(), 1));
        setTranslationX(dx);
        setTranslationY(dy);
        setScaleX(scale);
        setScaleY(scale);
    }

    private void back() {
        translateX = 0;
        translateY = 0;
        // The stored offsets reset at once while the view animates back over 200 ms.
        animate().translationX(0).translationY(0).scaleX(1).scaleY(1).setDuration(200).start();
    }

    public void setOnExitListener(OnExitListener onExitListener) {
        this.onExitListener = onExitListener;
    }

    public void setOnTapListener(OnTapListener onTapListener) {
        this.onTapListener = onTapListener;
    }

    public interface OnExitListener {
        void onExit(DragPhotoView view, float translateX, float translateY, float width, float height);
    }

    public interface OnTapListener {
        void onTap(DragPhotoView view);
    }
}
