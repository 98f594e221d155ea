/*
 * Serializable category record made of an id, a display name and a code.
 */
package cn.zenmedor.app.modules.main.entity;

import java.io.Serializable;

public class Category implements Serializable{
    public int id;
    public String catName;
    public String code;
}
