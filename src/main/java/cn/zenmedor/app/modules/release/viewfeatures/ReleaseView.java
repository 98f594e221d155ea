/*
 * Callback contract for a release screen, adding to BaseView the calls that drive loading text,
 * video frame display, single-item refresh, and upload completion or failure notices.
 */
package cn.zenmedor.app.modules.release.viewfeatures;

import cn.zenmedor.app.base.BaseView;
import cn.zenmedor.app.modules.release.entity.ReleaseVideo;

public interface ReleaseView extends BaseView {
    /**
     * 显示加载文字
     */
    void showLoadingView(boolean show, String message);

    /**
     * Takes no argument, so whatever content it shows must come from state the implementing view
     * already holds.
     */
    void showReleaseContent();

    /**
     * 图片上传完成
     */
    void allUploadComplete();

    /**
     * 全部上传完成
     */
    void releaseComplete(boolean complete);


    /**
     * 视频帧
     */
    void showVideoContent(ReleaseVideo releaseVideo);

    /**
     * 刷新列表
     *
     * @param index 刷新位置
     */
    void updateItem(int index);

    /**
     * 有上传失败了。请删除重试
     */
    void uploadError();
}
