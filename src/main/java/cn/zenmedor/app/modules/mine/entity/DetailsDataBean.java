/*
 * Serializable content item with its owner and creation time, its content type, a top flag, counts
 * of views, likes, shares, collections and comments, a like mark held as a string, and an
 * attachment.
 */
package cn.zenmedor.app.modules.mine.entity;

import cn.zenmedor.app.modules.main.entity.Attachment;

import java.io.Serializable;

public class DetailsDataBean implements Serializable {
    public int id;
    public int memberId;
    public long createTime;
    public int contentType;

    /**
     * 是否置顶（0-否，1-是，NULL-是）
     */
    public int top;

    /**
     * 浏览数
     */
    public int viewNumber;

    /**
     * 点赞数
     */
    public int likeNumber;

    /**
     * 分享数
     */
    public int shareNumber;

    /**
     * 收藏数
     */
    public int collectionNumber;

    /**
     * 评论数
     */
    public int commentNumber;
    /**
     * 点赞标识：0-未点赞，1-已点赞
     */
    public String likeMark;
    public Attachment attachment;
}
