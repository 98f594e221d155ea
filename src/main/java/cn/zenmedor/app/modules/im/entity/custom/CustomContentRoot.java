/*
 * Outer JSON wrapper of a custom message: a type code plus a second JSON string.
 */
package cn.zenmedor.app.modules.im.entity.custom;

import java.io.Serializable;

public class CustomContentRoot implements Serializable {

    /**
     * content : json格式字符串
     */

    public int typeCode;
    public String content;
}
