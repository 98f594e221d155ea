/*
 * View contract for showing a page of filtered 3D pictures, with a flag marking load-more pages.
 */
package cn.zenmedor.app.modules.material.picture.viewfeatures;

import cn.zenmedor.app.base.BaseView;
import cn.zenmedor.app.modules.material.picture.entity.Picture3D;

import java.util.List;

public interface Picture3DFiltrateListView extends BaseView {

    void showPicture3DListData(List<Picture3D> picture3DList, boolean isLoadMore);
}
