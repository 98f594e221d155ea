/*
 * Holds a serializable video attachment of the VIDEO view type, with fileType preset to 2. The
 * presenter uploads it in two passes driven by uploadOrder: first nativePath under videoObjectKey,
 * then coverPath under the same key ending in png. uploadState reaches 2 only after the cover
 * pass, and progress is overwritten by each pass.
 */
package cn.zenmedor.app.modules.release.entity;

import java.io.Serializable;

public class ReleaseVideo implements ReleaseEntity,Serializable {

  public int id;
  public String fileName;
  public String nativePath;
  public String duration;
  public String fileExt;
  public long fileSize;
  public int fileType = 2;
  public String fileRemotePath;

  /**
   * 上传流程标识：0 表示上传视频文件，1 表示上传封面图片
   */
  public int uploadOrder;
  /**
   * 视频文件在OSS上的对象名，封面图片与其一致，只是后缀为png
   */
  public String videoObjectKey;

  /**
   * 视频封面图片的本地路径，视频上传成功后再上传至OSS
   */
  public String coverPath;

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
    return ReleaseViewType.VIDEO;
  }

}
