/*
 * Serializable function entry holding id, name, description, type, icon, url, sort order, state
 * and a useNew value.
 */
package cn.zenmedor.app.modules.mine.entity;

import java.io.Serializable;

public class PersonalFunctionBean implements Serializable{
    public int id;
    public String name;
    public String desc;
    public String type;
    public String icon;
    public String url;
    public int sort;
    public int state;
    public int useNew;
}
