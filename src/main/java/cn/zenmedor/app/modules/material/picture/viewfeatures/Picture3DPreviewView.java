/*
 * View contract for a 3D picture preview that receives the picture's paths and progress updates
 * with a title and text.
 */
package cn.zenmedor.app.modules.material.picture.viewfeatures;

import cn.zenmedor.app.base.BaseView;
import cn.zenmedor.app.modules.material.picture.entity.Picture3DPaths;

public interface Picture3DPreviewView extends BaseView {

    void showPicture3DPaths(Picture3DPaths picture3DPaths);

    void updateProgress(boolean showProgress, String title, String progress);


}
