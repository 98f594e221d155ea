/*
 * Serializable pairing of a solicit category id with its display name.
 */
package cn.zenmedor.app.modules.platform.solicit.entity;

import java.io.Serializable;

public class SolicitType implements Serializable {

    /**
     * type_id : 1
     * type_name : 毛笔
     */

    public int type_id;
    public String type_name;

}
