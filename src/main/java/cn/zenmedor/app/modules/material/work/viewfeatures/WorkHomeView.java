package cn.zenmedor.app.modules.material.work.viewfeatures;

import cn.zenmedor.app.base.BaseView;
import cn.zenmedor.app.modules.material.home.entity.MaterialType;
import cn.zenmedor.app.modules.material.work.entity.WorkHome;

import java.util.List;

/**
 * Works home: the type icons and the rows of works (either list may be null).
 */
public interface WorkHomeView extends BaseView {

    void showTypeList(List<MaterialType> typeList);

    void showContentList(List<WorkHome.ContentBanner> contentBanners);
}
