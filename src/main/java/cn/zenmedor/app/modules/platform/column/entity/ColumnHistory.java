/*
 * Serializable record of one viewing: which item was viewed (viewId with viewType), a long
 * createTime, its own id and the member who viewed it.
 */
package cn.zenmedor.app.modules.platform.column.entity;

import cn.zenmedor.app.modules.main.entity.SimpleMember;

import java.io.Serializable;

public class ColumnHistory implements Serializable {

    public int viewId;
    public int viewType;
    public int id;
    public long createTime;

    public SimpleMember member;
}
