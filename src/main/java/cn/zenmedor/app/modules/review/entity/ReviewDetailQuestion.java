/*
 * One question item on a review, serializable and usable as a multi-type list item keyed by
 * fileType. The presenter builds these for submission. It fills the nested attachment with local
 * paths, upload keys and cover sizes, and sends the attachment to the server as JSON.
 */
package cn.zenmedor.app.modules.review.entity;

import cn.zenmedor.app.modules.main.entity.Member;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * desc   : 点评详情
 */
public class ReviewDetailQuestion implements Serializable, MultiItemEntity {

    public static final int ME_TYPE_TEXT = 5;
    public static final int ME_TYPE_IMAGE = 1;
    public static final int ME_TYPE_VIDEO = 2;
    public static final int ME_TYPE_VOICE = 4;
    public static final int ERR = 0;


    public int id;
    public int contentId;
    public int memberId;
    public int fileType;
    public int attaId;
    public String memo;
    public long createTime;
    public Member member;
    public AttachmentBean attachment;

    /**
     * The attachment is created up front so callers such as createReleaseVideo can write its
     * fields without a null check.
     */
    public ReviewDetailQuestion() {
        attachment = new AttachmentBean();
    }

    @Override
    public int getItemType() {
        // Any fileType other than the four constants falls through to ERR (0).
        switch (fileType) {
            case ME_TYPE_IMAGE:
                return ME_TYPE_IMAGE;
            case ME_TYPE_TEXT:
                return ME_TYPE_TEXT;
            case ME_TYPE_VIDEO:
                return ME_TYPE_VIDEO;
            case ME_TYPE_VOICE:
                return ME_TYPE_VOICE;
        }
        return ERR;
    }

    /**
     * Serializable because the outer class is, and a non-serializable field would make serializing
     * a ReviewDetailQuestion fail.
     */
    public static class AttachmentBean implements Serializable {
        public int id;
        public int imageHeight;
        public int imageWidth;
        public String fileName;
        public String duration;
        public String fileRemotePath;
        public String reciew_absolute_path; // 本地路径
        public String videoCoverObjectKey; // oss obj
        public String videoCoverPath; // 本地封面路径
        public int fileSize; // 文件大小
        public String fileExt; // 后缀..mp4
        public int fileType; // 1图片;2视频;4音频;5文本
        public int isLandscape; // 是否横屏 0横屏 1竖屏
    }
}
