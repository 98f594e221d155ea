/*
 * Serializable tree node for art categories. Each node holds its own children list, a checked flag
 * and an item type that starts as TypeMultipleItem.FIRST (1). It exposes these through EntityType
 * so they can be handled without knowing the concrete class.
 */
package cn.zenmedor.app.modules.main.entity;

import cn.zenmedor.app.entity.EntityType;

import java.io.Serializable;
import java.util.List;

public class ArtType implements Serializable, EntityType<ArtType> {
    public int id;
    public String name;
    public String path;
    public String code;
    public boolean checked;
    public List<ArtType> children;
    /**
     * Defaults to FIRST; call setItemType to give a node a different row type.
     */
    public int itemType = TypeMultipleItem.FIRST;

    @Override
    public int getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public List<ArtType> getChildren() {
        return children;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
