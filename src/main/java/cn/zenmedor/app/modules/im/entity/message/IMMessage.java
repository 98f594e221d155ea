/*
 * Abstract base for chat-list entries that wrap a TIMMessage. Subclasses set message in their
 * constructor and supply the summary, save and row rendering. The base derives the sender name,
 * revoke notice, send-status display and time-header visibility from the wrapped message. Most
 * helpers read message directly, so it has to be set before they run. Among the methods that use
 * it, only isSelf checks for null.
 */
package cn.zenmedor.app.modules.im.entity.message;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import cn.zenmedor.app.R;

import com.chad.library.adapter.base.BaseViewHolder;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageStatus;
import com.tencent.imsdk.ext.message.TIMMessageExt;

/**
 * 聊天消息的基类
 */
public abstract class IMMessage  {

    /**
     * Package-private so that subclass constructors in this package can assign it.
     */
    TIMMessage message;
    /**
     * getDesc returns only this field, which is set through setDesc. A subclass's private field of
     * the same name is a separate variable.
     */
    private String desc;
    protected boolean showTime;
    protected final String TAG = "Message";
    protected boolean saving;

    public abstract String getSummary();

    public abstract void save();

    public abstract void showMessage(BaseViewHolder viewHolder, Context context);

    public TIMMessage getMessage() {
        return message;
    }

    public boolean isSelf() {
        return message != null && message.isSelf();
    }

    /**
     * Maps the SDK send status onto the progress bar. Any status not listed leaves the views
     * unchanged. Views missing from the row layout are skipped.
     */
    public void showStatus(BaseViewHolder viewHolder) {
        Log.e(getClass().getName(), "showStatus:" + message.status());
        ProgressBar progressBar = viewHolder.getView(R.id.progress_bar);
        switch (message.status()) {
            case Sending:
                if (progressBar != null)
                    progressBar.setVisibility(View.VISIBLE);
                break;
            case SendSucc:
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);
                break;
            case SendFail:
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);
                // On failure the left panel is hidden as well as the progress bar.
                View tipsView = viewHolder.getView(R.id.left_panel);
                if (tipsView != null)
                    tipsView.setVisibility(View.GONE);
                break;
        }
    }

    public void remove() {
        TIMMessageExt messageExt = new TIMMessageExt(message);
        messageExt.remove();
    }

    /**
     * 如果消息被撤回则返回撤回通告。否则返回null
     */
    String getRevokeSummary() {
        // Returns null for any status other than HasRevoked, so callers can test the result for
        // emptiness.
        if(message.status() == TIMMessageStatus.HasRevoked)
            return isSelf()?"你撤回了一条消息":(getSenderName() + "撤回了一条消息");

        return null;
    }

    /**
     * Prefers the profile nickname, then the raw sender ID, and finally an empty string, so the
     * result is never null.
     */
    public String getSenderName(){
        if(message.getSenderProfile() != null && !TextUtils.isEmpty(message.getSenderProfile().getNickName()))
            return message.getSenderProfile().getNickName();

        if(message.getSender() != null)
            return message.getSender();
        else
            return "";
    }

    /**
     * The time header is shown when this message is more than 300 timestamp units newer than
     * nextMessage. For example, 1000 against 650 gives 350 and shows it, while 1000 against 700
     * gives exactly 300 and hides it. With no neighbour it is always shown.
     */
    public void setHasTime(TIMMessage nextMessage){
        if(nextMessage == null) {
            showTime = true;
            return;
        }
        long time1 = message.timestamp();
        long time2 = nextMessage.timestamp();
        showTime = time1-time2 > 300;
    }

    public boolean isSendFail() {
        return message.status() == TIMMessageStatus.SendFail;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }


    /**
     * Subclasses can override this to block forwarding. By default every message can be forwarded.
     */
    public boolean canTransmit(){
        return true;
    }

    @Deprecated
    public FrameLayout getBubbleContainerView(BaseViewHolder viewHolder){
        return null;
    }
}
