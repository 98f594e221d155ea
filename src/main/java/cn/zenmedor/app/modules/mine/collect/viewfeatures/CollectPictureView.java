package cn.zenmedor.app.modules.mine.collect.viewfeatures;

import cn.zenmedor.app.base.BaseView;
import cn.zenmedor.app.modules.mine.collect.entity.CollectPicture;

import java.util.List;

public interface CollectPictureView extends BaseView {
    /**
     * Delivers collected pictures. isRefresh lets the view tell a refresh apart from any other
     * load of the same list.
     */
    void showPictureList(boolean isRefresh, List<CollectPicture> pictureList);
}
