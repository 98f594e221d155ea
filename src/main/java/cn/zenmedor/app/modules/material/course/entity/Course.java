/*
 * Serializable course record with public fields, so it can travel in an Intent or Bundle; news
 * holds a nested Course.
 */
package cn.zenmedor.app.modules.material.course.entity;

import cn.zenmedor.app.modules.main.entity.Attachment;

import java.io.Serializable;
import java.util.List;

public class Course implements Serializable {
    public int id;

    public String title;
    public String keywords;

    public int catId;
    public int thumb;
    public String memo;
    public String url;
    public int memberId;
    public int viewNumber;
    public Attachment thumbAttachment;
    public List<Attachment> attachments;

    public Course news;
}
