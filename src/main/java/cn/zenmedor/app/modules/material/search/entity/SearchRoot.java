/*
 * Holds one result group of the combined search: a code naming the type, a title, a total count
 * and that type's items.
 */
package cn.zenmedor.app.modules.material.search.entity;

import java.util.List;

public class SearchRoot<D> {

    //资源编码
    public String code;
    //资源名称
    public String title;
    //资源总数
    public int num;

    //资源数据
    public List<D> list;
}
