/*
 * The presenter passes the restored in-progress download tasks to showDownloadingTasks.
 */
package cn.zenmedor.app.modules.mine.download.viewfeatures;

import cn.zenmedor.app.base.BaseView;

import com.lzy.okserver.download.DownloadTask;

import java.util.List;

public interface DownloadingView extends BaseView {

    void showDownloadingTasks(List<DownloadTask> tasks);


}
