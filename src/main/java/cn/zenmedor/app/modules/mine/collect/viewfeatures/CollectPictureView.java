package cn.zenmedor.app.modules.mine.collect.viewfeatures;

import cn.zenmedor.app.base.BaseView;
import cn.zenmedor.app.modules.mine.collect.entity.CollectPicture;

import java.util.List;

public interface CollectPictureView extends BaseView {
    /**
     * Delivers collected pictures. loadMore lets the view tell a further page apart from a
     * refresh of the same list.
     */
    void showPictureList(boolean loadMore, List<CollectPicture> pictureList);
}
