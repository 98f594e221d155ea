/*
 * Author record used in banners, search results and author groups. Through EntityImage it exposes
 * its thumbnail attachment's URL and size, so image adapters can load it without knowing this
 * type.
 */
package cn.zenmedor.app.modules.platform.column.entity;

import cn.zenmedor.app.entity.EntityImage;
import cn.zenmedor.app.modules.main.entity.Attachment;
import cn.zenmedor.app.modules.main.entity.City;

import java.io.Serializable;

public class ColumnAuthor implements Serializable, EntityImage {
    public int id;
    public String trueName, nickName, userName, headPic, keywords;
    public City city;
    public Attachment thumbAttachment;
    public int likeNumber;


    @Override
    public String getImageUrl() {
        // Without an attachment this returns the four-letter text "null", not a null reference, so
        // callers always receive a string.
        return thumbAttachment == null ? "null" : thumbAttachment.fileRemotePath;
    }

    @Override
    public int getImageWidth() {
        // Width and height fall back to 0 when no attachment is set.
        return thumbAttachment == null ? 0 : thumbAttachment.imageWidth;
    }

    @Override
    public int getImageHeight() {
        return thumbAttachment == null ? 0 : thumbAttachment.imageHeight;
    }

    @Override
    public boolean ossCrop() {
        return true;
    }

    @Override
    public boolean policyImage() {
        return true;
    }
}
