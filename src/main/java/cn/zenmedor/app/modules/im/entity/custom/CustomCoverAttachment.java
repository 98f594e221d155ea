/*
 * One cover image entry of a custom message payload, with its URL and pixel size.
 */
package cn.zenmedor.app.modules.im.entity.custom;

import java.io.Serializable;

public class CustomCoverAttachment implements Serializable {

    public int coverId;
    public String coverUrl;
    public int width;
    public int height;



}
