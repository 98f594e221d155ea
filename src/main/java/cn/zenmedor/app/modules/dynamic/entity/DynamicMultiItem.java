/*
 * Item-type constants; the first four match DynamicAttachmentBean.fileType values, and getItemType
 * derives SINGLE_IMAGE.
 */
package cn.zenmedor.app.modules.dynamic.entity;

/**
 * <p>动态列表</p>
 */
public class DynamicMultiItem {

    public static final int IMAGE = 1;//1 图片
    public static final int VIDEO = 2;//2 视频附件
    public static final int FILE = 3;//3 文档附件
    public static final int LINK = 4;//4 外链
    public static final int SINGLE_IMAGE = 5;//单张图片

}
