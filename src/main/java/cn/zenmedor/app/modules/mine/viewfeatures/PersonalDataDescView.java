/*
 * Declares a single callback that receives a SimpleMember to display.
 */
package cn.zenmedor.app.modules.mine.viewfeatures;

import cn.zenmedor.app.base.BaseView;
import cn.zenmedor.app.modules.main.entity.SimpleMember;

public interface PersonalDataDescView extends BaseView {
	void showPersonalData(SimpleMember member);
}
