package cn.zenmedor.app.modules.material.home.entity;

import java.io.Serializable;

/**
 * One type icon of a material home header (works, pictures, books) or of the column types.
 */
public class MaterialType implements Serializable {
    public int id;
    public String name;
    public String code;
    public String icon;
}
