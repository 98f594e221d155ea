/*
 * View contract for a picture list screen that is given its category list and pages of pictures,
 * with a load-more flag.
 */
package cn.zenmedor.app.modules.material.picture.viewfeatures;

import cn.zenmedor.app.base.BaseView;
import cn.zenmedor.app.modules.main.entity.Category;
import cn.zenmedor.app.modules.material.picture.entity.Picture;

import java.util.List;

public interface PictureListView extends BaseView {

    void showCategoryListData(List<Category> categoryList);

    void showPictureListData(List<Picture> pictureList, boolean isLoadMore);
}
