/*
 * Holds one work record and exposes its thumbnail attachment through the EntityImage accessors
 * that the image adapters read. The class and its nested WorksBean are both Serializable, so a
 * Work can be put into intents or bundles whole.
 */
package cn.zenmedor.app.modules.material.work.entity;

import cn.zenmedor.app.entity.EntityDownload;
import cn.zenmedor.app.entity.EntityImage;
import cn.zenmedor.app.modules.main.entity.Attachment;
import cn.zenmedor.app.modules.main.entity.Author;

import java.io.Serializable;
import java.util.List;

/**
 * 作品实体类
 */
public class Work implements Serializable, EntityImage, EntityDownload {
    public int id;
    public int memberId;
    //分类ID
    public int catId;
    public int viewNumber;
    public String keywords;
    public long createTime;
    public long updateTime;
    //缩略图id
    public int thumb;
    public List<Attachment> attachments;
    /**
     * Source of the URL and size returned below; the getters fall back to an empty string and 0
     * when it is null.
     */
    public Attachment thumbAttachment;

    public WorksBean works;
    public int likeNumber;
    public Author author;

    @Override
    public String getImageUrl() {
        return thumbAttachment == null ? "" : thumbAttachment.fileRemotePath;
    }

    @Override
    public int getImageWidth() {
        return thumbAttachment == null ? 0 : thumbAttachment.imageWidth;
    }

    @Override
    public int getImageHeight() {
        return thumbAttachment == null ? 0 : thumbAttachment.imageHeight;
    }

    @Override
    public String getTitle() {
        // Every Work returns this fixed title, whatever its data.
        return "作品";
    }

    @Override
    public boolean ossCrop() {
        // Both flags are constant true for every Work.
        return true;
    }

    @Override
    public boolean policyImage() {
        return true;
    }

    public static class WorksBean implements Serializable {
        public int id;

        public int artTypeId;
    }
}
