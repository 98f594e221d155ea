/*
 * A numbered, named group of authors; AuthorColumnFragment hands a list of these to its
 * AuthorRootAdapter.
 */
package cn.zenmedor.app.modules.platform.column.entity;

import java.io.Serializable;
import java.util.List;

public class AuthorRoot implements Serializable {
    public int id;
    public String name;
    public List<ColumnAuthor> members;
}
