/*
 * Search view contract whose results are typed as Picture, reusing the generic search view.
 */
package cn.zenmedor.app.modules.material.picture.viewfeatures;

import cn.zenmedor.app.modules.material.picture.entity.Picture;
import cn.zenmedor.app.modules.material.search.viewfeatures.BaseSearchView;

public interface PictureSearchView extends BaseSearchView<Picture>{
}
