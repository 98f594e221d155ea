/*
 * A PhotoView that lets single-finger drags through unhandled while the image is not zoomed, and
 * reports the first finger's press point to an optional listener. The listener is called before
 * PhotoView handles the same down event, so it sees every new gesture. All other events go to
 * PhotoView unchanged.
 */
package cn.zenmedor.app.modules.material.picture.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.chrisbanes.photoview.PhotoView;

public class APhotoView extends PhotoView {

    /***手指按下事件监听器*/
    private OnActionDownListener onActionDownListener;


    public OnActionDownListener getOnActionDownListener() {
        return onActionDownListener;
    }

    public void setOnActionDownListener(OnActionDownListener onActionDownListener) {
        this.onActionDownListener = onActionDownListener;
    }

    public APhotoView(Context context) {
        super(context);
    }

    public APhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public APhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /***未缩放时单指滑动不处理，按下时通知监听器*/
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // getAction() is compared without masking, so only the first finger's down matches;
        // secondary pointer downs carry a pointer index and fall through to the plain dispatch.
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // The scale must equal exactly 1 for the drag to be declined; at any zoom, or with two
            // fingers, PhotoView gets the move for panning or pinching.
            if (ev.getPointerCount()==1&&getScale()==1)
                return false;
        } else if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (onActionDownListener != null) {
                onActionDownListener.onActionDown(ev.getX(), ev.getY());
            }
            return super.dispatchTouchEvent(ev);
        }

        return super.dispatchTouchEvent(ev);
    }


    /**
     * 监听按下事件
     */
    public interface OnActionDownListener {
        void onActionDown(float x, float y);
    }
}
