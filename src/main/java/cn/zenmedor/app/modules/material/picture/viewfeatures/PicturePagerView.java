/*
 * View contract for a picture pager that shows a picture's detail info and the outcome of a
 * collect action.
 */
package cn.zenmedor.app.modules.material.picture.viewfeatures;

import cn.zenmedor.app.base.BaseView;
import cn.zenmedor.app.modules.material.picture.entity.PictureInfo;

public interface PicturePagerView extends BaseView {

    void showDetailInfo(PictureInfo pictureInfo);

    void showCollectResult(boolean isAdd);
}
