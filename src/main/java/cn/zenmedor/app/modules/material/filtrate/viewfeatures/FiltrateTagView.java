package cn.zenmedor.app.modules.material.filtrate.viewfeatures;

import cn.zenmedor.app.base.BaseView;
import cn.zenmedor.app.modules.main.entity.Tag;

import java.util.List;

/**
 * View for the filter tags: start tags, each with its second-level tags.
 */
public interface FiltrateTagView extends BaseView {

    void showTagListData(List<Tag> dataList);
}
