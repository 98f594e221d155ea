/*
 * A view contract with a single callback, which receives a list of SolicitAuthorSet items to
 * display.
 */
package cn.zenmedor.app.modules.platform.solicit.viewfeatures;

import cn.zenmedor.app.base.BaseView;
import cn.zenmedor.app.modules.platform.solicit.entity.SolicitAuthorSet;

import java.util.List;

public interface PersonSolicitView extends BaseView{
    void showSolicitAuthorSetList(List<SolicitAuthorSet> solicitAuthorSetList);
}
