package cn.zenmedor.app.modules.material.work.viewfeatures;

import cn.zenmedor.app.modules.material.search.viewfeatures.BaseSearchView;
import cn.zenmedor.app.modules.material.work.entity.Work;

/**
 * Search view whose results are Work items.
 */
public interface WorkSearchView extends BaseSearchView<Work> {
}
