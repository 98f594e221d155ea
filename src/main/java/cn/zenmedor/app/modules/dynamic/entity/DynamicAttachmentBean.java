/*
 * A serializable attachment of a DynamicBean whose item type selects the list layout for it.
 */
package cn.zenmedor.app.modules.dynamic.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class DynamicAttachmentBean implements Serializable, MultiItemEntity {

    public int id;
    public String title;//文件标题
    public int fileType;//文件类型,1 图片附件,2 视频附件,3 文档附件 4 外链
    public boolean singleImage;//是否是单张图片
    public String url;//外链地址
    public String fileRemotePath;//云地址
    public int imageHeight;//图片高度
    public int imageWidth;//图片宽度


    /**
     * Types outside 1 to 4 map to 0. A type-1 attachment with singleImage set returns SINGLE_IMAGE
     * (5), and any other type returns fileType itself, so 2 gives VIDEO.
     */
    @Override
    public int getItemType() {
        if (fileType > 4 || fileType <= 0)
            return 0;
        else {
            if (singleImage && fileType == 1) {
                return DynamicMultiItem.SINGLE_IMAGE;
            } else {
                return fileType;
            }
        }
    }
}
