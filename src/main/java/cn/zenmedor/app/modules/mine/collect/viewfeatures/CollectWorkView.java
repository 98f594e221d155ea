package cn.zenmedor.app.modules.mine.collect.viewfeatures;

import cn.zenmedor.app.base.BaseView;
import cn.zenmedor.app.modules.mine.collect.entity.CollectWork;

import java.util.List;

public interface CollectWorkView extends BaseView {
    /**
     * Delivers collected works. loadMore lets the view tell a further page apart from a refresh
     * of the same list.
     */
    void showWorkList(boolean loadMore, List<CollectWork> list);
}
