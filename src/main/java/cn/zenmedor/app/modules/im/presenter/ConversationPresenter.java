/*
 * Feeds ConversationView with the "publicDynamicOfficer" conversation and with its messages. The
 * constructor subscribes to the RefreshEvent and MessageEvent observables, and detach
 * unsubscribes. getConversation reads the SDK's conversation list synchronously, keeps each
 * non-System conversation with that peer, and passes them to showConversation. For each one it
 * also asks asynchronously for the newest message, which arrives later through updateMessage. Live
 * MessageEvent messages for that peer go straight to updateMessage, and a RefreshEvent only asks
 * the view to redraw.
 */
package cn.zenmedor.app.modules.im.presenter;

import android.support.annotation.NonNull;
import android.util.Log;

import cn.zenmedor.app.base.BasePresenter;
import cn.zenmedor.app.modules.im.event.MessageEvent;
import cn.zenmedor.app.modules.im.event.RefreshEvent;
import cn.zenmedor.app.modules.im.viewfeatures.ConversationView;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.message.TIMConversationExt;
import com.tencent.imsdk.ext.message.TIMManagerExt;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class ConversationPresenter extends BasePresenter<ConversationView> implements Observer {

    /**
     * Subscribing here means every presenter instance stays registered with both observables, and
     * keeps calling its view, until detach runs.
     */
    public ConversationPresenter(@NonNull ConversationView view) {
        super(view);
        RefreshEvent.getInstance().addObserver(this);
        MessageEvent.getInstance().addObserver(this);
    }

    public void getConversation() {
        List<TIMConversation> conversationList = TIMManagerExt.getInstance().getConversationList();
        List<TIMConversation> dynamicRemarkList = new ArrayList<>();
        //遍历会话列表
        for (TIMConversation conversation : conversationList) {
            switch (conversation.getType()){
                // System conversations are skipped, so only conversations of other types can pass
                // the peer check below.
                case System:
                    break;
                default:
                    if ("publicDynamicOfficer".equals(conversation.getPeer())) {
                        dynamicRemarkList.add(conversation);
                        // Requests a single message with no anchor message. The result is handled
                        // asynchronously and may come after showConversation below has run.
                        new TIMConversationExt(conversation).getMessage(1, null, new TIMValueCallBack<List<TIMMessage>>() {
                            @Override
                            public void onError(int code, String desc) {
                                Log.e(TAG, "get message error" + desc);
                            }

                            @Override
                            public void onSuccess(List<TIMMessage> timMessages) {
                                // A conversation with no stored messages produces no update.
                                if (timMessages.size() > 0) {
                                    mView.updateMessage(timMessages.get(0));
                                }
                            }
                        });
                    }
            }
        }
        mView.showConversation(dynamicRemarkList);
    }

    @Override
    public void update(Observable observable, Object o) {
        // Only messages whose conversation peer matches are forwarded. A null or non-message
        // payload is ignored here.
        if (observable instanceof MessageEvent) {
            if (o instanceof TIMMessage) {
                TIMMessage timMessage = ((TIMMessage) o);
                if ("publicDynamicOfficer".equals(timMessage.getConversation().getPeer())){
                    mView.updateMessage(((TIMMessage) o));
                }
            }
        } else if (observable instanceof RefreshEvent) {
            // A refresh only re-sorts and redraws the current list. It does not fetch
            // conversations again.
            mView.refreshConversion();
        }
    }

    @Override
    public void detach() {
        // Removing the observers first stops further update calls from reaching the view while the
        // base class detaches.
        RefreshEvent.getInstance().deleteObserver(this);
        MessageEvent.getInstance().deleteObserver(this);
        super.detach();
    }
}
