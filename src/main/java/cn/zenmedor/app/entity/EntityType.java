/*
 * Selectable tree node for multi-type list adapters: id, name, same-typed children, a checked flag
 * and a settable item type.
 */
package cn.zenmedor.app.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public interface EntityType<T extends EntityType> extends MultiItemEntity {
    int getId();

    String getName();

    List<T> getChildren();

    boolean isChecked();

    void setChecked(boolean checked);

    void setItemType(int ItemType);
}
