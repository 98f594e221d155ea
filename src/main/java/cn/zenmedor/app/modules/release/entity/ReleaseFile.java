/*
 * Holds a serializable generic file attachment that always reports the FILE view type, with
 * fileType preset to 3. It carries local and remote paths, size and extension, plus the upload
 * state and progress its setters write.
 */
package cn.zenmedor.app.modules.release.entity;

import java.io.Serializable;

public class ReleaseFile implements ReleaseEntity,Serializable {

  public int id;
  public String fileName;
  public String nativePath;
  public int fileType = 3;
  public String fileExt;
  public long fileSize;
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
    return ReleaseViewType.FILE;
  }

}
