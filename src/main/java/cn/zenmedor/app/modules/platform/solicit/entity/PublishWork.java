/*
 * Serializable holder for a published work's image URL and its pixel size.
 */
package cn.zenmedor.app.modules.platform.solicit.entity;

import java.io.Serializable;

public class PublishWork implements Serializable {
    public String product_url;
    public int heigh;
    public int width;
}
