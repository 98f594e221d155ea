/*
 * Serializable record of a collection with its id, name and item count.
 */
package cn.zenmedor.app.modules.mine.entity;

import java.io.Serializable;

public class CollectEntity implements Serializable {

    /**
     * id : 1
     * name : 我的收藏
     * count : 32
     */

    public int id;
    public String name;
    public int count;
}
