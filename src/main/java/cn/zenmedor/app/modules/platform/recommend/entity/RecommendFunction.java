package cn.zenmedor.app.modules.platform.recommend.entity;

import java.io.Serializable;

/**
 * Describes one shortcut of the recommend header; the fragment chooses which screen to open by its
 * id.
 */
public class RecommendFunction implements Serializable {

    public int id;
    public String code;
    public String name;
    public String icon;
    public String url;
    public long createTime;
    public long updateTime;
    
}
