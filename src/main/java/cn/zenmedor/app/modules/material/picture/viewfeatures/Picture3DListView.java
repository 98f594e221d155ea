/*
 * View contract for a 3D picture list screen that is given its category list and pages of 3D
 * pictures, with a load-more flag.
 */
package cn.zenmedor.app.modules.material.picture.viewfeatures;

import cn.zenmedor.app.base.BaseView;
import cn.zenmedor.app.modules.main.entity.Category;
import cn.zenmedor.app.modules.material.picture.entity.Picture3D;

import java.util.List;

public interface Picture3DListView extends BaseView {

    void showCategoryListData(List<Category> categoryList);

    void showPicture3DListData(List<Picture3D> picture3DList, boolean isLoadMore);
}
