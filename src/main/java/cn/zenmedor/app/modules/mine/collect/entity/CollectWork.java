/*
 * Adapts a collected work to EntityImage, forwarding image URL and dimensions to the wrapped post.
 */
package cn.zenmedor.app.modules.mine.collect.entity;

import cn.zenmedor.app.entity.EntityImage;
import cn.zenmedor.app.modules.material.work.entity.Work;

import java.io.Serializable;

public class CollectWork implements Serializable,EntityImage {

	public int id;
	public Work post;

	@Override
	public String getImageUrl() {
		return post == null ? "null":post.getImageUrl();
	}

	/**
	 * Width and height fall back to 0 when the post is absent, so callers still get a number.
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
