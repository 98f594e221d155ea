/*
 * Search result holding the matched authors and studios, with separate studio and writer counts
 * kept apart from the list sizes.
 */
package cn.zenmedor.app.modules.platform.column.entity;

import java.io.Serializable;
import java.util.List;

public class ColumnSearchRoot implements Serializable {
    //作者
    public List<ColumnAuthor> writerList;
    //工作室列表
    public List<ColumnStudio> studioList;
    //个数
    public int studioNum, writerNum;
}
