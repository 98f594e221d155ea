/*
 * Data holder for one comment, holding the commenter's name.
 */
package cn.zenmedor.app.modules.platform.comment.entity;

public class CommentDetail {
    public String user_name;    //  评论人
}
