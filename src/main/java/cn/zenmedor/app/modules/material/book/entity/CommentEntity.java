/*
 * Serializable comment record holding the id, the commenting member, the text and the creation
 * time, as rendered by BookCommentAdapter.
 */
package cn.zenmedor.app.modules.material.book.entity;

import cn.zenmedor.app.modules.main.entity.SimpleMember;

import java.io.Serializable;

public class CommentEntity implements Serializable {

    public int id;

    public SimpleMember member;

    public String comment;

    public long createTime;
}
