/*
 * Callbacks through which ConversationPresenter sends conversations, single latest messages and
 * redraw requests to its screen.
 */
package cn.zenmedor.app.modules.im.viewfeatures;

import cn.zenmedor.app.base.BaseView;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMMessage;

import java.util.List;

public interface ConversationView extends BaseView {
    void showConversation(List<TIMConversation> timConversation);
    void updateMessage(TIMMessage message);
    void refreshConversion();
}
