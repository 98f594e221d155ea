/*
 * Single callback through which an images screen receives a loaded dynamic.
 */
package cn.zenmedor.app.modules.dynamic.viewfeatures;

import cn.zenmedor.app.base.BaseView;
import cn.zenmedor.app.modules.dynamic.entity.DynamicBean;

public interface DynamicImagesView extends BaseView {

    void showDynamicDetail(DynamicBean dynamic);
}
