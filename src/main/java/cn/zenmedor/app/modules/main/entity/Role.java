/*
 * Serializable role record made of an id and a role name.
 */
package cn.zenmedor.app.modules.main.entity;

import java.io.Serializable;

public class Role implements Serializable {
    public int id;
    public String roleName;
}
