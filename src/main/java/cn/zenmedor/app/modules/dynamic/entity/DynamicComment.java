/*
 * A serializable comment holding an author member, a second commentMember, text, like and comment
 * counts, a creation time and a contentId.
 */
package cn.zenmedor.app.modules.dynamic.entity;

import cn.zenmedor.app.modules.main.entity.SimpleMember;

import java.io.Serializable;

public class DynamicComment implements Serializable {
    public int id;
    public int top;
    public String likeMark;
    public int memberId;
    public SimpleMember member;
    public String content;
    public int commentNumber;
    public int likeNumber;//喜欢数
    public long createTime;
    public SimpleMember commentMember;
    public int contentId;
}
