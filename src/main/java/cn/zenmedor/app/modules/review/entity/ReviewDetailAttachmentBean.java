/*
 * Attachment entry of a ReviewDetail that can serve as an item in the
 * BaseRecyclerViewAdapterHelper multi-type adapter, where getItemType turns fileType into the view
 * type.
 */
package cn.zenmedor.app.modules.review.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ReviewDetailAttachmentBean implements MultiItemEntity {

    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;
    public static final int TYPE_VOICE = 4;
    public static final int TYPE_TEXT = 5;

    public int id;
    public int fileType;
    public String memo;
    public AttachmentBean attachment;

    public static class AttachmentBean {
        public int id;
        public String fileName;
        public String duration;
        public String fileRemotePath;
        public int imageHeight;
        public int imageWidth;
    }

    @Override
    public int getItemType() {
        // Only the four known codes pass through unchanged, so a list can register layouts for 1,
        // 2, 4 and 5. Any other fileType, for example 3, yields view type 0.
        switch (fileType) {
            case TYPE_IMAGE:
                return TYPE_IMAGE;
            case TYPE_VIDEO:
                return TYPE_VIDEO;
            case TYPE_VOICE:
                return TYPE_VOICE;
            case TYPE_TEXT:
                return TYPE_TEXT;
            default:
                return 0;
        }
    }
}
