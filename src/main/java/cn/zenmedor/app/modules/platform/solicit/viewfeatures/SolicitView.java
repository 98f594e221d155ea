package cn.zenmedor.app.modules.platform.solicit.viewfeatures;

import cn.zenmedor.app.base.BaseView;
import cn.zenmedor.app.modules.platform.solicit.entity.SolicitAuthorSet;
import cn.zenmedor.app.modules.platform.solicit.entity.SolicitType;
import cn.zenmedor.app.modules.platform.solicit.entity.SolicitWork;

import java.util.List;

public interface SolicitView extends BaseView  {

    void showSolicitTypeList(List<SolicitType> solicitTypeList);

    /**
     * noMoreData marks the last page, so further paging can stop.
     */
    void showSolicitAuthorSetList(List<SolicitAuthorSet> solicitAuthorSetList, boolean noMoreData);

    void showSolicitWorkList(List<SolicitWork> solicitWorkList, boolean noMoreData);

    /**
     * The position and type identify which item and which operation the result applies to.
     */
    void showLikeResult(int type, int position, boolean success);

    void shareSolicitWork(SolicitWork solicitWork);

    void shareAuthorSet(SolicitAuthorSet authorSet);
}
