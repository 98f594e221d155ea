/*
 * One collection record: its id plus the collected course the adapter displays.
 */
package cn.zenmedor.app.modules.mine.collect.entity;

import cn.zenmedor.app.modules.material.course.entity.Course;

import java.io.Serializable;

public class CollectCourse implements Serializable {

	public int id;//收藏  id

	public Course post;

}
