/*
 * A view contract for publishing works. It receives the type list and the works already added,
 * then a true or false outcome for publishing and for deleting the work at a given position.
 */
package cn.zenmedor.app.modules.platform.solicit.viewfeatures;

import cn.zenmedor.app.base.BaseView;
import cn.zenmedor.app.modules.platform.solicit.entity.SolicitType;
import cn.zenmedor.app.modules.platform.solicit.entity.SolicitWork;

import java.util.List;

public interface SolicitPublishView extends BaseView  {

    void showSolicitTypeList(List<SolicitType> solicitTypeList);

    void showAddedWorkList(List<SolicitWork> solicitWorkList);

    void showPublishResult(boolean success);

    void showDeleteResult(boolean success, int position);
}
