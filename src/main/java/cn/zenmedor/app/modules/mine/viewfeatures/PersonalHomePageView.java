/*
 * Declares callbacks for a personal home page: member info, a list of PersonalFunctionBean
 * entries, and one boolean result from showSolicit.
 */
package cn.zenmedor.app.modules.mine.viewfeatures;

import cn.zenmedor.app.base.BaseView;
import cn.zenmedor.app.modules.main.entity.SimpleMember;
import cn.zenmedor.app.modules.mine.entity.PersonalFunctionBean;

import java.util.List;

public interface PersonalHomePageView extends BaseView {
	//个人信息
	void showPersonalInfo(SimpleMember memberInfo);
	void showPersonalFunctions(List<PersonalFunctionBean> personalFunctionBeans);
	void showSolicit(boolean b);
}
