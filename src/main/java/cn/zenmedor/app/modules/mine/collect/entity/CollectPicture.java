/*
 * Adapts a collected picture to EntityImage by handing image URL and size lookups to the wrapped
 * post.
 */
package cn.zenmedor.app.modules.mine.collect.entity;

import cn.zenmedor.app.entity.EntityImage;
import cn.zenmedor.app.modules.material.picture.entity.Picture;

import java.io.Serializable;

public class CollectPicture implements Serializable,EntityImage {

	public int id;//收藏  id
	public Picture post;
	@Override
	public String getImageUrl() {
		return post == null ? "null":post.getImageUrl();
	}

	/**
	 * Width and height fall back to 0 when there is no post.
	 */
	@Override
	public int getImageWidth() {
		return post == null ? 0 : post.getImageWidth();
	}

	@Override
	public int getImageHeight() {
		return post == null ? 0 : post.getImageHeight();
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
