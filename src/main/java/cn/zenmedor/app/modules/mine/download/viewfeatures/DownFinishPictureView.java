/*
 * The presenter calls showList on this view with the finished picture downloads it loads.
 */
package cn.zenmedor.app.modules.mine.download.viewfeatures;

import cn.zenmedor.app.base.BaseView;
import cn.zenmedor.app.modules.mine.download.entity.DownloadFinishTask;

import java.util.List;

public interface DownFinishPictureView extends BaseView {
    void showList(List<DownloadFinishTask> list);
}
