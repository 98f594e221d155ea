/*
 * Serializable member summary used in lists. It carries a profile, like and comment counts, a
 * checked flag for selection, and a getName helper that picks which name to show.
 */
package cn.zenmedor.app.modules.main.entity;

import android.text.TextUtils;

import java.io.Serializable;

public class SimpleMember implements Serializable {
    public int id;
    public String userName;
    public String nickName;
    public String trueName;
    public String moodDesc;
    public String headPic;
    public Attachment thumbAttachment;
    public int likeNumber;
    public int commentNumber;
    public String likeMark;
    public int orgId;
    public int memberId;
    public String information;
    public String roleName;
    public String className;
    public String collectionMark;
    public String mobile;
    public long modifyTime;
    public boolean checked;
    public int isPayPwd;

    /**
     * Returns nickName unless it is null or empty, then falls back to userName. For example,
     * nickName "" and userName "lee" gives "lee", and the result is null if both are unset.
     */
    public String getName() {
        return TextUtils.isEmpty(nickName) ? userName : nickName;
    }
}
