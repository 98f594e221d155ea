/*
 * Declares one callback that receives PersonalDataVideoBean items along with an isLoadMore flag.
 */
package cn.zenmedor.app.modules.mine.viewfeatures;

import cn.zenmedor.app.base.BaseView;
import cn.zenmedor.app.modules.mine.entity.PersonalDataVideoBean;

import java.util.List;

public interface PersonalVideoView extends BaseView {
	//视频列表
	void showPersonalVideo(List<PersonalDataVideoBean> listBeans, boolean isLoadMore);
}
