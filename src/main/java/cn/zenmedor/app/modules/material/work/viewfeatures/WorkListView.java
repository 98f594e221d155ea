package cn.zenmedor.app.modules.material.work.viewfeatures;

import cn.zenmedor.app.base.BaseView;
import cn.zenmedor.app.modules.main.entity.ArtType;
import cn.zenmedor.app.modules.material.work.entity.Work;

import java.util.List;

/**
 * Works of one module: the drawer's types, the tabs of sub-types ("all" first) and pages of works.
 */
public interface WorkListView extends BaseView {

    void showModuleTypeListData(List<ArtType> artTypeList);

    void showTabTypeList(List<ArtType> artTypeList);

    void showWorkListData(List<Work> workList, boolean isLoadMore);
}
