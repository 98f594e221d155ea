/*
 * Per-category collection counts, passed whole to the view by CollectPresenter after a successful
 * request.
 */
package cn.zenmedor.app.modules.mine.collect.entity;

import java.io.Serializable;

public class CollectNum implements Serializable {

	public int bookSheet;
	public int goods;
	public int integration;
	public int photo;
	public int skill;
	public int syllabus;
	public int video;
	public int work;
	
}
