/*
 * Data holder for one reviewed content item: its counts, score, creation time, the posting member
 * with role, and its attachment list. ReviewDetailBean wraps it, and the presenter's
 * findDynamicReview hands it to the view.
 */
package cn.zenmedor.app.modules.review.entity;

import java.util.List;

public class ReviewDetail {
    public int id;
    public int contentType;
    public int likeNumber;
    public int collectionNumber;
    public int commentNumber;
    public int shareNumber;
    public String likeMark;
    public int top;
    public int score;
    public long createTime;
    public MemberBean member;
    public int viewNumber;
    public List<ReviewDetailAttachmentBean> reviewAttachments;
    public static class MemberBean {
        public int id;
        public String userName;
        public String trueName;
        public String nickName;
        public String headPic;
        public int roleId;
        public RoleBean role;
        public static class RoleBean {
            public int id;
        }
    }

}
