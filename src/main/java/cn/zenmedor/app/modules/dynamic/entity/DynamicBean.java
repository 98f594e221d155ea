/*
 * A serializable post record holding its author, counters, flags, nested reviews and attachments,
 * as read and updated by the dynamic list screen.
 */
package cn.zenmedor.app.modules.dynamic.entity;

import cn.zenmedor.app.modules.main.entity.SimpleMember;

import java.io.Serializable;
import java.util.List;

public class DynamicBean implements Serializable {
    public int id;
    public int memberId;
    public SimpleMember member;
    public int contentType;//内容类型：0作品,1图集,2文档,3帖子,4链接，5专辑
    public String desc;//描述内容
    public int top;
    public int viewNumber;//点击数
    /**
     * The list screen compares this with "yes", so any other value, including null, counts as not
     * liked.
     */
    public String likeMark;
    public int likeNumber;//喜欢数
    public int shareNumber;//分享数量
    public int commentNumber;//评论数
    public int collectionNumber;//收藏数量
    public int score;//评分：1-100
    public long createTime;
    public int state;
    public int canReview;
    public String collectionMark;//是否收藏
    /**
     * These reviews use DynamicReview, which does not implement Serializable itself.
     */
    public List<DynamicReview> reviewList;
    public List<DynamicAttachmentBean> attachments;

}
