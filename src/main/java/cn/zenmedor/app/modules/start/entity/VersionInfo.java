/*
 * Serializable data record with public fields for an id, several text values, a parent id and two
 * long timestamps.
 */
package cn.zenmedor.app.modules.start.entity;

import java.io.Serializable;

public class VersionInfo implements Serializable {

    public int id;
    public String code;
    public String name;
    public String size;
    public String desc;
    public String value;
    public int parentId;
    public long createTime;
    public long updateTime;
}
