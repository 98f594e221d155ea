package cn.zenmedor.app.modules.main.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A filter tag; a first-level tag holds its second-level tags.
 */
public class Tag implements Serializable {

    public int id;
    public String name;
    public List<Tag> secondTags;
    public boolean checked;

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
