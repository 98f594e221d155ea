package cn.zenmedor.app.modules.mine.collect.viewfeatures;

import cn.zenmedor.app.base.BaseView;
import cn.zenmedor.app.modules.mine.collect.entity.CollectWork;

import java.util.List;

public interface CollectWorkView extends BaseView {
    /**
     * Delivers collected works. isRefresh lets the view tell a refresh apart from any other load
     * of the same list.
     */
    void showWorkList(boolean isRefresh, List<CollectWork> list);
}
