/*
 * Record for 3D pictures with the same fields and image accessors as Picture: the full attachment
 * comes before the thumbnail, with an empty path or zero size when both are null. Unlike Picture,
 * getTitle returns the stored title. The works field reuses Picture.WorksBean.
 */
package cn.zenmedor.app.modules.material.picture.entity;

import cn.zenmedor.app.entity.EntityDownload;
import cn.zenmedor.app.entity.EntityImage;
import cn.zenmedor.app.modules.main.entity.Attachment;
import cn.zenmedor.app.modules.main.entity.Author;

import java.io.Serializable;
import java.util.List;

public class Picture3D implements Serializable, EntityImage, EntityDownload {


  public int id;
  public String title;
  public int catId;
  public Author author;
  public Attachment thumbAttachment;
  public Attachment attachment;
  public List<Attachment> attachments;
  public int memberId;
  public String keywords;
  public long createTime;
  public long updateTime;
  public int viewNumber;
  public int likeNumber;
  public int thumb;
  public String bestAngle;
  public String zipUrl;
  public Picture.WorksBean works;

  @Override
  public String getImageUrl() {
    String fileRemotePath;
    if (attachment != null) {
      fileRemotePath = attachment.fileRemotePath;
    } else if (thumbAttachment != null) {
      fileRemotePath = thumbAttachment.fileRemotePath;
    } else {
      fileRemotePath = "";
    }
    return fileRemotePath;
  }

  @Override
  public String getTitle() {
    // Returns the stored title as is, which may be null.
    return title;
  }

  /**
   * Same attachment precedence as getImageUrl, so size and path refer to one file.
   */
  @Override
  public int getImageWidth() {
    if (attachment != null) {
      return attachment.imageWidth;
    } else if (thumbAttachment != null) {
      return thumbAttachment.imageWidth;
    } else {
      return 0;
    }
  }

  @Override
  public int getImageHeight() {
    if (attachment != null) {
      return attachment.imageHeight;
    } else if (thumbAttachment != null) {
      return thumbAttachment.imageHeight;
    } else {
      return 0;
    }
  }

  /**
   * Both flags are constant true for every 3D picture.
   */
  @Override
  public boolean ossCrop() {
    return true;
  }

  @Override
  public boolean policyImage() {
    return true;
  }

  public static class WorksBean {
    public int id;
  }
}
