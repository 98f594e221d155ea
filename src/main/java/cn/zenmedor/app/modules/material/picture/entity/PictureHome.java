/*
 * Home page payload for pictures: content sections, each with a code, a title and its picture
 * list, plus the material types. Both levels are Serializable.
 */
package cn.zenmedor.app.modules.material.picture.entity;

import cn.zenmedor.app.modules.material.home.entity.MaterialType;

import java.io.Serializable;
import java.util.List;

public class PictureHome implements Serializable {

  public List<ContentBanner> contentBanners;
  public List<MaterialType> types;

  public static class ContentBanner implements Serializable {

    /**
     * PictureHomeAdapter switches on this code to pick the look-more screen.
     */
    public String code;
    public String title;
    public List<Picture> list;
  }
}
