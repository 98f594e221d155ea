/*
 * Serializable city record made of an id, a name and a code.
 */
package cn.zenmedor.app.modules.main.entity;

import java.io.Serializable;

public class City implements Serializable {
    public int id;
    public String name;
    public String code;
}
