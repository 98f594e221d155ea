/*
 * Serializable container for the author column index data, holding the three lists that
 * AuthorColumnFragment shows in its banner, type grid and author groups.
 */
package cn.zenmedor.app.modules.platform.column.entity;

import cn.zenmedor.app.modules.material.home.entity.MaterialType;

import java.io.Serializable;
import java.util.List;

public class AuthorColumnRoot implements Serializable {
    //轮播图信息
    public List<ColumnAuthor> top;
    //画派类别
    public List<MaterialType> type;
    //作者信息
    public List<AuthorRoot> master;
}
