/*
 * Callbacks through which an author column screen receives three data sets: author root groups, a
 * top list of authors and material types.
 */
package cn.zenmedor.app.modules.platform.column.viewfeatures;

import cn.zenmedor.app.base.BaseView;
import cn.zenmedor.app.modules.material.home.entity.MaterialType;
import cn.zenmedor.app.modules.platform.column.entity.AuthorRoot;
import cn.zenmedor.app.modules.platform.column.entity.ColumnAuthor;

import java.util.List;

public interface AuthorColumnView extends BaseView {
    void showAuthorRootList(List<AuthorRoot> data);

    void showTopList(List<ColumnAuthor> authors);

    void showTypeList(List<MaterialType> materialTypes);
}
