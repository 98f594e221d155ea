/*
 * View contract for the picture home screen, which is given a list of material types and a list of
 * content banners.
 */
package cn.zenmedor.app.modules.material.picture.viewfeatures;

import cn.zenmedor.app.base.BaseView;
import cn.zenmedor.app.modules.material.home.entity.MaterialType;
import cn.zenmedor.app.modules.material.picture.entity.PictureHome;

import java.util.List;

public interface PictureHomeView extends BaseView {

    void showTypeList(List<MaterialType> materialTypes);

    void showContentList(List<PictureHome.ContentBanner> contentBanners);
}
