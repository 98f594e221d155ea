/*
 * List item for one file picked for a review, with type constants and a getItemType that maps
 * fileType to a multi-type view type. The presenter uses only its TYPE_ constants, comparing
 * ReviewDetailQuestion.fileType against them.
 */
package cn.zenmedor.app.modules.review.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ReviewFile implements MultiItemEntity {

    public static final int TYPE_IAMGE = 1;
    public static final int TYPE_VIDEO = 2;
    public static final int TYPE_VOICE = 4;
    public static final int TYPE_TEXT = 5;


    public Atta attachment;
    public int fileType;
    public String memo;

    /**
     * Atta is a non-static inner class, so it can only be built through an enclosing ReviewFile.
     * The constructor does that so attachment is never null after construction.
     */
    public ReviewFile() {
        attachment = new Atta();
    }

    public class Atta {
        public String fileName;
        public String duration;
        public String fileRemotePath;
        public int imageHeight;
        public int imageWidth;

        public String reciew_absolute_path; // 本地路径
        public String videoCoverObjectKey; // oss obj
        public String videoCoverPath; // 本地封面路径
        public int fileSize; // 文件大小
        public String fileExt; // 后缀..mp4
        public int uploadState;
        public int isLandscape; // 是否横屏 0横屏 1竖屏
    }

    @Override
    public int getItemType() {
        switch (fileType) {
            case TYPE_IAMGE:
                return TYPE_IAMGE;
            case TYPE_TEXT:
                return TYPE_TEXT;
            case TYPE_VIDEO:
                return TYPE_VIDEO;
            case TYPE_VOICE:
                return TYPE_VOICE;
        }
        return 0;
    }
}
