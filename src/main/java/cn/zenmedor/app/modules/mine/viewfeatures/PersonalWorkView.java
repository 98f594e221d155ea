/*
 * Declares one callback taking DetailsDataBean items and a boxed Boolean flag, which unlike a
 * primitive can be null.
 */
package cn.zenmedor.app.modules.mine.viewfeatures;

import cn.zenmedor.app.base.BaseView;
import cn.zenmedor.app.modules.mine.entity.DetailsDataBean;

import java.util.List;

public interface PersonalWorkView extends BaseView {
	void showPersonalWork(List<DetailsDataBean> beans, Boolean isTrue);
}
