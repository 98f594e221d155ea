/*
 * View contract for showing a page of filtered pictures, with a flag marking load-more pages.
 */
package cn.zenmedor.app.modules.material.picture.viewfeatures;

import cn.zenmedor.app.base.BaseView;
import cn.zenmedor.app.modules.material.picture.entity.Picture;

import java.util.List;

public interface PictureFiltrateListView extends BaseView {

    void showPictureListData(List<Picture> pictureList, boolean isLoadMore);
}
