/*
 * A review record with counters, an author Member and a list of typed attachments, each wrapping
 * file details. It can be built from a Parcel through the protected constructor, which restores
 * only the numeric fields.
 */
package cn.zenmedor.app.modules.dynamic.entity;

import android.os.Parcel;

import cn.zenmedor.app.modules.main.entity.Member;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DynamicReview {
    public int id;
    public int contentType;
    public int top;
    public int viewNumber;
    public int likeNumber;
    public int shareNumber;
    public int commentNumber;
    public int collectionNumber;
    public long createTime;
    public int score;
    public Member member;
    public String likeMark;
    public List<ReviewAttachmentsBean> reviewAttachments;

    public static class ReviewAttachmentsBean implements MultiItemEntity {
        public int fileType;
        public int id;
        public String memo;
        public AttachmentBean attachment;

        /**
         * Returns fileType unchecked, unlike DynamicAttachmentBean, so an unexpected value reaches
         * the adapter as is.
         */
        @Override
        public int getItemType() {
            return fileType;
        }

        public static class AttachmentBean {
            public String duration;

            public String fileName;
            public String fileRemotePath;
            /**
             * Gson fills this field from the JSON key "id", even though the Java name differs.
             */
            @SerializedName("id")
            public int idX;
            public int imageHeight;
            public int imageWidth;
        }
    }


    /**
     * Reads eight ints, then a long, then one int, in exactly this order, so the writer must use
     * the same sequence and types. member, likeMark and reviewAttachments are left null.
     */
    protected DynamicReview(Parcel in) {
        id = in.readInt();
        contentType = in.readInt();
        top = in.readInt();
        viewNumber = in.readInt();
        likeNumber = in.readInt();
        shareNumber = in.readInt();
        commentNumber = in.readInt();
        collectionNumber = in.readInt();
        createTime = in.readLong();
        score = in.readInt();
    }
}
