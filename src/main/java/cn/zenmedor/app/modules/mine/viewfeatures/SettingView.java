/*
 * Declares settings callbacks: a download result with its file, a version check result with
 * VersionInfo, integer progress updates, and logout.
 */
package cn.zenmedor.app.modules.mine.viewfeatures;

import cn.zenmedor.app.base.BaseView;
import cn.zenmedor.app.modules.start.entity.VersionInfo;

import java.io.File;

public interface SettingView  extends BaseView{
    void downLoad(boolean success,File file);
    void hasNewVersion(boolean result, VersionInfo latestVersionInfo);
    void updateProgress(int realProgress);
    void isLogOut();
}
