/*
 * Declares callbacks for another member's home page: their SimpleMember info, one like result, and
 * textBook and likeMember states.
 */
package cn.zenmedor.app.modules.mine.viewfeatures;

import cn.zenmedor.app.base.BaseView;
import cn.zenmedor.app.modules.main.entity.SimpleMember;

public interface OtherPersonalHomePageInfoView extends BaseView {
	void showPersonalInfo(SimpleMember memberInfo);
	void showLikeMember(boolean b);
	void showCollectState(boolean textBook, boolean likeMember);
}
