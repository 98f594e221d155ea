/*
 * Carries one carousel entry; the fragment opens a web page built from its url field.
 */
package cn.zenmedor.app.modules.platform.recommend.entity;

import cn.zenmedor.app.modules.main.entity.Attachment;

import java.io.Serializable;

public class RecommendBanner implements Serializable {

    public String url;
    public int type;
    public int thumb;
    public Attachment attachment;
    public int postId;

}
