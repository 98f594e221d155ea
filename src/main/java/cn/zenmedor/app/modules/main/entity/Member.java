package cn.zenmedor.app.modules.main.entity;

import java.io.Serializable;

/**
 * The logged-in member: read from login.do's root and saved by MemberDao (one row). role,
 * organization, school and memberLevel are not stored; login copies them into the flat fields.
 */
public class Member implements Serializable {

    public long id;
    public String userName;
    public String nickName;
    public String trueName;
    public String headPic;
    public String mobile;
    public String password;
    /**
     * 1 when the user chose to remember the password, else 0.
     */
    public int rememberPassword;
    /**
     * IM user signature from login.do.
     */
    public String signature;
    public int solicitUserId;

    public int roleId;
    public String roleName;
    public int orgId;
    public String orgName;
    public int schoolId;
    public String schoolName;
    public int classId;
    public String className;
    /**
     * Member level; 2 and above is a paid (VIP) member.
     */
    public int levelId;
    public long expresTime;
    public long puaseTime;
    public long loginTime;

    public Role role;
    public Organization organization;
    public School school;
    public MemberLevel memberLevel;

    public long getId() {
        return id;
    }

    public String getUserName() {
        return userName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getTrueName() {
        return trueName;
    }

    public void setTrueName(String trueName) {
        this.trueName = trueName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getSolicitUserId() {
        return solicitUserId;
    }
}
