/*
 * Attachment contract: a list view type plus setters for upload progress and state.
 */
package cn.zenmedor.app.modules.release.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public interface ReleaseEntity extends MultiItemEntity {
  void  setProgress(int progress);
  void  setUploadState(int uploadState);
}
