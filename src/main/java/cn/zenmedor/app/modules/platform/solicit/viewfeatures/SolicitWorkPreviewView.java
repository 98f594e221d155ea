/*
 * A view contract for the work preview list: it takes each loaded page of works and the like
 * outcome for the item at a position.
 */
package cn.zenmedor.app.modules.platform.solicit.viewfeatures;

import cn.zenmedor.app.base.BaseView;
import cn.zenmedor.app.modules.platform.solicit.entity.SolicitWork;

import java.util.List;

public interface SolicitWorkPreviewView extends BaseView  {

    void showSolicitWorkList(List<SolicitWork> solicitWorkList);

    void showLikeResult(int position, boolean success);
}
