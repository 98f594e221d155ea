/*
 * Serializable author record holding an id and three name variants.
 */
package cn.zenmedor.app.modules.material.book.entity;

import java.io.Serializable;

public class Author implements Serializable {
    public int id;

    public String trueName;
    public String userName;
    public String nickName;
}
