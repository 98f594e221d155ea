/*
 * Serializable organization record made of an id and a name.
 */
package cn.zenmedor.app.modules.main.entity;

import java.io.Serializable;

public class Organization implements Serializable {
    public int id;
    public String name;
}
