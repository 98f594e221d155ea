/*
 * Bottom dialog with WeChat, Moments and cancel buttons. onCreate sets the layout, wires all three
 * buttons to onClick and pins the window full-width to the bottom with its bottom animation style;
 * onClick closes the dialog first and then passes 0 or 1 to the listener.
 */
package cn.zenmedor.app.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import cn.zenmedor.app.R;

/**
 * Bottom dialog that picks a share channel: 0 WeChat friend (mini program), 1 WeChat timeline.
 * The chosen channel goes to the listener, which sends the request to WeChat.
 */
public class ShareChannelDialog extends Dialog implements View.OnClickListener {

    public interface OnChannelClickListener {
        void onChannelClick(int channel);
    }

    private OnChannelClickListener onChannelClickListener;

    public ShareChannelDialog(Context context) {
        super(context, R.style.shadowDialog);
    }

    /**
     * Returns this so the call can be chained before show().
     */
    public ShareChannelDialog setOnChannelClickListener(OnChannelClickListener listener) {
        this.onChannelClickListener = listener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share_channel);
        findViewById(R.id.tb_wechat).setOnClickListener(this);
        findViewById(R.id.tb_wechat_moments).setOnClickListener(this);
        findViewById(R.id.tb_cancel).setOnClickListener(this);
        Window window = getWindow();
        if (window != null) {
            // Full screen width and content height, aligned to the bottom edge.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.AppAnim_DialogBottom);
        }
    }

    @Override
    public void onClick(View v) {
        // Dismisses on every click, cancel included, before the listener runs.
        dismiss();
        int id = v.getId();
        // Cancel, or a missing listener, only closes the dialog.
        if (onChannelClickListener == null || id == R.id.tb_cancel) {
            return;
        }
        // Any id other than tb_wechat is treated as Moments, so only tb_wechat maps to 0.
        onChannelClickListener.onChannelClick(id == R.id.tb_wechat ? 0 : 1);
    }
}
