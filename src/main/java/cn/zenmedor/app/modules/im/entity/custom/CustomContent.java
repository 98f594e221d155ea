/*
 * Gson target for the inner JSON of a custom chat message: DynamicRemarkMessage parses the
 * wrapper's content string into this type, with kind-specific payload fields in a nested
 * attachment and cover images in a list.
 */
package cn.zenmedor.app.modules.im.entity.custom;

import java.io.Serializable;
import java.util.List;

public class CustomContent implements Serializable {

    public int contentFromCode;
    public int id;
    public int thumb;
    public int fromCode;
    public int typeCode;
    public ContentAttachmentBean contentAttachment;

    public CustomCoverAttachment coverAttachment;
    /**
     * DynamicRemarkMessage uses only the first entry, as the row thumbnail.
     */
    public List<CustomCoverAttachment> coverAttachments;

    public String desc;

    /**
     * Shared payload for all message kinds. A message fills only the fields its kind uses, and the
     * rest keep the Gson defaults of 0 or null.
     */
    public static class ContentAttachmentBean {

        public int contentId;
        public int type;
        public String typeName;
        public String title;
        public String subTitle;
        public String desc;

        public int liveHomeId;
        public String studentName;
        public String headPic;
        public String memo;
        public String reviewType;
        public String reviewContent;
        public String className;
        public int classId;
        public int startTime;
        public int endTime;
        public String teacherName;
        public int memberId;
        public String trueName;
        /**
         * Milliseconds. DynamicRemarkMessage divides it by 1000 before formatting.
         */
        public long createTime;
        public String typeStr;


        public long beginTime;
        public long Day;
        public String dayCount;


        public String anchor;
        public String contentUrl;


        public String commentContent;


        public String courseName;
        public String courseDesc;

    }

}
