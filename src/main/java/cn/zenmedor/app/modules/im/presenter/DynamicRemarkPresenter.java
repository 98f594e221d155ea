/*
 * Loads and keeps current the message history of the one C2C conversation with
 * "publicDynamicOfficer", which is looked up once in the constructor. start subscribes to
 * MessageEvent and RefreshEvent and loads the first page, and stop unsubscribes. getMessage pages
 * backwards 20 messages at a time, using isGettingMessage to allow one request at a time and
 * requestSeq to drop answers that come after a refresh. Live messages for this conversation, or a
 * null message, are passed to the view, and then the conversation is marked as read.
 */
package cn.zenmedor.app.modules.im.presenter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import cn.zenmedor.app.base.BasePresenter;
import cn.zenmedor.app.modules.im.event.MessageEvent;
import cn.zenmedor.app.modules.im.event.RefreshEvent;
import cn.zenmedor.app.modules.im.viewfeatures.DynamicRemarkView;
import cn.zenmedor.app.utils.LogUtil;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.message.TIMConversationExt;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class DynamicRemarkPresenter extends BasePresenter<DynamicRemarkView> implements Observer {

    private boolean isGettingMessage = false;
    /**
     * Generation counter for requests. For example, a request is sent while the counter is 0, then
     * a refresh raises it to 1. When the old callback arrives it sees 0 ≠ 1 and returns without
     * touching the flag or the view.
     */
    private int requestSeq = 0;
    private String TAG = getClass().getName();
    private TIMConversation conversation;

    public DynamicRemarkPresenter(@NonNull DynamicRemarkView view) {
        super(view);
        // Resolved once, so peer and type comparisons in update always check against this one
        // conversation.
        conversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, "publicDynamicOfficer");
    }

    public void start(){
        MessageEvent.getInstance().addObserver(this);
        RefreshEvent.getInstance().addObserver(this);
        // A null anchor loads the newest page, and the view gets isLoadMore false.
        getMessage(null);
    }

    /**
     * Only unsubscribes. A request already in flight is not cancelled.
     */
    public void stop(){
        MessageEvent.getInstance().deleteObserver(this);
        RefreshEvent.getInstance().deleteObserver(this);
    }

    public void getMessage(@Nullable final TIMMessage lastMessage) {
        // While one request is in flight, further calls do nothing. The flag is cleared in
        // the two callbacks, or on a refresh, which also discards the older request's result.
        if (isGettingMessage) return;
        isGettingMessage = true;
        final int seq = requestSeq;
        // Asks for 20 messages before lastMessage, or the newest 20 when it is null. The callbacks
        // report isLoadMore as true exactly when an anchor was passed.
        new TIMConversationExt(conversation).getMessage(20, lastMessage, new TIMValueCallBack<List<TIMMessage>>() {
            @Override
            public void onError(int code, String desc) {
                // An answer to a request made before the last refresh is dropped, and the newer
                // request keeps its flag.
                if (seq != requestSeq) return;
                isGettingMessage = false;
                LogUtil.e(TAG, "get message error" + desc);
                mView.showMessageListError(code, desc, lastMessage != null);
            }

            @Override
            public void onSuccess(List<TIMMessage> timMessages) {
                if (seq != requestSeq) return;
                isGettingMessage = false;
                mView.showMessageList(timMessages, lastMessage != null);
            }
        });
    }

    @Override
    public void update(Observable observable, Object o) {
        if (observable instanceof MessageEvent) {
            // A null payload passes this check and reaches showMessage unfiltered, which is why
            // the peer check below tests for non-null first.
            if (o instanceof TIMMessage || o == null) {
                TIMMessage timMessage = (TIMMessage) o;
                //TIMMessage不为空且不是此单聊，则忽略
                if (timMessage != null && (!timMessage.getConversation().getPeer().equals(conversation.getPeer())
                        || timMessage.getConversation().getType() != conversation.getType())) {
                    return;
                }
                mView.showMessage(timMessage);
                // Marks the conversation read after every accepted message, including the null
                // case.
                readMessages();
            }
        } else if (observable instanceof RefreshEvent) {//刷新消息，如清空所有消息等
            // The order matters. First the view is cleared. Then the counter is bumped so the
            // pending answer is dropped. Then the flag is cleared so the reload below is not
            // blocked by the still-pending request.
            mView.clearAllMessage();
            requestSeq++;
            isGettingMessage = false;
            getMessage(null);
        }
    }

    @Override
    public void detach() {
        // The base detach runs first and only then are the observers removed.
        super.detach();
        stop();
    }

    public void readMessages() {
        // Passes null for both the message and the callback, so the result is never observed.
        new TIMConversationExt(conversation).setReadMessage(null, null);
    }
}
