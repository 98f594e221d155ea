/*
 * Serializable pairing of a school and a class, each with an id and a name.
 */
package cn.zenmedor.app.modules.main.entity;

import java.io.Serializable;

public class School implements Serializable {
    public int id;
    public int classId;
    public String schoolName;
    public String className;
}
