package cn.zenmedor.app.modules.platform.solicit.viewfeatures;

import cn.zenmedor.app.base.BaseView;
import cn.zenmedor.app.modules.platform.solicit.entity.SolicitAuthorSet;
import cn.zenmedor.app.modules.platform.solicit.entity.SolicitType;
import cn.zenmedor.app.modules.platform.solicit.entity.SolicitWork;

import java.util.List;

public interface SolicitView extends BaseView  {

    void showSolicitTypeList(List<SolicitType> solicitTypeList);

    /**
     * isLoadMore is true for a further page, added after the list, and false for a fresh load.
     */
    void showSolicitAuthorSetList(List<SolicitAuthorSet> solicitAuthorSetList, boolean isLoadMore);

    void showSolicitWorkList(List<SolicitWork> solicitWorkList, boolean isLoadMore);

    /**
     * The position and type identify which item and which operation the result applies to.
     */
    void showLikeResult(int type, int position, boolean success);

    void shareSolicitWork(SolicitWork solicitWork);

    void shareAuthorSet(SolicitAuthorSet authorSet);
}
