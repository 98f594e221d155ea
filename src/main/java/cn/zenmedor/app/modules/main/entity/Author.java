/*
 * Serializable record of a content author, holding the author's names, avatar, Role and fan count.
 */
package cn.zenmedor.app.modules.main.entity;

import java.io.Serializable;

public class Author implements Serializable {
    public int id;
    public String userName;
    public String nickName;
    public String trueName;
    public String headPic;
    public Role role;
    public int fansNumber;
}
