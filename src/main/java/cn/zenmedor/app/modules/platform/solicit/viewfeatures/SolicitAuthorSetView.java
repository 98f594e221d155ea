/*
 * A view contract for an author set: it shows the set with its liked state, reports a like outcome
 * by type and list position, and starts sharing.
 */
package cn.zenmedor.app.modules.platform.solicit.viewfeatures;

import cn.zenmedor.app.base.BaseView;
import cn.zenmedor.app.modules.platform.solicit.entity.SolicitAuthorSet;

public interface SolicitAuthorSetView extends BaseView {

    void showAuthorSetData(SolicitAuthorSet authorSet, boolean liked);

    void showLikeResult(int type, int position, boolean success);

    void shareAuthorSet();
}
