/*
 * Data holder for one news entry as received in list responses, with public fields that Gson fills
 * by matching JSON keys to field names; it and its nested content object are Serializable. Other
 * code here reads title, createTime, viewNumber, category, thumbAttachment and news.url to show a
 * row and to open its page.
 */
package cn.zenmedor.app.modules.platform.news.entity;

import cn.zenmedor.app.modules.main.entity.Attachment;
import cn.zenmedor.app.modules.main.entity.Author;
import cn.zenmedor.app.modules.main.entity.Category;

import java.io.Serializable;
import java.util.List;

/**
 * 新闻
 */

public class News implements Serializable {
    public int id;
    public int catId;
    public String title;
    public String keywords;
    public Attachment thumbAttachment;
    public long createTime;
    public long updateTime;
    public int viewNumber;
    public int likeNumber; //赞次数
    public int commentsnum; //评论次数 新闻使用
    public int thumb; //缩略图

    public Author author;
    public List<Attachment> attachments;
    public Category category;
    public NewsContent news;
    public String memo;
    public int top;
    public int essence;
    public int hot;

    public static class NewsContent implements Serializable {
        public int id;
        public int state;
        public String url;
        public String subTitle;
        public String subContent;
    }
}
