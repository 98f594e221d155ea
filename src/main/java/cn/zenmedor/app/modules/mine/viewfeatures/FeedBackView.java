/*
 * Declares one callback that reports a feedback result with a message.
 */
package cn.zenmedor.app.modules.mine.viewfeatures;

import cn.zenmedor.app.base.BaseView;

public interface FeedBackView extends BaseView {
	//意见反馈
	void isFeedBack(boolean result, String message);
}
