package cn.zenmedor.app.modules.material.work.viewfeatures;

import cn.zenmedor.app.base.BaseView;
import cn.zenmedor.app.modules.main.entity.ArtType;
import cn.zenmedor.app.modules.material.work.entity.Work;
import cn.zenmedor.app.modules.material.work.entity.WorkTagRoot;

import java.util.List;

/**
 * Excellent works: the module's types, the tag groups and pages of works by type or by tag.
 */
public interface WorkExcellentListView extends BaseView {

    void showModuleTypeListData(List<ArtType> artTypeList);

    void showTagRootData(WorkTagRoot tagRoot);

    void showWorkListData(List<Work> workList, boolean isLoadMore);
}
