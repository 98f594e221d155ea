/*
 * Callbacks that DynamicRemarkPresenter drives: a single live message (which may be null), paged
 * history with a load-more flag, load errors, and clearing on refresh.
 */
package cn.zenmedor.app.modules.im.viewfeatures;

import cn.zenmedor.app.base.BaseView;

import com.tencent.imsdk.TIMMessage;

import java.util.List;

public interface DynamicRemarkView extends BaseView {
    void showMessage(TIMMessage message);
    void showMessageList(List<TIMMessage> messages, boolean isLoadMore);
    void showMessageListError(int code, String desc, boolean isLoadMore);
    void clearAllMessage();
}
