/*
 * Picture record from the server, serializable so it can be passed between screens, which exposes
 * its image through EntityImage and EntityDownload. Its image accessors prefer the full attachment
 * over the thumbnail and yield an empty path or zero size when both are null, the reverse of the
 * order PictureHomeFooterAdapter uses for grid thumbnails. A non-empty zipUrl makes
 * PictureHomeAdapter treat it as a 3D item.
 */
package cn.zenmedor.app.modules.material.picture.entity;

import cn.zenmedor.app.entity.EntityDownload;
import cn.zenmedor.app.entity.EntityImage;
import cn.zenmedor.app.modules.main.entity.Attachment;
import cn.zenmedor.app.modules.main.entity.Author;

import java.io.Serializable;
import java.util.List;

public class Picture implements Serializable, EntityImage, EntityDownload {


  public int id;
  public int catId;
  public Author author;
  public String title;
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
  /**
   * Empty or null means a plain photo opened in the pager; anything else routes to the 3D preview
   * behind the membership check.
   */
  public String zipUrl;
  public WorksBean works;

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

  /**
   * Width and height follow the same attachment precedence as getImageUrl, so all three describe
   * the same file.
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

  @Override
  public String getTitle() {
    // A fixed string is returned for every picture; the title field is not used here.
    return "照片";
  }

  @Override
  public boolean ossCrop() {
    // Both flags are constant true for every picture.
    return true;
  }

  @Override
  public boolean policyImage() {
    return true;
  }

  /**
   * Must be Serializable, or serializing a Picture with a non-null works would fail.
   */
  public static class WorksBean implements Serializable{
    public int id;
  }
}
