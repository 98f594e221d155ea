/*
 * Shared base for the studio home-page tabs. It reads the studio id from the fragment arguments
 * and forwards header alpha changes to the host activity when the host implements
 * StudioHomePageView. When the host does not, an animation request goes through a Handler instead.
 */
package cn.zenmedor.app.modules.platform.column.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.zenmedor.app.base.BaseFragmentLazy;
import cn.zenmedor.app.base.BasePresenter;
import cn.zenmedor.app.modules.platform.column.viewfeatures.StudioHomePageView;
import cn.zenmedor.app.utils.DensityUtil;

public abstract class BaseStudioFragment<P extends BasePresenter>
        extends BaseFragmentLazy<P> {

    /**
     * Zero when the arguments carry no studioId, since Bundle.getInt defaults to 0.
     */
    protected int studioId;

    protected int viewAlphaValue = 0;

    /**
     * 140 dp converted to pixels once, at construction.
     */
    protected int matrixHeight = (int) DensityUtil.dip2px(140);

    @Override
    protected void getBundle(Bundle bundle) {
        super.getBundle(bundle);
        if (bundle != null) {
            studioId = bundle.getInt("studioId");
        }
    }

    public void updateViewAlpha(float value) {
        if (mActivity instanceof StudioHomePageView) {
            ((StudioHomePageView) mActivity).updateViewAlpha(value);
        }
        // Recorded even when no host receives it; the fraction is dropped, e.g. 127.9 becomes 127.
        viewAlphaValue = (int) value;
    }

    public void startViewAlphaAnim(float value) {
        if (mActivity instanceof StudioHomePageView) {
            ((StudioHomePageView) mActivity).startViewAlphaAnim(value);
        } else {
            // Only one retry is queued; if the host still is not a StudioHomePageView after the
            // 300 ms delay, the request is dropped.
            Message message = new Message();
            message.what = 1;
            // arg1 holds only ints, so 255.6 arrives as 255.
            message.arg1 = (int) value;
            handler.sendMessageDelayed(message, 300);
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                if (mActivity instanceof StudioHomePageView) {
                    ((StudioHomePageView) mActivity).startViewAlphaAnim(msg.arg1);
                }
            }
        }
    };
}
