// Stand-in for SmartRefreshLayout 1.x, written from the app's callers.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Holds one content view. Pulling the content down from its top (or autoRefresh) enters
 * Refreshing and calls the refresh listener; finishRefresh returns to None.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private RefreshState mState = RefreshState.None;
    private OnRefreshListener mRefreshListener;
    private final int mTouchSlop;
    private final float mPullDistance;
    private float mDownY;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mPullDistance = 80 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    /** Starts a refresh once the layout has run (posted); false when one is already running. */
    @Override
    public boolean autoRefresh() {
        if (mState != RefreshState.None) return false;
        mState = RefreshState.Refreshing;
        post(this::notifyRefresh);
        return true;
    }

    private void notifyRefresh() {
        if (mState != RefreshState.Refreshing) return;
        if (mRefreshListener != null) mRefreshListener.onRefresh(this);
        else finishRefresh(); // nobody would end it
    }

    @Override
    public RefreshLayout finishRefresh() {
        if (mState == RefreshState.Refreshing) mState = RefreshState.None;
        return this;
    }

    /** Ends the refresh after the given milliseconds. */
    @Override
    public RefreshLayout finishRefresh(int delayed) {
        postDelayed(this::finishRefresh, delayed);
        return this;
    }

    @Override
    public RefreshState getState() {
        // Only None and Refreshing are ever returned here. The library also passes through pull,
        // release and finish states.
        return mState;
    }

    private boolean canPull() {
        View content = getChildAt(0);
        return mState == RefreshState.None && isEnabled() && content != null && !content.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) mDownY = ev.getY();
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && ev.getY() - mDownY > mTouchSlop && canPull();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                return canPull();
            case MotionEvent.ACTION_UP:
                // A refresh starts only when the finger is released after a pull of at least the
                // fixed 80 dp. No header is shown and the content does not follow the finger,
                // unlike the library, which drags the content and shows a refresh header while
                // pulling.
                if (ev.getY() - mDownY >= mPullDistance && canPull()) {
                    mState = RefreshState.Refreshing;
                    notifyRefresh();
                }
                return true;
            default:
                return true;
        }
    }
}
