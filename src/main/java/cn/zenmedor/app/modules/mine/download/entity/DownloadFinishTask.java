package cn.zenmedor.app.modules.mine.download.entity;

import cn.zenmedor.app.entity.EntityImage;

import com.lzy.okgo.model.Progress;

/**
 * Presents a finished download's progress record as an image entity for the pager.
 */
public class DownloadFinishTask implements EntityImage {

    Progress progress;

    public DownloadFinishTask(Progress progress) {
        this.progress = progress;
    }

    @Override
    public String getImageUrl() {
        return progress == null ? "null" : "file://" + progress.filePath;
    }

    @Override
    public boolean ossCrop() {
        return false;
    }

    @Override
    public int getImageWidth() {
        return 0;
    }

    @Override
    public int getImageHeight() {
        return 0;
    }

    @Override
    public boolean policyImage() {
        return false;
    }
}
