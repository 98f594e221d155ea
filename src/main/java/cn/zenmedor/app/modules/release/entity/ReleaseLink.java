/*
 * Holds a serializable link attachment of the LINK view type that never uploads, so both setters
 * do nothing.
 */
package cn.zenmedor.app.modules.release.entity;

import java.io.Serializable;

public class ReleaseLink implements ReleaseEntity,Serializable {

  public int id;
  public String title;
  public String url;

  @Override
  public int getItemType() {
    return ReleaseViewType.LINK;
  }

  @Override
  public void setProgress(int progress) {

  }

  @Override
  public void setUploadState(int uploadState) {

  }

}
