/*
 * Scales zoomView and stretches headerContainer together while a drag pulls down on a list that
 * cannot scroll further up. Until both views are set, touches pass straight to RecyclerView. The
 * pull's start point and the header's height are captured once per gesture, at the first move made
 * at the top, and cleared on up or cancel, which restores the header.
 */
package cn.zenmedor.app.widget.pullzoom;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * A list whose header picture grows while the list, already at its top, is pulled down, and springs
 * back when it is let go.
 */
public class PullZoomRecyclerView extends RecyclerView {
    /**
     * The largest scale reached, however far the list is pulled.
     */
    private static final float MAX_ZOOM = 1.5f;
    private View zoomView;
    private ViewGroup headerContainer;
    /**
     * -1 means no pull is in progress; any other value is the Y where the pull began.
     */
    private float downY = -1;
    /**
     * The header height when the pull began, the base for both the scale and the stretched height.
     */
    private int headerHeight;

    public PullZoomRecyclerView(Context context) {
        super(context);
    }

    public PullZoomRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setZoomView(View zoomView) {
        this.zoomView = zoomView;
    }

    public void setHeaderContainer(ViewGroup headerContainer) {
        this.headerContainer = headerContainer;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (zoomView != null && headerContainer != null) {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    // canScrollVertically(-1) is false only at the top. Capturing on a move rather
                    // than on DOWN means a drag that reaches the top midway counts its pull from
                    // there.
                    if (downY < 0 && !canScrollVertically(-1)) {
                        downY = e.getY();
                        headerHeight = headerContainer.getHeight();
                    }
                    // Moving back above the start point gives zero or less, so the list scrolls
                    // normally while downY stays set.
                    float pulled = downY < 0 ? 0 : e.getY() - downY;
                    if (pulled > 0 && headerHeight > 0) {
                        // The scale grows by half the pulled distance relative to the header.
                        // Example: height 400 px pulled 200 px gives 1 + 200 / 2 / 400 = 1.25; a
                        // pull of 400 px or more caps at 1.5. Returning true keeps the list from
                        // scrolling.
                        zoom(Math.min(MAX_ZOOM, 1 + pulled / 2 / headerHeight));
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Only a gesture that started a pull resets the zoom, so ordinary scrolls
                    // leave the header untouched.
                    if (downY >= 0) {
                        downY = -1;
                        zoom(1f);
                    }
                    break;
            }
        }
        return super.onTouchEvent(e);
    }

    private void zoom(float scale) {
        zoomView.setScaleX(scale);
        zoomView.setScaleY(scale);
        ViewGroup.LayoutParams params = headerContainer.getLayoutParams();
        // At scale 1 the header returns to wrap_content rather than a fixed height. Otherwise
        // height 400 at scale 1.25 becomes 500 px.
        params.height = scale == 1f ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) (headerHeight * scale);
        headerContainer.setLayoutParams(params);
    }
}
