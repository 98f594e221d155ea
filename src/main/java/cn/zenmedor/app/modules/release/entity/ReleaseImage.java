/*
 * Holds a serializable picture attachment of the IMAGE view type, with fileType preset to 1. The
 * presenter compresses nativePath, uploads the result and stores its public URL in fileRemotePath.
 * The adapter reads uploadState and progress to draw the row.
 */
package cn.zenmedor.app.modules.release.entity;

import java.io.Serializable;

public class ReleaseImage implements ReleaseEntity,Serializable {

  public int id;
  public String fileName;
  public String nativePath;
  public long fileSize;
  public int fileType = 1;
  public int isLandscape;
  public String fileExt;
  public int imageWidth;
  public int imageHeight;
  public String fileRemotePath;
  // 1 上传中，2 上传成功，-1上传失败
  public int uploadState;
  public int progress;

  @Override
  public void setProgress(int progress) {
    this.progress = progress;
  }

  @Override
  public void setUploadState(int uploadState) {
    this.uploadState = uploadState;
  }

  @Override
  public int getItemType() {
    return ReleaseViewType.IMAGE;
  }
  
}
